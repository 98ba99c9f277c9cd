/*
 * Binds each (label, icon resource, action) triple to one menu row, showing the text and icon and
 * hiding the divider under the last row.
 */
package com.ja.openchat.views.bubble;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ja.openchat.R;
import com.ja.openchat.ui.chat.adapter.ConversationMessageAdapter.ContextMenuItemWrapper;

import java.util.List;

import kotlin.Triple;

public class OnMessageAttachAdapter extends BaseQuickAdapter<Triple<String,Integer,ContextMenuItemWrapper>, BaseViewHolder> {
    public OnMessageAttachAdapter(@Nullable List<Triple<String,Integer,ContextMenuItemWrapper>> data) {
        super(R.layout.xpopu_adapter_text_customer, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Triple<String,Integer,ContextMenuItemWrapper> item) {
        helper.setText(R.id.tv_text, item.getFirst());
        // The second triple element is used as a background resource id for the icon view.
        helper.getViewOrNull(R.id.iv_image).setBackgroundResource(item.getSecond());
        // With four items, positions 0 to 2 keep their divider and position 3 equals 4 - 1, so its
        // divider is hidden.
        helper.setGone(R.id.bottom_line, helper.getAdapterPosition() == getData().size() - 1);
    }
}
