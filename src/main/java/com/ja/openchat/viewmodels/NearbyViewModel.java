/*
 * Lists users near the device's current location. requestData first asks LocationHelper for a
 * location, using the activity given to setContext. It then searches nearby chats for that
 * location and hands users_nearby to the base class's finishRefreshAndLoad, which builds one
 * NearbyItemViewModel per entry. userInfoHashMap is the user cache that those items read and fill.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.discover.ChatNearbyInfo;
import com.zy.openchat.core.model.discover.ChatsNearbyInfo;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.LocationHelper;

import java.util.HashMap;
import java.util.Map;

public class NearbyViewModel extends PagedViewModel<NearbyItemViewModel, ChatNearbyInfo> {

    private FragmentActivity activity;

    public NearbyViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public int initContentView() {
        return R.layout.item_nearby;
    }

    @Override
    public void requestData(int page) {

        // The page number is not sent with the search. It only tells finishRefreshAndLoad whether
        // to replace the list (page 1) or append to it.
        LocationHelper.getIntance().getLocation(activity, location -> {
            if (location != null) {
                TelegramManager.getTelegramManager().searchChatsNearby(getApplication(), location, new TgResultBlock<ChatsNearbyInfo>() {
                    @Override
                    public void onResult(Map<String, Object> request, JsonObject response, ChatsNearbyInfo responseObject) {
                        finishRefreshAndLoad(page, responseObject == null ? null : responseObject.users_nearby, NearbyItemViewModel.class);
                    }

                    @Override
                    public void onTimeout(Map<String, Object> request) {
                        finishRefreshAndLoad(page, null, NearbyItemViewModel.class);
                    }
                });
            } else {
                // Without a location the call still finishes with no data, so a refresh ends and
                // page 1 shows the empty placeholder.
                finishRefreshAndLoad(page, null, NearbyItemViewModel.class);
            }
        });
    }

    /**
     * Keyed by user id, shared by all item rows and kept across refreshes.
     */
    public HashMap<Long,UserInfo> userInfoHashMap=new HashMap<>();

    public void setContext(FragmentActivity activity) {
        this.activity = activity;
    }
}
