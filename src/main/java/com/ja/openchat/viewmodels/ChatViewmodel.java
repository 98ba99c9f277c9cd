/*
 * Passes Telegram events, received through EventBus on the main thread, to the attached
 * ConversationFragment, and opens the personal data page.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;

import com.ja.openchat.ui.chat.ConversationFragment;
import com.ja.openchat.ui.me.PersonalDataFragment;
import com.zy.openchat.core.manager.TgEvent;

import me.goldze.mvvmhabit.base.BaseModel;
import me.goldze.mvvmhabit.base.BaseViewModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatViewmodel extends BaseViewModel {
    private ConversationFragment conversationFragment;

    public ChatViewmodel(@NonNull Application application, BaseModel model) {
        super(application, model);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTgEvent(TgEvent tgEvent) {
        // Events that arrive while no fragment is attached are dropped.
        if (conversationFragment != null) {
            conversationFragment.onTgEvent(tgEvent);
        }
    }

    public void setConversationFragment(ConversationFragment conversationFragment) {
        this.conversationFragment = conversationFragment;
    }

    /**
     * Opens a container activity by the fragment's canonical class name. The container creates
     * that fragment.
     */
    public void goProfileActivity() {
        startContainerActivity(PersonalDataFragment.class.getCanonicalName());
    }
}
