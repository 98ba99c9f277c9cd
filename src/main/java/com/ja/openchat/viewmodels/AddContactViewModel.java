/*
 * Backs the add-contact container screen and offers only a back command bound from the layout.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;

import me.goldze.mvvmhabit.base.BaseModel;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class AddContactViewModel extends BaseViewModel {

    public AddContactViewModel(@NonNull Application application, BaseModel model) {
        super(application);
        mApplication = application;
    }

    private final Application mApplication;


    /**
     * Calls finish() through the base view model to close the screen when back is tapped.
     */
    public BindingCommand back_click = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
}
