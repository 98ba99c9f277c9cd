/*
 * Backs the header row of the record list, holding the record count and total amount as display
 * strings beside the current user's info for the avatar.
 */
package com.ja.openchat.viewmodels;

import androidx.databinding.ObservableField;

import com.zy.openchat.core.model.user.UserInfo;

import me.goldze.mvvmhabit.base.MultiItemViewModel;

public class RedPacketRecordTopViewModel extends MultiItemViewModel<RedPacketRecordViewModel> {

    public ObservableField<String> text = new ObservableField<>("");

    public ObservableField<String> text_price = new ObservableField<>("");

    /**
     * Set once when the row is built, from the user info available at that moment.
     */
    public ObservableField<UserInfo> userAvatar = new ObservableField<>(UserInfo.getUserInfo());

    public int recordType;

    public RedPacketRecordTopViewModel(RedPacketRecordViewModel homeViewModel, String item,String price, int recordType) {
        super(homeViewModel);

        this.recordType = recordType;

        text.set(item);
        text_price.set(price);

    }

}
