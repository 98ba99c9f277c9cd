/*
 * Holds a LocationActivity reference given through setContext; the constructor passes only the
 * Application to BaseViewModel and keeps nothing from the BaseModel.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;

import com.ja.openchat.ui.chat.LocationActivity;

import me.goldze.mvvmhabit.base.BaseModel;
import me.goldze.mvvmhabit.base.BaseViewModel;

public class LocationActivityViewModel extends BaseViewModel {
    private LocationActivity mContext;

    public LocationActivityViewModel(@NonNull Application application, BaseModel baseModel) {
        super(application);
    }

    public void setContext(LocationActivity context) {
        this.mContext = context;
    }
}
