/*
 * Shows the current user's QR code and opens the collection-record screen. The bitmap is generated
 * once, when the view model is built, from UserInfo.getUserInfo().qrString() at 800×800 pixels.
 * Later changes to the user's data are not reflected until a new instance is created.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.ja.openchat.ui.me.CollectionRecordFragment;
import com.zy.openchat.core.model.user.UserInfo;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import net.glxn.qrgen.android.QRCode;

/*
  我的二维码
 */
public class ReceivedCodeViewModel extends BaseViewModel {
    public ObservableField<Bitmap> myBitmap = new ObservableField<Bitmap>(QRCode.from(UserInfo.getUserInfo().qrString()).withSize(800, 800).bitmap());

    public ReceivedCodeViewModel(@NonNull Application application) {
        super(application);

    }

    //点击事件
    public BindingCommand confirmOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

        }
    });
    //点击事件-收款记录
    public BindingCommand collectionRecordOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Opens CollectionRecordFragment in the container activity by its canonical class
            // name, with no arguments.
            startContainerActivity(CollectionRecordFragment.class.getCanonicalName());
        }
    });

}
