/*
 * Backs the privacy settings screen: the find-by-phone flag is copied from UserInfo when the view
 * model is built and read again whenever a privacy-settings update event arrives, and a button
 * opens the blocked-user list.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;

import androidx.databinding.ObservableField;

import com.blankj.utilcode.util.ToastUtils;
import com.ja.openchat.ui.me.BlockedUserListActivity;
import com.zy.openchat.core.manager.TgEvent;
import com.zy.openchat.core.model.user.UserInfo;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.command.BindingConsumer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrivacyRightsViewModel extends BaseViewModel {
    /**
     * Snapshot of the UserInfo flag; after construction it changes only through resetUI.
     */
    public ObservableField<Boolean> isFindByPhoneNumber = new ObservableField<>(UserInfo.getUserInfo().isFindByPhoneNumber);
    public BindingCommand btnOnClickCommand = new BindingCommand<>(()->{
        ToastUtils.showShort("点击事件");
    });
    /**
     * Opens the blocked-user list screen.
     */
    public BindingCommand blackNameOnClickCommand = new BindingCommand<>(()->{
        startActivity(BlockedUserListActivity.class);
    });

    public BindingCommand phoneSwithOnClickCommand = new BindingCommand<>(()->{
        findByPhoneNumberSwitchClick();
    });
    public BindingCommand findByPhoneNumberSwitchOnCheckedChangeCommand= new BindingCommand<Boolean>(new BindingConsumer<Boolean>() {
        @Override
        public void call(Boolean aBoolean) {
        }
    });



    public PrivacyRightsViewModel(Application application) {
        super(application);
    }
    private void resetUI(){
        isFindByPhoneNumber.set(UserInfo.getUserInfo().isFindByPhoneNumber);
    }
    /**
     * Called by phoneSwithOnClickCommand; shows the progress indicator.
     */
    private void findByPhoneNumberSwitchClick(){
        showProgress();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTgEvent(TgEvent tgEvent){
        switch (tgEvent.event) {
            // Refreshes the bound flag from UserInfo on the main thread after a privacy-settings
            // update.
            case EUser_Td_UpdateUserPrivacySettings:
               resetUI();
                break;
        }
    }
}
