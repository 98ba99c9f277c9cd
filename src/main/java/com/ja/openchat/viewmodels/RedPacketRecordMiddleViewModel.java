/*
 * Backs one red-packet row of the record list. The packet sits in an observable field for layout
 * binding, and the click command opens the detail screen from the top activity with that packet.
 */
package com.ja.openchat.viewmodels;

import androidx.databinding.ObservableField;

import com.blankj.utilcode.util.ActivityUtils;
import com.ja.openchat.ui.chat.redpacket.RedPacketDetailActivity;
import com.zy.openchat.core.model.redpacket.RedPacketInfo;

import me.goldze.mvvmhabit.base.MultiItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class RedPacketRecordMiddleViewModel extends MultiItemViewModel<RedPacketRecordViewModel> {

    public ObservableField<RedPacketInfo> text = new ObservableField<>();
    /**
     * Reads the packet when the row is clicked, so a later text.set changes which packet the
     * detail screen receives.
     */
    public BindingCommand itemClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            RedPacketDetailActivity.startActivity(ActivityUtils.getTopActivity(), text.get());
        }
    });

    public int recordType;

    public RedPacketRecordMiddleViewModel(RedPacketRecordViewModel homeViewModel, RedPacketInfo item, int type) {
        super(homeViewModel);

        recordType = type;

        text.set(item);
    }

}
