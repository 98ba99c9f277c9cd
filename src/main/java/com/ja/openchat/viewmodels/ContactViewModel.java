/*
 * Bare view model for the contact screen that adds nothing beyond what BaseViewModel provides from
 * the Application.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class ContactViewModel extends BaseViewModel {
    public ContactViewModel(@NonNull Application application) {
        super(application);
    }
}
