/*
 * Backs the public chat search screen: the back command finishes it, and a contact-photo event
 * redraws the search adapter handed in through setAdapter.
 */
package com.ja.openchat.viewmodels;

import android.app.Activity;
import android.app.Application;

import com.ja.openchat.ui.contact.search.PublicSearchSectionAdapter;
import com.zy.openchat.core.manager.TgEvent;

import me.goldze.mvvmhabit.base.BaseModel;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublicChatSearchViewModel extends BaseViewModel {
    private Activity mContext;
    private PublicSearchSectionAdapter publicSearchSectionAdapter;

    /**
     * The BaseModel argument is not kept; only the Application reaches BaseViewModel.
     */
    public PublicChatSearchViewModel(Application application, BaseModel model) {
        super(application);
    }

    public void setContext(Activity mContext) {
        this.mContext = mContext;
    }

    public BindingCommand back_click = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTgEvent(TgEvent tgEvent) {
        switch (tgEvent.event) {
            // Redraws the whole list so loaded contact photos appear; setAdapter must have been
            // called before such an event arrives, since the field starts null.
            case EUser_Td_Contact_Photo_Ok:
                publicSearchSectionAdapter.notifyDataSetChanged();
                break;
        }
    }

    public void setAdapter(PublicSearchSectionAdapter publicSearchSectionAdapter) {
        this.publicSearchSectionAdapter = publicSearchSectionAdapter;
    }
}
