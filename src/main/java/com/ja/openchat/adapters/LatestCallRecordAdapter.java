/*
 * Binds recent call records: the other party's name, the call kind, an icon, the start time, and
 * either the call length or a missed-call label. The current user's id is read once when the
 * adapter is built and decides which side of each call counts as the other party.
 */
package com.ja.openchat.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ja.openchat.R;
import com.zy.openchat.core.model.call.RemoteCallInfo;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.TimeConvertUtils;
import com.zy.openchat.util.TimeUtils;

public class LatestCallRecordAdapter extends BaseQuickAdapter<RemoteCallInfo, BaseViewHolder> implements LoadMoreModule {

    private int recordType = 0;
    /**
     * Set only in the constructor; rows bound later still compare against this id.
     */
    private long currUserId = 0;    //当前账号

    public LatestCallRecordAdapter(int recordType){
        super(R.layout.item_lastest_call_record);
        this.recordType = recordType;
        currUserId = UserInfo.getUserInfo().id;
    }

    @Override
    protected void convert(BaseViewHolder helper, RemoteCallInfo item) {

        // When the current user placed the call, the title shows the first callee in item.to;
        // otherwise it shows the caller.
        if(currUserId == item.from){
            helper.setText(R.id.trade_title, UserInfo.userDisplayName((long) item.to.get(0)));
            helper.setText(R.id.trade_date,item.isVideo?getContext().getString(R.string.call_video_text):getContext().getString(R.string.dial_voice_text));
        }else{
            helper.setText(R.id.trade_title, UserInfo.userDisplayName(item.from));
            helper.setText(R.id.trade_date,item.isVideo?getContext().getString(R.string.call_video_text):getContext().getString(R.string.dial_voice_text));
        }

        // Video calls get the video icon; every other call gets the hang-up icon.
        if(item.isVideo){
            helper.setImageResource(R.id.icon_call, R.mipmap.chat_icon_shipin);
        }else{
            helper.setImageResource(R.id.icon_call, R.mipmap.chat_icon_guaduan);
        }

        // createAt is in seconds and is multiplied by 1000 for the millisecond formatter.
        helper.setText(R.id.trade_value, TimeUtils.getMsgFormatTimeYYMMDDHHMM(item.createAt * 1000L));

        // A zero enter or leave time is shown as missed; otherwise the length is leave minus
        // enter, so enterAt 100 and leaveAt 175 gives 75, passed to formatLongTime.
        if(0 == item.enterAt || 0 == item.leaveAt){
            helper.setText(R.id.trade_status,getContext().getString(R.string.missed_call_text));
        }else{
            long duration = item.leaveAt - item.enterAt;
            helper.setText(R.id.trade_status, String.format(getContext().getString(R.string.duration_format_text), TimeConvertUtils.formatLongTime(duration)));
        }

    }

    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
