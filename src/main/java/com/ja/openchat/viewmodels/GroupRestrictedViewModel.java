/*
 * Empty view model whose only constructor passes just the Application to BaseViewModel, leaving
 * the BaseModel argument aside.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;

import me.goldze.mvvmhabit.base.BaseModel;
import me.goldze.mvvmhabit.base.BaseViewModel;

public class GroupRestrictedViewModel extends BaseViewModel {

    public GroupRestrictedViewModel(@NonNull Application application, BaseModel baseModel) {
        super(application);
    }

}
