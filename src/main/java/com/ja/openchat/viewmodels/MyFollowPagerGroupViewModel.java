/*
 * Holds the search text and a one-shot search event for the follow and fan pager screen.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;

public class MyFollowPagerGroupViewModel extends BaseViewModel {

    public MyFollowPagerGroupViewModel(@NonNull Application application) {
        super(application);
    }

    public ObservableField<String> search = new ObservableField();
    /**
     * Each value is delivered once, as a single search request.
     */
    public SingleLiveEvent<String> searchAction = new SingleLiveEvent();
}
