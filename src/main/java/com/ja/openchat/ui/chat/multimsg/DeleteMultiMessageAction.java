/*
 * Multi-select delete action: it asks the bound fragment for a delete choice and, when that answer
 * arrives, applies it to every selected message through the fragment-scoped MessageViewModel.
 */
package com.ja.openchat.ui.chat.multimsg;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.ja.openchat.R;
import com.ja.openchat.ui.chat.MessageViewModel;
import com.ja.openchat.ui.chat.listener.OnDeleteDialogListener;
import com.zy.openchat.core.model.message.UiMessage;

import java.util.List;

public class DeleteMultiMessageAction extends MultiMessageAction {
    @Override
    public void onClick(List<UiMessage> messages) {
        // The provider is scoped to the fragment, so this returns the same MessageViewModel
        // instance the fragment's other code gets from that scope.
        MessageViewModel messageViewModel = new ViewModelProvider(fragment).get(MessageViewModel.class);
        fragment.deleteMessages(new OnDeleteDialogListener() {
            @Override
            public void onDeleteRevoke(boolean delete) {
                // The captured messages list is read only when the choice arrives, so it must stay
                // intact until then.
                for(UiMessage uiMessage :messages) {
                    if (delete) {
                        messageViewModel.deleteMessage(uiMessage.message);
                    } else {
                        messageViewModel.deleteOrRevoke(uiMessage.message, true);
                    }
                }
            }
        });
    }

    @Override
    public String title(Context context) {
        return context.getString(R.string.delete_text);
    }

    @Override
    public boolean confirm() {
        // Returns false; the choice comes through the fragment's deleteMessages callback instead.
        return false;
    }

    @Override
    public int iconResId() {
        return R.drawable.menu_shanchu1_selector;
    }
}
