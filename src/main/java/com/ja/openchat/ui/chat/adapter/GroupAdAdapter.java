/*
 * Shows each InlineKeyboardButton as a row with its text on a translucent background, and on a tap
 * either opens an invite link inside the app or shows the button's URL in PreviewWebViewActivity.
 */
package com.ja.openchat.ui.chat.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ja.openchat.R;
import com.ja.openchat.ui.OuterShareActivity;
import com.ja.openchat.ui.chat.PreviewWebViewActivity;
import com.zy.openchat.core.model.message.InlineKeyboardButton;

import java.util.List;

public class GroupAdAdapter extends BaseQuickAdapter
        <InlineKeyboardButton, BaseViewHolder> {

    public GroupAdAdapter(@Nullable List<InlineKeyboardButton> data) {
        super(R.layout.item_group_ad_info, data);

        // The click handler is set once in the constructor and finds the tapped button through
        // getItem(position), so it always acts on the current data at that position.
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                InlineKeyboardButton button = GroupAdAdapter.this.getItem(position);
                String url = button.getUrl();
                boolean isInviteLink = false;
                if (!TextUtils.isEmpty(url) && url.contains("link=")) {
                    // The link is everything after the first "link=": a URL ending in "?link=abc"
                    // yields "abc". A URL ending in "link=" yields an empty string, which leaves
                    // isInviteLink false.
                    int index = url.indexOf("link=") + "link=".length();
                    String link = url.substring(index);
                    if (!TextUtils.isEmpty(link)) {
                        isInviteLink = true;
                        // The adapter's context is cast to FragmentActivity here, so the list has
                        // to be hosted by one for invite links to be handled.
                        OuterShareActivity.handleOuterInviteLink((FragmentActivity) getContext(),link);
                    }
                }
                if (!isInviteLink){
                    // Covers URLs without "link=", with an empty link part, or empty ones. The
                    // button text is passed along with the URL.
                    PreviewWebViewActivity.loadUrl(getContext(),button.text,button.getUrl());
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, InlineKeyboardButton item) {
        View view = helper.getView(R.id.adGroupContent);
        // Drawable alpha runs from 0 to 255, so 60 leaves the background at about a quarter of
        // full opacity.
        view.getBackground().setAlpha(60);
        helper.setText(R.id.adName,item.text);
    }

}
