/*
 * Section-grouped contact picker adapter: headers show the section title, and each row shows a
 * user's name, or a stored group nickname when one was added, with avatar, check box and dimming.
 * The OnChooseListener is asked during every row bind, so the adapter must be refreshed for rows
 * to reflect new answers. With no listener, rows show an unchecked, undimmed check box.
 */
package com.ja.openchat.ui.contact;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ja.openchat.R;
import com.ja.openchat.views.UserAvatarView;
import com.zy.openchat.core.model.contact.Section;
import com.zy.openchat.core.model.contact.SectionInfo;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.UserTagHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按首字母分组的联系人选择列表：勾选状态、不可选的置灰和单选模式由 OnChooseListener 决定
 */
public class ContactChooseAdapter extends BaseSectionQuickAdapter<Section, BaseViewHolder> {

    public interface OnChooseListener {
        /** 单选（如 @某人）时不显示勾选框 */
        boolean isSignalMode();

        boolean isChoose(UserInfo userInfo);

        /** 不可选（如已在群里）时置灰 */
        boolean showMask(UserInfo userInfo);
    }

    private OnChooseListener onChooseListener;

    /** 群昵称优先于用户名显示 */
    private final Map<Long, String> groupNicknames = new HashMap<>();

    /**
     * The base constructor takes the header layout, so the normal row layout is set separately.
     */
    public ContactChooseAdapter(int layoutResId, int sectionHeadResId, List<Section> data) {
        super(sectionHeadResId, data);
        setNormalLayout(layoutResId);
    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }

    public void putGroupNickname(long userId, String nickname) {
        // Empty nicknames are skipped so the display name is used instead; a later non-empty
        // nickname for the same user replaces the earlier one.
        if (!TextUtils.isEmpty(nickname)) {
            groupNicknames.put(userId, nickname);
        }
    }

    @Override
    protected void convertHeader(BaseViewHolder helper, Section item) {
        // Header sections must carry a SectionInfo and rows a UserInfo; any other object fails the
        // cast.
        helper.setText(R.id.iv_title, ((SectionInfo) item.getObject()).title);
    }

    @Override
    protected void convert(BaseViewHolder helper, Section section) {
        UserInfo item = (UserInfo) section.getObject();
        String name = groupNicknames.get(item.id);
        UserTagHelper.bind((TextView) helper.getView(R.id.iv_title), TextUtils.isEmpty(name) ? item.displayName() : name, item.id);

        UserAvatarView avatarView = helper.getView(R.id.iv_icon);
        avatarView.setTextSize(17);
        avatarView.showUser(item);

        View checkView = helper.getView(R.id.checkView);
        boolean signalMode = onChooseListener != null && onChooseListener.isSignalMode();
        checkView.setVisibility(signalMode ? View.GONE : View.VISIBLE);
        checkView.setSelected(onChooseListener != null && onChooseListener.isChoose(item));
        // Masked rows are drawn at half opacity; this changes only their look, not whether they
        // can be clicked.
        helper.itemView.setAlpha(onChooseListener != null && onChooseListener.showMask(item) ? 0.5f : 1f);
    }
}
