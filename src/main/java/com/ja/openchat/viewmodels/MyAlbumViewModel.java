/*
 * Drives a user's profile page of blog posts. setData picks which user is viewed and whether it is
 * the current user, and that choice turns the main button into either "edit" or "send message".
 * Each list request fetches the user's full info and organization contact through TelegramManager
 * callbacks. It also pages the post list by passing the id of the last loaded post as a cursor,
 * and fetches the blog stats only when the list starts over. The callbacks can arrive in any
 * order, and each one re-runs loadUserInfo to fill in whatever has arrived. Main-thread EventBus
 * events patch downloaded media into items, remove deleted posts and refresh the own-profile
 * unread count.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.ja.openchat.ui.chat.ChatActivity;
import com.ja.openchat.ui.me.EditUserHomePageFragment;
import com.ja.openchat.ui.me.MyFollowPagerGroupFragment;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgEvent;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.circle.BlogInfo;
import com.zy.openchat.core.model.circle.BlogListInfo;
import com.zy.openchat.core.model.circle.BlogUserInfo;
import com.zy.openchat.core.model.circle.CircleVisibleType;
import com.zy.openchat.core.model.file.FileInfo;
import com.zy.openchat.core.model.file.FileTaskInfo;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.user.OrgUserInfo;
import com.zy.openchat.core.model.user.UserFullInfo;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.Common;

import java.util.Map;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyAlbumViewModel extends PagedViewModel<MyAlbumItemViewModel, BlogInfo> {
    int[] ids = new int[]{R.mipmap.zdy_1, R.mipmap.zdy_2, R.mipmap.zdy_3, R.mipmap.zdy_4, R.mipmap.zdy_5};

    //用户头像
    public ObservableField<UserInfo> userAvatar = new ObservableField<>();
    //用户名称
    public ObservableField<String> userName = new ObservableField<>();
    //用户签名
    public ObservableField<String> userIntro = new ObservableField<>();
    //动态数
    public ObservableField<String> blogs = new ObservableField<>();

    //粉丝数
    public ObservableField<String> fans = new ObservableField<>();
    //被喜欢数
    public ObservableField<String> likes = new ObservableField<>();
    //关注数
    public ObservableField<String> follows = new ObservableField<>();
    /**
     * Starts as true, so the page acts as the user's own profile until setData compares ids.
     */
    public ObservableField<Boolean> isSelf = new ObservableField<>(true);
    /**
     * Starts with the send-message text; setData replaces it once the viewed user is known.
     */
    public ObservableField<String> buttonTitle = new ObservableField<>(getApplication().getString(R.string.send_a_message));

    private OrgUserInfo loginOrgUserInfo;
    private UserFullInfo userFullInfo;
    /**
     * Holds the post, fan, like and follow counts. It stays null until getBlogUser answers, so the
     * count dialogs do nothing before then.
     */
    private BlogUserInfo mBlogUserInfo;
    private OrgUserInfo orgUserInfo;

    //统计数弹出提示
    public SingleLiveEvent<String> showDialogSingleLiveEvent = new SingleLiveEvent<>();
    /**
     * Carries the circle unread count, but only while the user is viewing their own profile.
     */
    public SingleLiveEvent<Integer> msgSingleLiveEvent = new SingleLiveEvent<>();
    public BindingCommand editOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // On the own profile this opens the editor; on another user's profile it tries to open
            // a private chat.
            if (isSelf.get()) {
                startContainerActivity(EditUserHomePageFragment.class.getCanonicalName());
            } else {
                sendMsg();
            }
        }
    });
    public BindingCommand dtOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (mBlogUserInfo != null) {
                // For example, if blogs is 12, the message is total_dyna_text formatted with 12.
                showDialogSingleLiveEvent.setValue(String.format(getApplication().getString(R.string.total_dyna_text), mBlogUserInfo.blogs));
            }
        }
    });

    //关注
    public BindingCommand flOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            // Type 0 asks the follow pager for the follow list of the viewed user.
            bundle.putInt("type", 0);
            bundle.putLong("userId", mUserId);
            startContainerActivity(MyFollowPagerGroupFragment.class.getCanonicalName(), bundle);
        }
    });

    //粉丝
    public BindingCommand fsOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            // Type 1 is the fans list; MyFollowItemViewModel uses it to decide whether to label a
            // button as follow-back.
            bundle.putInt("type", 1);
            bundle.putLong("userId", mUserId);
            startContainerActivity(MyFollowPagerGroupFragment.class.getCanonicalName(), bundle);
        }
    });
    //赞
    public BindingCommand zanOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (mBlogUserInfo != null) {
                showDialogSingleLiveEvent.setValue(String.format(getApplication().getString(R.string.total_like_text), mBlogUserInfo.likes));
            }
        }
    });


    public MyAlbumViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Paging cursor holding the id of the last post loaded; 0 means start from the beginning.
     */
    private long currentBlogId = 0;

    @Override
    public void requestData(int page) {
        // 在此方法中请求数据，刷新列表
        if (page == 1) {
            loadUnReadInfo();
        }
        requestData1(currentBlogId, page);
    }

    public long mUserId = 0L;

    public void setData(Bundle bundle) {
        if (bundle != null) {
            // If the bundle has no "userId" key, the page falls back to the current user.
            mUserId = bundle.getLong("userId", UserInfo.getUserInfo().id);
        } else {
            mUserId = UserInfo.getUserInfo().id;
        }
        isSelf.set(UserInfo.getUserInfo().id == mUserId);
        buttonTitle.set(isSelf.get() ? getApplication().getString(R.string.edit_home) : getApplication().getString(R.string.send_a_message));
    }

    private void requestData1(long blogId, int page) {
        // Page 1 always restarts from cursor 0, whatever cursor was passed.
        if (page == 1) {
            blogId = 0;
        }
        // Blog stats are fetched only when the list starts over, not on each later page.
        if (blogId == 0) {
            TelegramManager.getTelegramManager().getBlogUser(getApplication(), mUserId, new TgResultBlock<BlogUserInfo>() {
                @Override
                public void onResult(Map<String, Object> statusInfo, JsonObject response, BlogUserInfo data) {
                    mBlogUserInfo = data;
                    loadUserInfo();
                }

                @Override
                public void onTimeout(Map<String, Object> statusInfo) {

                }
            });
        }
        // Full info and organization contact are fetched again on every page.
        TelegramManager.getTelegramManager().getUserFullInfo(getApplication(), mUserId, new TgResultBlock<UserFullInfo>() {
            @Override
            public void onResult(Map<String, Object> statusInfo, JsonObject response, UserFullInfo data) {
                userFullInfo = data;
                loadUserInfo();
            }

            @Override
            public void onTimeout(Map<String, Object> statusInfo) {

            }
        });

        TelegramManager.getTelegramManager().requestOrgContactInfo(getApplication(), mUserId, new TgResultBlock<OrgUserInfo>() {
            @Override
            public void onResult(Map<String, Object> statusInfo, JsonObject response, OrgUserInfo data) {
                orgUserInfo = data;
            }

            @Override
            public void onTimeout(Map<String, Object> statusInfo) {

            }
        });

        int pageSize = 20;
        // When the list restarts with more than 20 posts already shown, it asks for that many, so
        // a reload does not shrink the list. For example, 45 shown gives a pageSize of 45.
        if (blogId == 0 && !Common.isEmpty(observableList) && observableList.size() > 20) {
            pageSize = observableList.size();
        }
        TelegramManager.getTelegramManager().getCircleHistory(getApplication(), new CircleVisibleType(mUserId), blogId, pageSize, new TgResultBlock<BlogListInfo>() {
            @Override
            public void onResult(Map<String, Object> statusInfo, JsonObject response, BlogListInfo data) {
                if (data != null) {
                    if (data.blogs != null && data.blogs.size() > 0) {
                        // The last post's id becomes the cursor for the next page request.
                        currentBlogId = data.blogs.get(data.blogs.size() - 1).id;
                    }
                    finishRefreshAndLoad(page, data.blogs, MyAlbumItemViewModel.class);
                } else {
                    // A null response ends the load the same way as an empty one.
                    finishRefreshAndLoad(page, null, MyAlbumItemViewModel.class);
                }

            }

            @Override
            public void onTimeout(Map<String, Object> statusInfo) {
                // A timeout also ends the refresh or load, with no items.
                finishRefreshAndLoad(page, null, MyAlbumItemViewModel.class);
            }
        });


        getLoginOrgUserInfo();
    }

    private void getLoginOrgUserInfo() {
    }

    private void loadUnReadInfo() {
        // The unread count only applies to the user's own profile.
        if (UserInfo.getUserInfo().id != mUserId) {
            return;
        }
        // Reads the count cached in TelegramManager; the update-unread event calls this again.
        int unRead = TelegramManager.getTelegramManager().mCircleUnreadCount;
        msgSingleLiveEvent.setValue(unRead);
    }

    private void loadUserInfo() {
        // Any source that has not arrived yet is skipped, so this can run after any single
        // callback.
        UserInfo userInfo = UserInfo.getUserInfo(mUserId);
        if (userInfo != null) {
            userAvatar.set(userInfo);
            // ObservableField.set does not notify when it gets the same object again, so
            // notifyChange forces the avatar to rebind.
            userAvatar.notifyChange();
            userName.set(userInfo.displayName());
        }
        if (mBlogUserInfo != null) {
            // For example, 12 posts gives "12" followed by the dynamic_text string.
            blogs.set(String.format("%d%s", mBlogUserInfo.blogs, getApplication().getString(R.string.dynamic_text)));

            fans.set(String.format("%d%s", mBlogUserInfo.fans, getApplication().getString(R.string.fan_text)));
            likes.set(String.format("%d%s", mBlogUserInfo.likes, getApplication().getString(R.string.liked_text)));
            follows.set(String.format("%d%s", mBlogUserInfo.follows, getApplication().getString(R.string.unfocus_text)));
        }
        if (userFullInfo != null) {
            userIntro.set(userFullInfo.bio);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTgEvent(TgEvent eventInfo) {
        if (eventInfo == null) {
            return;
        }
        if (eventInfo.data == null) return;
        switch (eventInfo.event) {
            case EUser_Td_Contact_Photo_Ok:
            case EUser_Td_UpdateContactInfo:
                if (eventInfo.data instanceof UserInfo && ((UserInfo) eventInfo.data).id == mUserId) {
                    loadUserInfo();
                }
                break;
            case EUser_Td_Message_Photo_Ok:
            case EUser_Td_Message_Video_Ok:
                if (eventInfo.data instanceof FileTaskInfo && eventInfo.dataEx instanceof FileInfo) {
                    FileInfo downloadFile = (FileInfo) eventInfo.dataEx;
                    FileTaskInfo fileInfo = (FileTaskInfo) eventInfo.data;
                    String id = fileInfo.id;
                    // The task id must contain "_", and its second part is compared with a post
                    // id; for example, "x_123" matches post 123.
                    if (TextUtils.isEmpty(id) || !id.contains("_")) return;
                    String[] arrays = id.split("_");
                    if (arrays.length > 1) {
                        for (int i = 0; i < observableList.size(); i++) {
                            MyAlbumItemViewModel mode = (MyAlbumItemViewModel) observableList.get(i);
                            BlogInfo circleInfo = mode.circleInfo;
                            // This is read before the file is updated, so it reflects the state
                            // before this download.
                            boolean isDownloaded = circleInfo.isVideoDownloadEnough();
                            if (arrays[1].equals(String.valueOf(circleInfo.id))) {
                                switch (eventInfo.event) {
                                    case EUser_Td_Message_Photo_Ok:
                                        circleInfo.updatePhotoFile(downloadFile);
                                        break;
                                    case EUser_Td_Message_Video_Ok:
                                        circleInfo.updateVideoFile(downloadFile);
                                        break;

                                }
                                KLog.d("update==111----" + eventInfo.event + i);
                                if (eventInfo.event == TelegramManager.EUser_TgEvent.EUser_Td_Message_Video_Ok) {
                                    // A video that was already downloaded enough ends event
                                    // handling here, before the second log line.
                                    if (isDownloaded) {//视频已下载足够，就不刷新了
                                        return;
                                    }
                                }

                                KLog.d("update mediaUrl==  " + i + ((MyAlbumItemViewModel) observableList.get(i)).getMediaUrl());
                                // Only the first matching post is updated.
                                break;
                            }
                        }

                    }
                }
                break;
            case EUser_Td_Chat_User_Full_Info:
                // data carries the user id and dataEx carries that user's full info.
                if (eventInfo.data instanceof Long && mUserId == (Long) eventInfo.data) {
                    if (eventInfo.dataEx != null && eventInfo.dataEx instanceof UserFullInfo) {
                        userFullInfo = (UserFullInfo) eventInfo.dataEx;
                        loadUserInfo();
                    }
                }
                break;
            case EUser_Td_UpdateUserInfo:
                // Reloads for any user update, without checking the id.
                loadUserInfo();
                break;
            case EUser_Td_Delete_Blog:
                if (eventInfo.data != null && eventInfo.data instanceof Long) {
                    long blogId = (long) eventInfo.data;
                    for (int i = 0; i < observableList.size(); i++) {
                        if (((MyAlbumItemViewModel) observableList.get(i)).circleInfo == null) continue;
                        if (blogId == ((MyAlbumItemViewModel) observableList.get(i)).circleInfo.id) {
                            // Removes only the first match and stops, so index shifting after the
                            // removal does not matter.
                            observableList.remove(i);
                            break;
                        }
                    }
                }
                break;
            case EUser_Td_update_Circle_Unread_count:
                loadUnReadInfo();
                break;
        }

    }


    private boolean canSendMsg() {
        // Needs a cached UserInfo; without one, messaging is refused and the toast is shown.
        UserInfo userInfo = UserInfo.getUserInfo(mUserId);
        return userInfo != null && userInfo.canSendMsg();
    }

    /**
     * 发消息
     */
    void sendMsg() {
        if (!canSendMsg()) {
            ToastUtils.showShort(getApplication().getString(R.string.other_not_friend_first_add));
            return;
        }
        // On success, opens ChatActivity with the chat under "conversation". A null result or a
        // timeout does nothing.
        TelegramManager.getTelegramManager().createPrivateChat(getApplication(), mUserId, new TgResultBlock<ChatInfo>() {
            @Override
            public void onResult(Map<String, Object> statusInfo, JsonObject response, ChatInfo data) {
                if (data != null) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("conversation", data);
                    startActivity(ChatActivity.class, bundle);
                }
            }

            @Override
            public void onTimeout(Map<String, Object> statusInfo) {

            }
        });

    }


    @Override
    public int initContentView() {
        return R.layout.item_my_album;
    }

    @Override
    public boolean showEmpty() {
        return false;
    }

    @Override
    public void onResume() {
        // Resets the cursor and reloads the first page, so returning to the page shows fresh posts
        // and counts. It also asks TelegramManager for a new unread count.
        super.onResume();
        KLog.d("onResume");
        loadUnReadInfo();
        TelegramManager.getTelegramManager().getCircleUnreadCount();
        currentBlogId = 0;
        requestData1(0, 1);
    }
}
