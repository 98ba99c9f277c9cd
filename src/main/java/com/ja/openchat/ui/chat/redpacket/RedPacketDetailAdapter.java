/*
 * Binds each user who took a share of a red packet to one list row: avatar and name from UserInfo,
 * the time taken, the amount, and a tag on the row matching bestUserId.
 */
package com.ja.openchat.ui.chat.redpacket;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ja.openchat.R;
import com.ja.openchat.views.UserAvatarView;
import com.zy.openchat.core.model.redpacket.RedPacketPickUser;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.TimeConvertUtils;

public class RedPacketDetailAdapter extends BaseQuickAdapter<RedPacketPickUser, BaseViewHolder> {

    public RedPacketDetailAdapter() {
        super(R.layout.item_red_packet_detail);
    }

    /**
     * Stays -1 until setBestUserId is called. The tag is shown only on a row whose userId equals
     * this value.
     */
    private long bestUserId = -1;

    public void setBestUserId(long bestUserId) {
        this.bestUserId = bestUserId;
    }

    @Override
    protected void convert(BaseViewHolder helper, RedPacketPickUser item) {
        UserInfo user = UserInfo.getUserInfo(item.userId);
        UserAvatarView avatarView = helper.getView(R.id.portraitView);
        // When no UserInfo is found for the id, the avatar and name are left as they are.
        if (user != null) {
            avatarView.showUser(user);
            helper.setText(R.id.user_name, user.displayName());
        }
        // gotAt is in seconds; it is widened to long before multiplying by 1000 so the
        // milliseconds value does not overflow int.
        helper.setText(R.id.get_red_time, TimeConvertUtils.formatDate8((long) item.gotAt * 1000L));
        helper.setText(R.id.get_red_num, String.format("%s元", item.price));
        // setGone hides the tag on every row except the best user's.
        helper.setGone(R.id.red_most_tag, !(item.userId == bestUserId));
    }
}
