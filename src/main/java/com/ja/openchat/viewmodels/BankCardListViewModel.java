/*
 * A BaseViewModel subclass that adds nothing beyond a constructor passing the Application through.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class BankCardListViewModel extends BaseViewModel {
    public BankCardListViewModel(Application application) {
        super(application);
    }
}
