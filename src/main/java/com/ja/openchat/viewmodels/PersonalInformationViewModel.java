/*
 * Drives the profile page of any user, defaulting to the signed-in one. The page shows header
 * info, say-hello and report entries, and a preview of the user's latest posts. setData picks the
 * user id from the arguments, and every onResume then reloads the blog user, the full info and the
 * post history through TelegramManager. Replies and EventBus events both lead to loadUserInfo,
 * which rebuilds the header from the cached UserInfo and userFullInfo. Media download events are
 * matched back to preview items by the post id inside the task id, and deleted posts are removed
 * from the preview.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.ja.openchat.ui.me.MyAlbumFragment;
import com.ja.openchat.ui.me.SayHelloFragment;
import com.ja.openchat.ui.report.ReportActivity;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgEvent;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.circle.BlogInfo;
import com.zy.openchat.core.model.circle.BlogListInfo;
import com.zy.openchat.core.model.circle.BlogUserInfo;
import com.zy.openchat.core.model.circle.CircleVisibleType;
import com.zy.openchat.core.model.config.AppConfigInfo;
import com.zy.openchat.core.model.file.FileInfo;
import com.zy.openchat.core.model.file.FileTaskInfo;
import com.zy.openchat.core.model.user.UserFullInfo;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.Common;

import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.KLog;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalInformationViewModel extends BaseViewModel {

    public ObservableField<UserInfo> userAvatar = new ObservableField<>();//头像地址
    public ObservableField<String> userName = new ObservableField<>();//用户名
    /**
     * This default text stays unless the full info brings a non-empty bio.
     */
    public ObservableField<String> userIntro = new ObservableField<>("暂无签名~");//个人介绍
    public ObservableField<Boolean> isSelf = new ObservableField<>(true);//自己

    public ObservableField<String> entity = new ObservableField<>();
    public ObservableField<Integer> position = new ObservableField<>(0);

    public ObservableField<String> distance = new ObservableField<>("");//距离
    public ObservableField<Boolean> isShowSayHello = new ObservableField<>(true);//是否显示打招呼按钮

    //朋友圈点击事件
    public BindingCommand albumOnClickCommand = new BindingCommand<>(() -> {
        Bundle bundle = new Bundle();
        bundle.putLong("userId", this.mUserId);
        startContainerActivity(MyAlbumFragment.class.getCanonicalName(), bundle);
    });

    //打招呼点击事件
    public BindingCommand hiOnClickCommand = new BindingCommand<>(() -> {

        Bundle bundle = new Bundle();
        bundle.putLong("userId", this.mUserId);
        startContainerActivity(SayHelloFragment.class.getCanonicalName(), bundle);
    });

    //举报
    public BindingCommand complaintOnClickCommand = new BindingCommand<>(() -> {
        Bundle bundle = new Bundle();
        bundle.putString("username", userName.get());
        // The report screen receives the id as a string, not a long.
        bundle.putString("userid", this.mUserId + "");
        startActivity(ReportActivity.class, bundle);
    });


    //给ItemView添加ViewModel
    public ObservableList<PersonalInformationItemViewModel> observableList = new ObservableArrayList<>();
    //给RecyclerView添加ObservableList
    public ItemBinding<PersonalInformationItemViewModel> itemBinding = ItemBinding.of(3, R.layout.item_person_information);

    /**
     * Holds the id of the last post in the most recent reply, which is the cursor a later page
     * would pass as lastBlogId.
     */
    private long currentBlogId = 0;//最后一条朋友圈blogId
    private BlogUserInfo mBlogUserInfo;

    private UserFullInfo userFullInfo;
    public long mUserId;

    public void setData(Bundle bundle) {
        if (bundle != null) {
            // Without a userId entry the signed-in user is shown; distance is read only when a
            // bundle exists.
            mUserId = bundle.getLong("userId", UserInfo.getUserInfo().id);
            distance.set(bundle.getString("distance"));
        } else {
            mUserId = UserInfo.getUserInfo().id;
        }
        AppConfigInfo appWithoutLoginConfigInfo = AppConfigInfo.getAppWithoutLoginConfigInfo();
        boolean canSeeComplaint = false;
        if (appWithoutLoginConfigInfo != null) {
            canSeeComplaint = appWithoutLoginConfigInfo.can_see_complaint;
        }
        // True only when the viewed id is the signed-in user's and the login-free config allows
        // complaints; a missing config counts as false.
        isSelf.set(UserInfo.getUserInfo().id == mUserId && canSeeComplaint);
    }

    public PersonalInformationViewModel(Application application) {
        super(application);
        entity.set("测试");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen reloads from the first page.
        requestData1(0, 1);
    }

    private void requestData1(long lastBlogId, int page) {
        // Page 1 always restarts from the newest posts, whatever lastBlogId was passed.
        if (page == 1) {
            lastBlogId = 0;
        }
        //加载用户信息,第一次需要加载
        if (lastBlogId == 0) {
            // The blog user info is fetched only when starting over, not for later pages.
            TelegramManager.getTelegramManager().getBlogUser(getApplication(), mUserId, new TgResultBlock<BlogUserInfo>() {
                @Override
                public void onResult(Map<String, Object> extra, JsonObject data, BlogUserInfo userType) {
                    mBlogUserInfo = userType;
                    loadUserInfo();
                }

                @Override
                public void onTimeout(Map<String, Object> extra) {
                }
            });
        }

        // Full info is fetched again on every request, whatever the page.
        TelegramManager.getTelegramManager().getUserFullInfo(getApplication(), mUserId, new TgResultBlock<UserFullInfo>() {
            @Override
            public void onResult(Map<String, Object> extra, JsonObject data, UserFullInfo userType) {
                userFullInfo = userType;
                loadUserInfo();
            }

            @Override
            public void onTimeout(Map<String, Object> extra) {
            }
        });
        int count = 20;
        // On a refresh the request grows to the current list size when that exceeds 20, so every
        // post already shown is fetched again.
        if (lastBlogId == 0 && !Common.isEmpty(observableList) && observableList.size() > count) {
            count = observableList.size();
        }
        TelegramManager.getTelegramManager().getCircleHistory(
                getApplication(), new CircleVisibleType(mUserId),
                lastBlogId, count, new TgResultBlock<BlogListInfo>() {
                    @Override
                    public void onResult(Map<String, Object> extra, JsonObject data, BlogListInfo info) {
                        if (info != null) {
                            if (info.blogs != null && info.blogs.size() > 0) {
                                // An empty reply leaves the cursor unchanged.
                                currentBlogId = info.blogs.get(info.blogs.size() - 1).id;
                            }
                            finishRefreshAndLoad(page, info.blogs);
                        } else {
                            finishRefreshAndLoad(page, null);
                        }
                    }

                    @Override
                    public void onTimeout(Map<String, Object> extra) {
                        // A timeout is handled like an empty reply, which empties the preview.
                        finishRefreshAndLoad(page, null);
                    }
                }
        );
    }

    private void finishRefreshAndLoad(int page, List<BlogInfo> blogs) {
        // The list is rebuilt rather than appended, whichever page was loaded.
        observableList.clear();
        if (blogs != null) {
            for (int i = 0; i < blogs.size(); i++) {
                // Keeps only indexes 0 to 2, so the preview holds at most three posts.
                if (i > 2) {
                    break;
                }
                observableList.add(new PersonalInformationItemViewModel(this, blogs.get(i)));
            }

        }
    }

    private void loadUserInfo() {
        // Reads the cached user for mUserId; if none is cached, the name and avatar keep their old
        // values until a later event.
        UserInfo info = UserInfo.getUserInfo(mUserId);
        if (info != null) {
            userAvatar.set(info);
            // Forces a refresh because set() with the same instance does not notify.
            userAvatar.notifyChange();
            userName.set(info.displayName());
            // The say-hello button shows only when messages can be sent to this user.
            isShowSayHello.set(info.canSendMsg());
        }

        if (userFullInfo != null && !TextUtils.isEmpty(userFullInfo.bio)) {
            userIntro.set(userFullInfo.bio);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTgEvent(TgEvent event) {
        // Every handled case needs data, so events without it are dropped here.
        if (event == null || event.data == null) {
            return;
        }

        switch (event.event) {
            case EUser_Td_Message_Photo_Ok:
            case EUser_Td_Message_Video_Ok:
                if (event.data instanceof FileTaskInfo) {
                    if (event.dataEx instanceof FileInfo) {
                        FileInfo fileInfo = (FileInfo) event.dataEx;
                        FileTaskInfo fileTaskInfo = (FileTaskInfo) event.data;
                        String id = fileTaskInfo.id;
                        // Task ids look like "blog_42", and the piece after the first underscore
                        // is compared with each preview post id.
                        if (!TextUtils.isEmpty(id) && id.contains("_")) {
                            String[] tmps = id.split("_");
                            if (tmps.length > 1) {
                                //blogId
                                for (int i = 0; i < observableList.size(); i++) {
                                    PersonalInformationItemViewModel itemViewModel = observableList.get(i);
                                    BlogInfo circleInfo = itemViewModel.circleInfo;
                                    // Read before the file update so it reflects the state before
                                    // this event.
                                    boolean videoDownloadEnough = circleInfo.isVideoDownloadEnough();
                                    if (tmps[1].equals(String.valueOf(circleInfo.id))) {
                                        switch (event.event) {
                                            case EUser_Td_Message_Photo_Ok:
                                                circleInfo.updatePhotoFile(fileInfo);
                                                break;
                                            case EUser_Td_Message_Video_Ok:
                                                circleInfo.updateVideoFile(fileInfo);
                                                break;
                                            default:
                                                break;
                                        }
                                        KLog.d("update==111----" + event.event + i);
                                        //视频如果之前没有加载完,刷新对应位置的数据
                                        if (event.event == TelegramManager.EUser_TgEvent.EUser_Td_Message_Video_Ok) {
                                            // Returns from the whole handler, because a video that
                                            // already had enough data needs no thumbnail refresh.
                                            if (videoDownloadEnough) {//之前已下载足够,则不刷新
                                                return;
                                            }
                                        }
                                        // Re-runs getMediaUrl so the item picks up the now-local
                                        // path and notifies its binding.
                                        KLog.d("update mediaUrl==  " + i + observableList.get(i).getMediaUrl());
                                        // Stops at the first matching post.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            case EUser_Td_Delete_Blog:
                if (event.data != null && event.data instanceof Long) {
                    long blogId = (long) event.data;
                    for (int i = 0; i < observableList.size(); i++) {
                        if (observableList.get(i).circleInfo != null && blogId == observableList.get(i).circleInfo.id) {
                            // Breaking right after the removal keeps the shifted indexes from
                            // being visited.
                            observableList.remove(i);
                            break;
                        }
                    }
                }
                break;
            case EUser_Td_Contact_Photo_Ok:
            case EUser_Td_UpdateContactInfo:
                if (event.data instanceof UserInfo) {
                    UserInfo userInfo = (UserInfo) event.data;
                    // Only changes to the viewed user refresh the header.
                    if (userInfo.id == mUserId) {
                        loadUserInfo();
                    }
                }
                break;
            case EUser_Td_Chat_User_Full_Info:
                if (event.data instanceof Long) {
                    long userId = (long) event.data;
                    if (mUserId == userId) {
                        // The user id arrives in data and the full info in dataEx.
                        if (event.dataEx != null && event.dataEx instanceof UserFullInfo) {
                            userFullInfo = (UserFullInfo) event.dataEx;
                            loadUserInfo();
                        }
                    }
                }
                break;
            case EUser_Td_UpdateUserInfo:
                // Applied for any user update, without checking the id.
                loadUserInfo();
                break;

            default:
                break;
        }
    }

}
