/*
 * Backs the contacts-friends screen; beyond BaseViewModel it only keeps a Context set through
 * setContext.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * 通讯录好友页
 */
public class MobileContactViewModel extends BaseViewModel {
    private Context mContext;

    public MobileContactViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Stores the reference as given.
     */
    public void setContext(Context context) {
        this.mContext = context;
    }
}
