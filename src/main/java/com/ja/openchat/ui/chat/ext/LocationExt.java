/*
 * Input-area extension that opens LocationActivity and sends the chosen point's latitude and
 * longitude as a location message in the bound conversation. It is hidden when the app config is
 * missing or disallows locations, and in group-send chats.
 */
package com.ja.openchat.ui.chat.ext;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.amap.api.services.core.PoiItem;
import com.ja.openchat.R;
import com.ja.openchat.ui.chat.LocationActivity;
import com.ja.openchat.ui.chat.annotation.ExtContextMenuItem;
import com.ja.openchat.ui.chat.ext.core.ConversationExt;
import com.zy.openchat.core.model.config.AppConfigInfo;
import com.zy.openchat.core.model.message.ChatInfo;

public class LocationExt extends ConversationExt {

    @ExtContextMenuItem
    public void pickLocation(View v, ChatInfo chatInfo) {
        // Request code 100 fits in the low 8 bits that ConversationExt keeps, so onActivityResult
        // receives 100 again.
        startActivityForResult(new Intent(activity, LocationActivity.class), 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result, missing data, a missing "location" PoiItem or a point without
        // coordinates sends nothing.
        PoiItem place = resultCode == Activity.RESULT_OK && data != null ? data.getParcelableExtra("location") : null;
        if (place != null && place.getLatLonPoint() != null) {
            messageViewModel.sendLocationMsg(conversation, place.getLatLonPoint().getLatitude(), place.getLatLonPoint().getLongitude());
        }
    }

    @Override
    public boolean filter(ChatInfo chatInfo) {
        AppConfigInfo config = AppConfigInfo.getAppConfigInfo();
        return config == null || !config.can_send_location || chatInfo.isGroupSendChat();
    }

    @Override
    public String title(Context c) {
        return c.getString(R.string.location_text);
    }

    @Override
    public String contextMenuTitle(Context c, String tag) {
        return title(c);
    }

    @Override
    public int iconResId() {
        return R.drawable.icon_location;
    }

    @Override
    public int priority() {
        // Shares priority 4 with TransferExt, so their relative order depends on how the caller
        // sorts equal priorities.
        return 4;
    }
}
