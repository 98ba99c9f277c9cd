/*
 * View model for the file display screen with no state or behaviour beyond BaseViewModel; both
 * constructors do the same thing, and the second ignores its model.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;

import me.goldze.mvvmhabit.base.BaseModel;
import me.goldze.mvvmhabit.base.BaseViewModel;

public class FileDisplayViewModel extends BaseViewModel {
    public FileDisplayViewModel(Application application) {
        super(application);
    }

    public FileDisplayViewModel(Application application, BaseModel model) {
        super(application);
    }
}
