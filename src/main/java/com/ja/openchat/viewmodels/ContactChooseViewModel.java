/*
 * Refreshes the whole contact picker list when a contact's info or photo changes, using Telegram
 * events received through EventBus on the main thread.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;

import com.ja.openchat.ui.contact.ContactChooseAdapter;
import com.zy.openchat.core.manager.TgEvent;

import me.goldze.mvvmhabit.base.BaseModel;
import me.goldze.mvvmhabit.base.BaseViewModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactChooseViewModel extends BaseViewModel {
    private ContactChooseAdapter contactChooseAdapter;

    public ContactChooseViewModel(@NonNull Application application, BaseModel model) {
        super(application);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTgEvent(TgEvent tgEvent) {
        // Other event types are ignored. Both handled cases redraw every row, not just the changed
        // contact.
        switch (tgEvent.event) {
            case EUser_Td_UpdateContactInfo:
            case EUser_Td_Contact_Photo_Ok: {
                contactChooseAdapter.notifyDataSetChanged();
            }
            break;
        }
    }

    /**
     * Must be set before a matching event arrives, since onTgEvent calls the adapter without a
     * null check.
     */
    public void setAdapter(ContactChooseAdapter contactChooseAdapter) {
        this.contactChooseAdapter = contactChooseAdapter;
    }
}
