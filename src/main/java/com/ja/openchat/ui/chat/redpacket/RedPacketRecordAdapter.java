/*
 * Renders red-packet history rows and opens the detail screen for a tapped row. The constructor
 * flag fixes, for the adapter's whole life, how convert fills each row. As a sent record, a row
 * shows the total amount and the claimed count. As a received record, it shows the current user's
 * own amount and hides the status. Because the adapter implements LoadMoreModule, the list library
 * can attach the paging module that addLoadMoreModule builds.
 */
package com.ja.openchat.ui.chat.redpacket;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ja.openchat.R;
import com.zy.openchat.core.model.redpacket.RedPacketInfo;
import com.zy.openchat.util.TimeConvertUtils;

import org.jetbrains.annotations.NotNull;

public class RedPacketRecordAdapter extends BaseQuickAdapter<RedPacketInfo, BaseViewHolder> implements LoadMoreModule {

    /**
     * 发送记录 = true 接收记录 = false
     */
    private boolean mIsSendType = false;

    public RedPacketRecordAdapter(boolean isSendType) {
        super(R.layout.item_trade_record);
        mIsSendType = isSendType;


        // Tapping row i passes the RedPacketInfo at that position to the detail screen.
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                RedPacketDetailActivity.startActivity(getContext(), getItem(i));
            }
        });

    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, RedPacketInfo item) {
        // 红包类型（1单聊 2拼手气群 3普通红包）
        String rpType;
        // Types 1 to 3 map to fixed labels, and any other value shows as unknown rather than
        // leaving the title blank.
        switch (item.type) {
            case 1:
                rpType = "单聊红包";
                break;
            case 2:
                rpType = "拼手气红包";
                break;
            case 3:
                rpType = "普通红包";
                break;
            default:
                rpType = "未知红包";
                break;
        }
        holder.setText(R.id.trade_title, rpType);
        // Multiplying createAt by 1000L yields a long millisecond value for the date formatter.
        holder.setText(R.id.trade_date, TimeConvertUtils.formatDate9(item.createAt * 1000L));
        // 如果是发送类型
        if (mIsSendType) {
            holder.setText(R.id.trade_value, String.format("%.2f元", item.total_price));
            // Both branches set the status visibility explicitly, because a recycled row may still
            // carry the other mode's state.
            holder.setGone(R.id.trade_status, false);
            holder.setTextColor(R.id.trade_status, ContextCompat.getColor(getContext(), R.color.color_999999));
            // A null users list counts as zero claimed. For example, 3 users with count 5 shows
            // 已领完 3/5, and a total_price of 12.5 shows 12.50元.
            int p = item.users != null ? item.users.size() : 0;
            holder.setText(R.id.trade_status, String.format("已领完 %d/%d", p, item.count));
        } else {
            holder.setText(R.id.trade_value, String.format("%.2f元", item.curUserRpPrice()));
            holder.setGone(R.id.trade_status, true);
        }
    }

    @NotNull
    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NotNull @NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

}
