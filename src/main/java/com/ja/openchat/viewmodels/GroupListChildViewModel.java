/*
 * Refreshes a group-list fragment when chat events arrive on the main thread. Photo and chat
 * changes redraw the fragment's adapter, and a chat-list change restarts its refresh timer.
 * setFragment must be called first to attach the fragment.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;

import com.ja.openchat.ui.contact.GroupListChildFragment;
import com.zy.openchat.core.manager.TgEvent;

import me.goldze.mvvmhabit.base.BaseViewModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupListChildViewModel extends BaseViewModel {

    private GroupListChildFragment groupListFragment;

    public GroupListChildViewModel(@NonNull Application application) {
        super(application);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTgEvent(TgEvent event) {
        switch (event.event) {
            // Guarded because the fragment or its adapter may not be attached yet; the whole list
            // is redrawn because no row index is taken from the event.
            case EUser_Td_Contact_Photo_Ok: {
                if (groupListFragment != null && groupListFragment.groupListAdapter != null)
                    groupListFragment.groupListAdapter.notifyDataSetChanged();
            }
            break;
            case EUser_Td_Chat_List_Changed: {
                // Calls stop and then start on the fragment's refresh timer, so the timer restarts
                // on each list change.
                groupListFragment.stopRefreshTimer();
                groupListFragment.startRefreshTimer();
            }
            break;
            case EUser_Td_Chat_Changed: {
                if (groupListFragment != null && groupListFragment.groupListAdapter != null)
                    groupListFragment.groupListAdapter.notifyDataSetChanged();
            }
            break;
        }
    }

    public void setFragment(GroupListChildFragment groupListFragment) {
        this.groupListFragment = groupListFragment;
    }
}
