/*
 * Holds the scan page's state; its one bound command opens QrCodeFragment inside the framework's
 * container activity.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;

import com.ja.openchat.ui.me.QrCodeFragment;

import me.goldze.mvvmhabit.base.BaseModel;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * 扫一扫ViewModel
 */
public class ScanViewModel extends BaseViewModel {
    private final Application application;
    public ScanViewModel(@NonNull Application application,BaseModel model) {
        super(application);
        this.application = application;
    }

    public BindingCommand my_qrcode_click = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The fragment is named by its canonical class name, which the container activity uses
            // to create it.
            startContainerActivity(QrCodeFragment.class.getCanonicalName());
        }
    });
}
