/*
 * Bare view model for the red-packet detail screen. It only keeps the host Activity set through
 * setContext, and the BaseModel constructor argument is not stored.
 */
package com.ja.openchat.viewmodels;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;

import me.goldze.mvvmhabit.base.BaseModel;
import me.goldze.mvvmhabit.base.BaseViewModel;

public class RedPacketDetailViewModel extends BaseViewModel {

    private Activity mContext;

    public RedPacketDetailViewModel(@NonNull Application application, BaseModel model) {
        super(application);


    }

    public void setContext(Activity context) {
        mContext = context;
    }

}
