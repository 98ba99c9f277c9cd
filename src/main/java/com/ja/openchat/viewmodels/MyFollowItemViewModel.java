/*
 * Holds one row of the follow or fan list: the user's name, avatar and a follow button whose label
 * depends on that user's BlogUserInfo. Each row caches BlogUserInfo by user id.
 * requestBlogUserInfo returns the cached entry, or starts a fetch and returns null. When the fetch
 * answers, the callback stores the result and re-runs update, so the button is hidden first and
 * appears later. Confirming the follow dialog calls followBlog; on success the row clears its
 * cache and the parent list reloads page 1.
 */
package com.ja.openchat.viewmodels;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.google.gson.JsonObject;
import com.ja.openchat.ui.me.MyAlbumFragment;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.circle.BlogUserDateInfo;
import com.zy.openchat.core.model.circle.BlogUserInfo;
import com.zy.openchat.core.model.user.UserInfo;

import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.base.MultiItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class MyFollowItemViewModel extends MultiItemViewModel<MyFollowViewModel> {
    public ObservableField<BlogUserDateInfo> entity = new ObservableField<>();
    public ObservableField<String> name = new ObservableField<>();
    public ObservableField<String> btnText = new ObservableField<>();
    public ObservableField<Integer> btnVisibly = new ObservableField<>(View.VISIBLE);
    /**
     * Mirrors blogUserInfo.followed for the view.
     */
    public ObservableField<Boolean> followed = new ObservableField<>(false);
    public ObservableField<UserInfo> userAvatar = new ObservableField<>();

    /**
     * The cache belongs to this row only and is not shared with other rows.
     */
    private HashMap<Long, BlogUserInfo> blogUserInfoHashMap;
    boolean mShowHuiGuan;

    public MyFollowItemViewModel(MyFollowViewModel myFileViewModel, BlogUserDateInfo item) {
        super(myFileViewModel);
        blogUserInfoHashMap = new HashMap<>();
        entity.set(item);
        // The follow-back label is possible only on the fans list (type 1) of the current user's
        // own profile.
        mShowHuiGuan = (myFileViewModel.mType == 1) && UserInfo.getUserInfo().id == myFileViewModel.userId;
        update(item);
    }

    //条目的点击事件
    public BindingCommand itemClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putLong("userId", entity.get().user_id);
            viewModel.startContainerActivity(MyAlbumFragment.class.getCanonicalName(), bundle);
        }
    });

    //关注           点击事件
    public BindingCommand itemGuanZhuClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Returns null while the entry is still being fetched, so a tap before the answer does
            // nothing.
            BlogUserInfo blogUserInfo = requestBlogUserInfo(entity.get().user_id);
            if (blogUserInfo != null) {
                boolean mFollowStatus;
                // The dialog offers the opposite of the current follow state.
                mFollowStatus = !blogUserInfo.followed;
                // The popup needs the parent's activity; without one, no dialog is shown.
                if (viewModel.activity == null) return;
                new XPopup.Builder(viewModel.activity)
                        .autoDismiss(true)
                        .asConfirm("提示", mFollowStatus ? "确定关注此人吗？" : "确定取消关注用户?", "取消", "确定",
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        actionFollow(entity.get(), mFollowStatus);
                                    }

                                }, new OnCancelListener() {
                                    @Override
                                    public void onCancel() {

                                    }
                                }, false)
                        .show();
            }
        }
    });

    public BindingCommand itemLongClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
        }
    });

    public void cleanUserCache() {
        blogUserInfoHashMap.clear();
    }

    public BlogUserInfo requestBlogUserInfo(long userId) {
        // Only non-null results are stored, because updateBlogUserInfo drops null.
        if (blogUserInfoHashMap.containsKey(userId)) {
            return blogUserInfoHashMap.get(userId);
        }

        TelegramManager.getTelegramManager().getBlogUser(viewModel.getApplication(), userId, new TgResultBlock<BlogUserInfo>() {
            @Override
            public void onResult(Map<String, Object> statusInfo, JsonObject response, BlogUserInfo data) {
                updateBlogUserInfo(data);
            }

            @Override
            public void onTimeout(Map<String, Object> statusInfo) {

            }
        });
        // The caller gets null for now; the result arrives later through updateBlogUserInfo.
        return null;
    }

    public void updateBlogUserInfo(BlogUserInfo blogUserInfo) {
        if (blogUserInfo == null) return;
        blogUserInfoHashMap.put(blogUserInfo.user_id, blogUserInfo);
        // Results for other user ids are cached but do not refresh this row.
        if (blogUserInfo.user_id == entity.get().user_id) {
            update(entity.get());
        }
    }

    public int getPosition() {
        return ((MyFollowViewModel) viewModel).getItemPosition(this);
    }

    private void update(BlogUserDateInfo blogUserDateInfo) {
        UserInfo userInfo = UserInfo.getUserInfo(blogUserDateInfo.user_id);
        if (userInfo != null) {
            // A user with no profile photo counts as having the avatar downloaded.
            if (userInfo.profile_photo == null || userInfo.profile_photo.isSmallPhotoDownloaded()) {
                blogUserDateInfo.isAvaterDownloaded = true;
            } else {
                blogUserDateInfo.isAvaterDownloaded = false;
            }
            name.set(userInfo.displayName());
            userAvatar.set(userInfo);
            userAvatar.notifyChange();
        } else {
            name.set("");
            blogUserDateInfo.isAvaterDownloaded = false;
            // Only requests the user info; the row keeps an empty name until update runs again.
            TelegramManager.getTelegramManager().getUserSimpleInfo(blogUserDateInfo.user_id);
        }
        // The user's own row hides the follow button.
        if (blogUserDateInfo.user_id == UserInfo.getUserInfo().id) {
            btnVisibly.set(View.GONE);
        } else {
            // The first call returns null and starts a fetch. Its callback calls update again and
            // then finds the cached entry, so it does not fetch again.
            BlogUserInfo blogUserInfo = requestBlogUserInfo(blogUserDateInfo.user_id);
            if (blogUserInfo != null) {
                btnVisibly.set(View.VISIBLE);
                followed.set(blogUserInfo.followed);
                if (blogUserInfo.followed) {
                    btnText.set("已关注");
                } else {
                    // For example, on the user's own fans list, a fan they do not follow shows the
                    // follow-back label.
                    btnText.set(mShowHuiGuan ? "回关" : "关注");
                }
            } else {
                btnVisibly.set(View.GONE);
            }
        }

    }

    private void actionFollow(@NonNull BlogUserDateInfo blogUserInfo, boolean follow) {
        viewModel.showProgress();
        TelegramManager.getTelegramManager().followBlog(viewModel.getApplication(), blogUserInfo.user_id, follow, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> statusInfo, JsonObject response, TgResponse data) {
                viewModel.hideProgress();
                if (data != null) {
                    if (data.ok) {
                        // Clears the cache so this row's next lookup fetches the new follow state.
                        cleanUserCache();
                        ((MyFollowViewModel) viewModel).requestData(1);
                    } else {
                        viewModel.showErrorTip(data.errString);
                    }
                } else {
                    viewModel.showErrorTip("关注失败，请稍后重试");
                }
            }

            @Override
            public void onTimeout(Map<String, Object> statusInfo) {
                // A timeout hides the progress and shows the same failure text as a null response.
                viewModel.hideProgress();
                viewModel.showErrorTip("关注失败，请稍后重试");
            }
        });

    }

}
