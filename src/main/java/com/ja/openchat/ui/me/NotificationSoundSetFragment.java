/*
 * Binds the notification-sound layout to NotificationSoundViewModel and adds no logic of its own
 * beyond choosing that layout and view model.
 */
package com.ja.openchat.ui.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ja.openchat.R;
import com.ja.openchat.databinding.FragmentNotificationSoundSetBinding;
import com.ja.openchat.viewmodels.NotificationSoundViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

public class NotificationSoundSetFragment extends BaseFragment<FragmentNotificationSoundSetBinding, NotificationSoundViewModel> {


    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_notification_sound_set;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

}
