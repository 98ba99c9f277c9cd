/*
 * Backs the phone-contacts activity; on top of BaseViewModel and its model it only keeps a
 * Context.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import me.goldze.mvvmhabit.base.BaseModel;
import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * 手机通讯录页
 */
public class MobileContactActivityViewModel extends BaseViewModel {
    private Context mContext;

    public MobileContactActivityViewModel(@NonNull Application application, BaseModel model) {
        super(application, model);
    }

    /**
     * Stores the reference as given.
     */
    public void setContext(Context context) {
        this.mContext = context;
    }
}
