/*
 * Empty view model for the report screen; both constructors only hand the application, and
 * optionally a model, to BaseViewModel without adding state.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;

import me.goldze.mvvmhabit.base.BaseModel;
import me.goldze.mvvmhabit.base.BaseViewModel;

public class ReportViewModel extends BaseViewModel {

    public ReportViewModel(@NonNull Application application) {
        super(application);
    }

    public ReportViewModel(@NonNull Application application, BaseModel model) {
        super(application, model);
    }

}
