/*
 * Empty view model for a transaction-record screen; it adds nothing to BaseViewModel.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class TransactionRecordViewModel extends BaseViewModel {
    public TransactionRecordViewModel(Application application) {
        super(application);
    }
}
