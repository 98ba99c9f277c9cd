/*
 * Keeps the Activity handed to setContext; the constructor passes only the Application to
 * BaseViewModel and keeps no BaseModel.
 */
package com.ja.openchat.viewmodels;

import android.app.Activity;
import android.app.Application;

import me.goldze.mvvmhabit.base.BaseModel;
import me.goldze.mvvmhabit.base.BaseViewModel;

public class PostRedViewModel extends BaseViewModel {
    private Activity mContext;


    public PostRedViewModel(Application application, BaseModel model) {
        super(application);
    }

    public void setContext(Activity mContext) {
        this.mContext = mContext;
    }
}
