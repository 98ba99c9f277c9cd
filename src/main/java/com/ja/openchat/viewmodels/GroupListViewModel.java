/*
 * Holds a group-list fragment set through setFragment; the view model reacts to no events and adds
 * nothing beyond BaseViewModel.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;

import com.ja.openchat.ui.contact.GroupListFragment;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class GroupListViewModel extends BaseViewModel {

    private GroupListFragment groupListFragment;

    public GroupListViewModel(@NonNull Application application) {
        super(application);
    }



    public void setFragment(GroupListFragment groupListFragment) {
        this.groupListFragment = groupListFragment;
    }
}
