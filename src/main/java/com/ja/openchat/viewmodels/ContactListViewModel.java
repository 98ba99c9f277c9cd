/*
 * Empty view model for the contact list screen. It only passes the Application to BaseViewModel
 * and holds no state or commands.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class ContactListViewModel extends BaseViewModel {
    public ContactListViewModel(@NonNull Application application) {
        super(application);
    }
}
