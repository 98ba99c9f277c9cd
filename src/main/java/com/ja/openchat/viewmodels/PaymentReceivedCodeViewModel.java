/*
 * Shows the current user's QR code as a bitmap and opens the received-code screen on confirm.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.ja.openchat.ui.me.ReceivedCodeFragment;
import com.zy.openchat.core.model.user.UserInfo;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import net.glxn.qrgen.android.QRCode;

public class PaymentReceivedCodeViewModel extends BaseViewModel {

    /**
     * Generated once, when the view model is constructed, from UserInfo.getUserInfo().qrString()
     * at 800 by 800 pixels.
     */
    public ObservableField<Bitmap> myBitmap = new ObservableField<Bitmap>(QRCode.from(UserInfo.getUserInfo().qrString()).withSize(800, 800).bitmap());
    public PaymentReceivedCodeViewModel(@NonNull Application application) {
        super(application);
    }


    public BindingCommand confirmOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Opens ReceivedCodeFragment in a container activity with no arguments.
            startContainerActivity(ReceivedCodeFragment.class.getCanonicalName());
        }
    });
}
