/*
 * Item view model for one nearby-user row: it shows distance, name and avatar, and opens that
 * person's profile on click. Name and avatar come from the parent NearbyViewModel's
 * userInfoHashMap when it holds the user. Otherwise a contact-info request fills them later
 * through updateUserInfo, which also stores the result in that shared map so later rows for the
 * same user skip the request.
 */
package com.ja.openchat.viewmodels;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.google.gson.JsonObject;
import com.ja.openchat.ui.me.PersonalInformationFragment;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.discover.ChatNearbyInfo;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.LocationHelper;

import java.util.Map;

import me.goldze.mvvmhabit.base.MultiItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class NearbyItemViewModel extends MultiItemViewModel<NearbyViewModel> {
    public ObservableField<Integer> gender = new ObservableField<>(0);
    public ObservableField<String> name=new ObservableField<>("");
    public ObservableField<String> distance=new ObservableField<>("");
    public ObservableField<UserInfo> userAvatar = new ObservableField<>();

    //条目的点击事件
    public BindingCommand itemClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putString("distance",distance.get());
            // The nearby entry's chat_id is passed as the profile's user id, together with the
            // already formatted distance text.
            bundle.putLong("userId",entity.chat_id);
            viewModel.startContainerActivity(PersonalInformationFragment.class.getCanonicalName(),bundle);
        }
    });
    //条目的长按事件
    public BindingCommand itemLongClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

        }
    });

    private ChatNearbyInfo entity;

    public NearbyItemViewModel(@NonNull NearbyViewModel viewModel, ChatNearbyInfo entity) {
        super(viewModel);
        this.entity=entity;
        // Only the side effects are used here; the returned UserInfo is ignored.
        requestUserInfo(entity.chat_id);
        distance.set(LocationHelper.distanceFormat(entity.distance));
    }

    private UserInfo requestUserInfo(long userId) {
        if (viewModel.userInfoHashMap.containsKey(userId)) {
            userAvatar.set(viewModel.userInfoHashMap.get(userId));
            // ObservableField.set does not notify when the same instance is set again, so
            // notifyChange forces the avatar binding to refresh.
            userAvatar.notifyChange();
            name.set(viewModel.userInfoHashMap.get(userId).displayName());
            return viewModel.userInfoHashMap.get(userId);
        } else {
            // A cache miss starts an asynchronous request; on timeout the name stays empty and the
            // avatar stays unset.
            TelegramManager.getTelegramManager().requestContactInfo(viewModel.getApplication(), userId, new TgResultBlock<UserInfo>() {
                @Override
                public void onResult(Map<String, Object> request, JsonObject response, UserInfo userInfo) {
                    updateUserInfo(userInfo);
                }

                @Override
                public void onTimeout(Map<String, Object> request) {
                }
            });
            return null;
        }
    }
    public void updateUserInfo(UserInfo userInfo) {
        // A null result leaves the fields and the cache unchanged.
        if (userInfo == null)
            return;
        name.set(userInfo.displayName());
        userAvatar.set(userInfo);
        userAvatar.notifyChange();
        // Keyed by userInfo.id, so other rows for this user hit the cache branch of
        // requestUserInfo.
        viewModel.userInfoHashMap.put(userInfo.id, userInfo);
    }
    public int getPosition() {
        // Returns -1 when this item is no longer in the parent's list, for example after a refresh
        // replaced it.
        return viewModel.getItemPosition(this);
    }

}
