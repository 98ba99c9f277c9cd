/*
 * Bare view model with no state of its own; both constructors pass only the Application to
 * BaseViewModel and keep nothing from the BaseModel.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;

import me.goldze.mvvmhabit.base.BaseModel;
import me.goldze.mvvmhabit.base.BaseViewModel;

public class GroupInviteLinkViewModel extends BaseViewModel {

    public GroupInviteLinkViewModel(@NonNull Application application) {
        super(application);
    }

    public GroupInviteLinkViewModel(@NonNull Application application, BaseModel baseModel) {
        super(application);
    }

}
