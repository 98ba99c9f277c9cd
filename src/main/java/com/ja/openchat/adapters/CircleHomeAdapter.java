/*
 * Renders a feed of circle posts (BlogInfo, item type 0) and their replies (BlogReplyInfo, item
 * type 1) and turns taps on their child views into TelegramManager requests: follow, like, delete
 * and fetching nested replies. Each request reports back through a TgResultBlock, whose callback
 * changes the cached item object in place and then redraws the row with notifyItemChanged; post
 * likes and follow changes are instead broadcast as EventBus events. Follow state comes from a
 * per-user BlogUserInfo cache that fills lazily. The first lookup for a user returns null and
 * starts a fetch, and the result redraws every row by that user. A constructor type above 2
 * switches every post row into detail mode, which adds full text, a remark box, a delete button
 * and text selection with copy.
 */
package com.ja.openchat.adapters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperButton;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.ja.openchat.ui.chat.PreviewWebViewActivity;
import com.ja.openchat.ui.found.CircleDetailActivity;
import com.ja.openchat.ui.found.CircleTopicActivity;
import com.ja.openchat.ui.found.OnCircleRemarkListener;
import com.ja.openchat.ui.found.OnPreviewMediaClickListener;
import com.ja.openchat.ui.found.PreviewCircleMediaActivity;
import com.ja.openchat.ui.me.MyAlbumFragment;
import com.ja.openchat.views.CustomCirclePopup;
import com.ja.openchat.views.LinkClickListener;
import com.ja.openchat.views.LinkTextViewMovementMethod;
import com.ja.openchat.views.UserAvatarView;
import com.ja.openchat.views.banner.Banner;
import com.ja.openchat.views.banner.ImageRoundHolderCreator;
import com.ja.openchat.views.banner.IndicatorView;
import com.ja.openchat.views.banner.OnPageItemClickListener;
import com.lqr.emoji.MoonUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.xiaoguang.selecttext.SelectTextHelper;
import com.zy.openchat.App;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgEvent;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.circle.BlogInfo;
import com.zy.openchat.core.model.circle.BlogReplyInfo;
import com.zy.openchat.core.model.circle.BlogReplysInfo;
import com.zy.openchat.core.model.circle.BlogUserInfo;
import com.zy.openchat.core.model.circle.InputBlogIdType;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.core.model.video.VideoInfo;
import com.zy.openchat.util.Common;
import com.zy.openchat.util.FastClickUtil;
import com.zy.openchat.util.TimeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

import org.greenrobot.eventbus.EventBus;

public class CircleHomeAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, CircleHomeViewHolder> implements LoadMoreModule, SelectTextHelper.OnSelectListener {
    /**
     * Banner indicator colours are resolved once from the application context when the adapter is
     * created, so binding a row does not look them up again.
     */
    private final int selectedColor = ContextCompat.getColor(App.getInstanse(), R.color.circle_selected_color);
    private final int unselectedColor = ContextCompat.getColor(App.getInstanse(), R.color.circle_unselected_color);

    /**
     * Set once from the constructor type. In convert it chooses full text, a visible remark box, a
     * hidden divider, a delete button on the user's own posts and text selection.
     */
    private boolean isDetail = false;
    /**
     * Raw constructor type. In convert, the value 2 hides the follow button on every post by
     * another user, even when that user's follow state is cached.
     */
    private int listType = 0;
    /**
     * Holds the helper of the most recently bound detail post. It is shared across rows, so the
     * copy action resets whichever helper was bound last.
     */
    private SelectTextHelper mSelectableTextHelper = null;
    /**
     * Used to open MyAlbumFragment in a container activity when an avatar is tapped.
     */
    private BaseViewModel viewModel;

    /**
     * Latest selection, written by onTextSelected and read by the copy item of the selection
     * popup.
     */
    private String selectedText;
    /**
     * Cache of BlogUserInfo keyed by user_id, which holds the follow state. It is filled by
     * updateBlogUserInfo and notifyBlogUserCache and emptied only by cleanUserCache.
     */
    private HashMap<Long, BlogUserInfo> blogUserInfoHashMap = new HashMap<>();

    /**
     * The type both sets the mode and is kept as listType. For example, 3 gives detail mode, 2
     * gives a list without follow buttons, and 0 or 1 give a plain list. The child view ids are
     * registered so the library reports taps on them as item child clicks.
     */
    public CircleHomeAdapter(int type, List<MultiItemEntity> data, BaseViewModel viewModel) {
        super(data);

        this.viewModel = viewModel;
        this.isDetail = type > 2;
        this.listType = type;
        addItemType(0, R.layout.item_circle_post);
        addItemType(1, R.layout.item_circle_remart);

        addChildClickViewIds(R.id.remark_et, R.id.remark_btn, R.id.like_btn, R.id.focus_btn, R.id.comment_btn, R.id.delete_btn, R.id.player_container, R.id.linearLayout,R.id.post_content);
    }

    /**
     * Applies a like change reported for a post to the first post row whose id equals
     * replyInfo.blog_id.blog_id. Reply rows are skipped by the instanceof check.
     */
    public void notifyLike(BlogReplyInfo replyInfo) {
        if (replyInfo == null || replyInfo.blog_id == null) {
            return;
        }

        // Each position goes through the overridden getItem, which yields null instead of
        // throwing, so a position that is no longer valid is simply skipped.
        for (int i = 0; i < getDefItemCount(); i++) {
            if (getItem(i) == null || !(getItem(i) instanceof BlogInfo)) {
                continue;
            }

            if (replyInfo.blog_id.blog_id != ((BlogInfo) getItem(i)).id) {
                continue;
            }

            BlogInfo blogInfo = (BlogInfo) getItem(i);
            // A report that matches the current liked flag is treated as already applied. Counting
            // it would add or subtract a like twice.
            if (replyInfo.liked == blogInfo.liked) {
                return;
            }

            // For example, a row with 5 likes and liked false, given a report with liked true,
            // becomes 6 and liked true. A drop below zero leaves the row untouched.
            int likeCount = replyInfo.liked ? blogInfo.like_count + 1 : blogInfo.like_count - 1;
            if (likeCount < 0) {
                return;
            }

            blogInfo.like_count = likeCount;
            blogInfo.liked = replyInfo.liked;
            notifyItemChanged(i);
            break;
        }
    }

    /**
     * Unlike the reply overload, this copies like_count and liked from the given post onto the
     * matching row as they are, instead of adjusting by one. Only the first row with the same id
     * is updated.
     */
    public void notifyLike(BlogInfo blogInfo) {
        if (blogInfo == null) {
            return;
        }

        for (int i = 0; i < getDefItemCount(); i++) {
            if (getItem(i) == null || !(getItem(i) instanceof BlogInfo)) {
                continue;
            }

            if (blogInfo.id != ((BlogInfo) getItem(i)).id) {
                continue;
            }

            BlogInfo object = (BlogInfo) getItem(i);
            object.like_count = blogInfo.like_count;
            object.liked = blogInfo.liked;
            notifyItemChanged(i);
            break;
        }
    }

    /**
     * Removes the first post row with this id through the library's remove, which also notifies
     * the removal. If no row has the id, nothing happens.
     */
    public void removeBlog(long blogId) {
        for (int i = 0; i < getDefItemCount(); i++) {
            if (getItem(i) == null || !(getItem(i) instanceof BlogInfo)) {
                continue;
            }

            if (blogId == ((BlogInfo) getItem(i)).id) {
                remove(i);
                break;
            }
        }
    }

    /**
     * Adds exactly one to reply_count of the matching post each time it is called. Calling it
     * twice for the same comment counts it twice.
     */
    public void notifyComment(BlogReplyInfo replyInfo) {
        if (replyInfo == null || replyInfo.blog_id == null) {
            return;
        }

        for (int i = 0; i < getDefItemCount(); i++) {
            if (getItem(i) == null || !(getItem(i) instanceof BlogInfo)) {
                continue;
            }

            if (replyInfo.blog_id.blog_id != ((BlogInfo) getItem(i)).id) {
                continue;
            }

            ((BlogInfo) getItem(i)).reply_count++;
            notifyItemChanged(i);
            break;
        }
    }

    /**
     * Caches the user and then redraws every post row by that user, not just the first, because
     * one author can own several rows. It is also the callback target of requestBlogUserInfo, so a
     * fetched user makes the follow buttons appear.
     */
    public void updateBlogUserInfo(BlogUserInfo userInfo) {
        if (userInfo == null) {
            return;
        }

        blogUserInfoHashMap.put(userInfo.user_id, userInfo);
        for (int i = 0; i < getDefItemCount(); i++) {
            if (getItem(i) == null || !(getItem(i) instanceof BlogInfo)) {
                continue;
            }

            if (userInfo.user_id == ((BlogInfo) getItem(i)).user_id) {
                notifyItemChanged(i);
            }
        }
    }


    /**
     * Dispatches on the clicked view id. The whole body sits in a try block that discards any
     * exception, so a failed cast or missing context ends the tap silently. Ids not tested here,
     * such as remark_et or delete_btn, do nothing in this method.
     */
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            MultiItemEntity remarkInfo = getItem(position);
            if (remarkInfo == null) {
                return;
            }

            int i = view.getId();
            if (i == R.id.focus_btn) {
                if (remarkInfo instanceof BlogInfo) {
                    BlogInfo blogInfo = (BlogInfo) remarkInfo;
                    // If the author is not cached yet, this starts a fetch and the tap is dropped.
                    // A later tap acts once the cache is filled.
                    BlogUserInfo userInfo = requestBlogUserInfo(blogInfo.user_id);
                    if (userInfo == null) {
                        return;
                    }

                    // Following happens at once. Unfollowing first asks for confirmation, and
                    // cancelling does nothing.
                    boolean follow = !userInfo.followed;
                    if (follow) {
                        actionFollow(blogInfo, follow, position);
                        return;
                    }
                    new XPopup.Builder(getContext()).autoDismiss(true).asConfirm(getContext().getString(R.string.dialog_title_tip),
                            getContext().getString(R.string.unfollow_the_user_text), getContext().getString(R.string.cancle_text),
                            getContext().getString(R.string.ok_text), new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    actionFollow(blogInfo, follow, position);
                                }
                            }
                            , new OnCancelListener() {
                                @Override
                                public void onCancel() {

                                }
                            }, false).show();
                }
            } else if (i == R.id.comment_btn) {
                if (remarkInfo instanceof BlogInfo) {
                    BlogInfo blogInfo = (BlogInfo) remarkInfo;
                    CircleDetailActivity.startDetail(getContext(), blogInfo.id, 1);
                }
            } else if (i == R.id.like_btn) {
                // The liked flag changes only when the server answers, so without this guard a
                // quick second tap would send the same request again.
                if (FastClickUtil.isFastClick(view)) {
                    return;
                }

                // Replies are sent as InputBlogIdType(false, id) and posts as (true, id). The
                // requested state is always the opposite of the current liked flag. Any item that
                // is not a reply is cast to BlogInfo.
                if (remarkInfo instanceof BlogReplyInfo) {
                    BlogReplyInfo replyInfo = (BlogReplyInfo) remarkInfo;
                    invokeLike(new InputBlogIdType(false, replyInfo.id), !replyInfo.liked, position);
                } else {
                    BlogInfo blogInfo = (BlogInfo) remarkInfo;
                    invokeLike(new InputBlogIdType(true, blogInfo.id), !blogInfo.liked, position);
                }
            } else if (i == R.id.player_container) {
                // Opens the post's media at page 0. It goes to the host listener when one is set,
                // otherwise to PreviewCircleMediaActivity.
                if (remarkInfo instanceof BlogInfo) {
                    BlogInfo blogInfo = (BlogInfo) remarkInfo;
                    if (onPreviewMediaClickListener != null) {
                        onPreviewMediaClickListener.onPreviewMediaClick(position, 0);
                    } else {
                        PreviewCircleMediaActivity.previewMedia(getContext(), blogInfo, position);
                    }
                }
            } else if (i == R.id.linearLayout) {
                // Shows a CustomCirclePopup built only from the context, with no data from the
                // tapped item.
                new XPopup.Builder(getContext())
                        .asCustom(new CustomCirclePopup(getContext()))
                        .show();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Shows progress and hides it on every outcome. On success it sets followed on the cached
     * BlogUserInfo and posts ECircle_Follow_Update; it does not redraw rows itself. On failure it
     * shows the server's errString, and on a null result or timeout it shows the generic request
     * error.
     */
    private void actionFollow(BlogInfo blogInfo, boolean follow, int position) {
        showProgress();
        TelegramManager.getTelegramManager().followBlog(getContext(), blogInfo.user_id, follow, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject body, TgResponse result) {
                hideProgress();
                if (result != null) {
                    if (result.ok) {
                        // This reads the cache again. If the cache was cleared while the request
                        // ran, this starts a fetch and the flag is not updated.
                        BlogUserInfo userInfo = requestBlogUserInfo(blogInfo.user_id);
                        if (userInfo != null) {
                            userInfo.followed = follow;
                            EventBus.getDefault().post(TgEvent.event(TelegramManager.EUser_TgEvent.ECircle_Follow_Update, userInfo));
                        }
                    } else {
                        showErrorTip(result.errString);
                    }
                } else {
                    showErrorTip(getContext().getString(R.string.request_error));
                }
            }

            @Override
            public void onTimeout(Map<String, Object> request) {
                hideProgress();
                showErrorTip(getContext().getString(R.string.request_error));
            }
        });
    }


    /**
     * Returns null for any position the library rejects, so the search loops and click handlers
     * can use plain null checks instead of bounds checks.
     */
    @Override
    public MultiItemEntity getItem(int position) {
        try {
            return super.getItem(position);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Captures the item object before the request, so the result applies to that object even if
     * rows move meanwhile. A reply row is redrawn at its current index, and is skipped if it is
     * gone (index -1). A post is not redrawn here; its updated object is posted as
     * ECircle_Like_Update. After every success the circle unread count is requested.
     */
    private void invokeLike(InputBlogIdType blogIdType, boolean like, int position) {
        final MultiItemEntity remarkInfo = getItem(position);
        TelegramManager.getTelegramManager().likeBlog(getContext(), blogIdType, like, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject body, TgResponse result) {
                hideProgress();
                if (result != null) {
                    if (result.ok) {
                        if (remarkInfo instanceof BlogReplyInfo) {
                            BlogReplyInfo info = (BlogReplyInfo) remarkInfo;
                            info.liked = like;
                            // For example, liked false with 3 likes and like true gives liked true
                            // with 4 likes; unliking from 3 gives 2.
                            info.like_count = like ? info.like_count + 1 : info.like_count - 1;
                            int current = getData().indexOf(remarkInfo);
                            if (current >= 0) {
                                notifyItemChanged(current);
                            }
                        } else if (remarkInfo instanceof BlogInfo) {
                            BlogInfo info = (BlogInfo) remarkInfo;
                            info.liked = like;
                            info.like_count = like ? info.like_count + 1 : info.like_count - 1;
                            EventBus.getDefault().post(TgEvent.event(TelegramManager.EUser_TgEvent.ECircle_Like_Update, info));
                        }
                        TelegramManager.getTelegramManager().getCircleUnreadCount();
                    } else {
                        showErrorTip(result.errString);
                    }
                } else {
                    showErrorTip(getContext().getString(R.string.request_error));
                }
            }

            @Override
            public void onTimeout(Map<String, Object> request) {
                hideProgress();
                showErrorTip(getContext().getString(R.string.request_error));
            }
        });
    }

    /**
     * Same as invokeLike, but for a nested reply held in a CircleInnerRemarkAdapter. It always
     * sends a reply id (false), changes the inner item and redraws only its row in the inner
     * adapter.
     */
    private void invokeInnerLike(CircleInnerRemarkAdapter adapter, long blogId, boolean like, int position) {
        final BlogReplyInfo remarkInfo = adapter.getItem(position);
        TelegramManager.getTelegramManager().likeBlog(getContext(), new InputBlogIdType(false, blogId), like, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject body, TgResponse result) {
                hideProgress();
                if (result != null) {
                    if (result.ok) {
                        remarkInfo.liked = like;
                        remarkInfo.like_count = like ? remarkInfo.like_count + 1 : remarkInfo.like_count - 1;
                        int current = adapter.getData().indexOf(remarkInfo);
                        if (current >= 0) {
                            adapter.notifyItemChanged(current);
                        }
                    } else {
                        showErrorTip(result.errString);
                    }
                } else {
                    showErrorTip(getContext().getString(R.string.request_error));
                }
            }

            @Override
            public void onTimeout(Map<String, Object> request) {
                hideProgress();
                showErrorTip(getContext().getString(R.string.request_error));
            }
        });
    }

    /**
     * Called from the first option of a post's more menu. On success it refreshes the unread count
     * and closes the screen when the context is a CircleDetailActivity. The row stays in this
     * adapter; removeBlog is the method that drops a post by id.
     */
    private void deleteBlog(long blogId, int position) {
        showProgress();
        TelegramManager.getTelegramManager().deleteBlog(getContext(), blogId, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject body, TgResponse result) {
                hideProgress();
                if (result != null) {
                    if (result.ok) {
                        TelegramManager.getTelegramManager().getCircleUnreadCount();
                        if (getContext() instanceof CircleDetailActivity) {
                            ((CircleDetailActivity) getContext()).finish();
                        }
                    } else {
                        showErrorTip(result.errString);
                    }
                } else {
                    showErrorTip(getContext().getString(R.string.request_error));
                }
            }

            @Override
            public void onTimeout(Map<String, Object> request) {
                hideProgress();
                showErrorTip(getContext().getString(R.string.request_error));
            }
        });
    }

    /**
     * Progress and error feedback appear only when the adapter's context is a BaseActivity. In any
     * other context these three helpers do nothing.
     */
    private void showProgress() {
        if (getContext() != null && getContext() instanceof BaseActivity) {
            ((BaseActivity) getContext()).showProgress();
        }
    }

    private void hideProgress() {
        if (getContext() != null && getContext() instanceof BaseActivity) {
            ((BaseActivity) getContext()).hideProgress();
        }
    }

    private void showErrorTip(String text) {
        if (getContext() != null && getContext() instanceof BaseActivity) {
            ((BaseActivity) getContext()).showErrorTip(text);
        }
    }

    /**
     * After this, the next bind or tap for each author misses the cache and fetches that author
     * again.
     */
    public void cleanUserCache() {
        blogUserInfoHashMap.clear();
    }

    /**
     * A cache hit returns the stored user. A miss starts an async fetch and returns null. Every
     * miss starts its own fetch, so each bind of an uncached author's row sends a request until
     * one answers. A timeout is ignored, and a null result is dropped by updateBlogUserInfo, so
     * that author's follow button stays hidden.
     */
    private BlogUserInfo requestBlogUserInfo(long userId) {
        if (blogUserInfoHashMap.containsKey(userId)) {
            return blogUserInfoHashMap.get(userId);
        }

        TelegramManager.getTelegramManager().getBlogUser(getContext(), userId, new TgResultBlock<BlogUserInfo>() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject body, BlogUserInfo result) {
                updateBlogUserInfo(result);
            }

            @Override
            public void onTimeout(Map<String, Object> request) {

            }
        });

        return null;
    }

    /**
     * Caches a user without redrawing any row, unlike updateBlogUserInfo. A null user is ignored.
     */
    private void notifyBlogUserCache(BlogUserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        blogUserInfoHashMap.put(userInfo.user_id, userInfo);
    }

    /**
     * When set, taps on video or banner media go to this listener with the row's adapter position
     * and the page index, instead of opening PreviewCircleMediaActivity.
     */
    private OnPreviewMediaClickListener onPreviewMediaClickListener;

    public void setPreviewMediaClickListener(OnPreviewMediaClickListener onPreviewMediaClickListener) {
        this.onPreviewMediaClickListener = onPreviewMediaClickListener;
    }

    /**
     * Binds one recycled row. Type 0 is cast to BlogInfo and any other type to BlogReplyInfo.
     * Every view is set on both branches of each check, so no state is left over from the item the
     * view showed before.
     */
    @Override
    protected void convert(CircleHomeViewHolder helper, MultiItemEntity item) {
        int viewType = item.getItemType();
        if (viewType == 0) {
            BlogInfo circleInfo = (BlogInfo) item;

            // The tag shows only when the post is pinned.
            helper.setGone(R.id.zhidingTag, !circleInfo.pinned);

            // The author comes from the UserInfo cache. If unknown, a default avatar and empty
            // name are shown and simple info is requested. isAvaterDownloaded is false when the
            // user is unknown or has a photo whose small version is not downloaded, and true
            // otherwise, including when there is no photo.
            UserInfo user = UserInfo.getUserInfo(circleInfo.user_id);
            UserAvatarView userAvatarView = helper.getView(R.id.headerImageView);
            if (user != null) {
                if (user.profile_photo != null && !user.profile_photo.isSmallPhotoDownloaded()) {
                    circleInfo.isAvaterDownloaded = false;
                } else {
                    circleInfo.isAvaterDownloaded = true;
                }
                helper.setText(R.id.nick_name, user.displayName());

                userAvatarView.showUser(user);
            } else {
                userAvatarView.showDefault();
                helper.setText(R.id.nick_name, "");
                circleInfo.isAvaterDownloaded = false;
                TelegramManager.getTelegramManager().getUserSimpleInfo(circleInfo.user_id);
            }

            // Hidden on the user's own posts. For others it depends on the cached BlogUserInfo:
            // hidden while unknown, hidden when listType is 2, otherwise shown styled as followed
            // (no icon, grey fill) or not followed (add icon, accent stroke on white).
            if (circleInfo.user_id == UserInfo.getUserInfo().id) {
                helper.setGone(R.id.focus_btn, true);
            } else {
                BlogUserInfo blogUserInfo = requestBlogUserInfo(circleInfo.user_id);
                if (blogUserInfo != null) {
                    if(listType == 2) {
                        helper.setGone(R.id.focus_btn, true);
                    }else{
                        helper.setGone(R.id.focus_btn, false);
                        SuperButton sbSolid = helper.getView(R.id.focus_btn);
                        if (blogUserInfo.followed) {
                            sbSolid.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            sbSolid.setTextColor(getContext().getResources().getColor(R.color.me_nick_name_color_text_sub));
                            sbSolid.setShapeStrokeColor(getContext().getResources().getColor(R.color.color_f5f9fa));
                            sbSolid.setShapeSolidColor(getContext().getResources().getColor(R.color.color_f5f9fa)).setUseShape();
                            sbSolid.setText(R.string.focused_text);
                        } else {
                            sbSolid.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.mipmap.follow_add), null, null, null);
                            sbSolid.setText(R.string.unfocus_text);
                            sbSolid.setTextColor(getContext().getResources().getColor(R.color.login_btn_bg_color));
                            sbSolid.setShapeStrokeColor(getContext().getResources().getColor(R.color.login_btn_bg_color));
                            sbSolid.setShapeSolidColor(getContext().getResources().getColor(R.color.white)).setUseShape();
                        }
                    }

                } else {
                    helper.setGone(R.id.focus_btn, true);
                }
            }

            Banner bannerView = helper.getView(R.id.banner_view);
            IndicatorView indicatorView = helper.getView(R.id.indicator);

            // Listeners are set again on every bind, so a recycled view gets a listener bound to
            // this row's item instead of the previous one.
            helper.getView(R.id.headerImageView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("userId", circleInfo.user_id);
                    viewModel.startContainerActivity(MyAlbumFragment.class.getCanonicalName(), bundle);
                }
            });

            // The more menu exists only on other users' posts. Option 0 calls deleteBlog and any
            // other option opens a report web page.
            if (UserInfo.getUserInfo().id == circleInfo.user_id) {
                helper.setGone(R.id.more_btn, true);
            } else {
                helper.setGone(R.id.more_btn, false);
                helper.getView(R.id.more_btn).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        new XPopup.Builder(getContext()).hasShadowBg(false)
                                .atView(v)
                                .asAttachList(new String[]{getContext().getString(R.string.block_this_activity), getContext().getString(R.string.report_text)},
                                        null,
                                        (position, text) -> {
                                            if (position == 0) {
                                                // The position is read when the option is chosen, so
                                                // it is the row's current position.
                                                deleteBlog(circleInfo.id, helper.getAdapterPosition());
                                            } else {
                                                PreviewWebViewActivity.loadUrl(getContext(), getContext().getString(R.string.report_text),
                                                        "000000000000000000000");
                                            }
                                        })
                                .show();
                    }
                });
            }

            // Called before the media layout is chosen, on every bind.
            circleInfo.checkMediaDownload(getContext());

            // A video post hides the indicator, makes the banner INVISIBLE so it still takes its
            // space, and shows the player wrapper. Glide loads the local video path and shows a
            // cover while loading: the downloaded thumbnail, or a placeholder drawable when there
            // is none.
            if (circleInfo.isVideoType()) {
                VideoInfo videoInfo = circleInfo.content.video;
                indicatorView.setVisibility(View.GONE);
                bannerView.setVisibility(View.INVISIBLE);
                helper.player_container_wrapper.setVisibility(View.VISIBLE);

                RequestBuilder<Drawable> cover = null;
                if (videoInfo.thumbnail != null && videoInfo.thumbnail.isThumbnailDownloaded()) {
                    cover = Glide.with(getContext())
                            .load(videoInfo.thumbnail.localPath());
                } else {
                    cover = Glide.with(getContext())
                            .load(R.drawable.image_chat_placeholder_white);
                }

                Glide.with(getContext())
                        .load(videoInfo.localVideoPath())
                        .thumbnail(cover)
                        .into(helper.mThumb);
            } else {
                helper.player_container_wrapper.setVisibility(View.GONE);
                // An empty or missing media list hides both the banner and the indicator.
                // Otherwise the indicator is styled with spacing 4 and radius 2.5, and the banner
                // is set to no autoplay with rounded image holders.
                List<Object> urlList = circleInfo.getMedioInfos();
                if (Common.isEmpty(urlList)) {
                    indicatorView.setVisibility(View.GONE);
                    bannerView.setVisibility(View.GONE);
                } else {
                    indicatorView.setIndicatorColor(unselectedColor).setIndicatorSelectorColor(selectedColor).setIndicatorSpacing(4).setIndicatorRadius(2.5f);
                    bannerView.setIndicator(indicatorView, false).setAutoPlay(false).setHolderCreator(new ImageRoundHolderCreator());

                    bannerView.setOnPageClickListener(new OnPageItemClickListener() {
                        @Override
                        public void onPageItemClick(View view, int position) {
                            if (onPreviewMediaClickListener != null) {
                                // The page index is passed on, so the preview opens at the tapped
                                // image.
                                onPreviewMediaClickListener.onPreviewMediaClick(helper.getAdapterPosition(), position);
                            } else {
                                PreviewCircleMediaActivity.previewMedia(getContext(), circleInfo, position);
                            }
                        }
                    });

                    indicatorView.setVisibility(View.VISIBLE);
                    bannerView.setVisibility(View.VISIBLE);
                    // Pages are set only after the indicator, holder creator and click listener
                    // are configured above.
                    bannerView.setPages(urlList);
                }
            }


            View line = helper.getView(R.id.line);
            TextView remartBtn = helper.getView(R.id.remark_et);

            // True only in detail mode on the user's own post. Then the delete button takes the
            // place of the date text.
            boolean delegate = isDetail && UserInfo.getUserInfo().id == circleInfo.user_id;
            helper.setGone(R.id.delete_btn, !delegate);
            helper.setGone(R.id.date_text, delegate);

            TextView contentView = helper.getView(R.id.post_content);
            if (!TextUtils.isEmpty(circleInfo.text)) {
                // Parses emoji and mentions in the text using the post's entities, or none when
                // entities is null.
                MoonUtils.identifyFaceExpressionAndAt(getContext(), contentView, circleInfo.text, 0
                        , circleInfo.entities != null ? circleInfo.entities.entities : null);

                contentView.setMovementMethod(new LinkTextViewMovementMethod(new LinkClickListener() {
                    @Override
                    public boolean onLinkClick(String url) {
                        if(TextUtils.isEmpty(url)){
                            return true;
                        }

                        // The URL is split on colons and only the second part is used. For
                        // example, a URL starting with @ whose second part is 42 opens the album
                        // of user 42. For @ links that part must parse as a long, and the context
                        // must be a BaseActivity.
                        String[] mentions = url.split(":");
                        if(mentions != null  && mentions.length > 1){
                            if(url.startsWith("#")){
                                CircleTopicActivity.start(getContext(), mentions[1]);
                            } else if(url.startsWith("@")) {
                                long objectId = Long.parseLong(mentions[1]);
                                Bundle bundle = new Bundle();
                                bundle.putLong("userId", objectId);
                                ((BaseActivity)getContext()).getViewModel()
                                        .startContainerActivity(MyAlbumFragment.class.getCanonicalName(), bundle);
                            }
                        }

                        // Every click is reported as handled, including empty URLs and URLs that
                        // match neither prefix.
                        return true;
                    }

                    @Override
                    public void onLongLinkClick(String url) {

                    }
                }));

                contentView.setVisibility(View.VISIBLE);
                if (isDetail) {
                    // The helper is stored in the view's tag, so rebinding the same view reuses it
                    // instead of building a second helper on the same TextView.
                    if (contentView.getTag() != null && contentView.getTag() instanceof SelectTextHelper) {
                        mSelectableTextHelper = (SelectTextHelper) contentView.getTag();
                    } else {
                        mSelectableTextHelper = new SelectTextHelper.Builder(contentView)
                                .setCursorHandleColor(ContextCompat.getColor(getContext(), R.color.nav_btn_bg))
                                .setCursorHandleSizeInDp(24)
                                .setSelectedColor(ContextCompat.getColor(getContext(), R.color.nav_btn_bg_4d))
                                .setSelectAll(true)
                                .setScrollShow(true)
                                .setSelectedAllNoPop(false)
                                .setMagnifierShow(true)
                                .setPopSpanCount(5)
                                .setPopStyle(R.drawable.shape_color_4c4c4c_radius_8, R.drawable.ic_arrow)
                                .addItem(R.mipmap.ic_msg_copy, getContext().getString(R.string.copy_text), new SelectTextHelper.Builder.onSeparateItemClickListener() {
                                    @Override
                                    public void onClick() {
                                        copy(mSelectableTextHelper, selectedText);
                                    }
                                }).build();

                        contentView.setTag(mSelectableTextHelper);
                    }

                    // This adapter becomes the selection listener, so onTextSelected records what
                    // the copy item will copy.
                    if (mSelectableTextHelper != null) {
                        mSelectableTextHelper.setSelectListener(this);
                    }
                }
            } else {
                contentView.setVisibility(View.GONE);
            }

            // Detail mode shows the full text and the remark box. List mode clamps the text to 2
            // lines and shows the divider.
            if (isDetail) {
                remartBtn.setVisibility(View.VISIBLE);
                line.setVisibility(View.GONE);
                contentView.setMaxLines(Integer.MAX_VALUE);
            } else {
                remartBtn.setVisibility(View.GONE);
                line.setVisibility(View.VISIBLE);
                contentView.setMaxLines(2);
            }

            // Counts are formatted into localized strings. The date is stored in seconds and
            // converted to milliseconds; for example, 60 becomes 60000.
            helper.setText(R.id.like_number_text, String.format(getContext().getString(R.string.like_number_text), circleInfo.likeNumber()));
            helper.setText(R.id.comment_text, String.format(getContext().getString(R.string.comment_number_text), circleInfo.replyNumber()));
            helper.setText(R.id.location_text, circleInfo.location != null ? circleInfo.location.address : "");
            helper.setText(R.id.date_text, TimeUtils.getMsgFormatTime(circleInfo.date * 1000L));

            // The activated state of the like button mirrors liked, and is updated by the like
            // callbacks through a redraw.
            helper.getView(R.id.like_btn).setActivated(circleInfo.liked);
        } else {
            BlogReplyInfo replyInfo = (BlogReplyInfo) item;
            // A reply row uses the same author logic as a post row: avatar, name, download flag
            // and a fetch for unknown users.
            UserInfo user = UserInfo.getUserInfo(replyInfo.user_id);
            UserAvatarView userAvatarView = helper.getView(R.id.user_image);

            if (user != null) {
                if (user.profile_photo != null && !user.profile_photo.isSmallPhotoDownloaded()) {
                    replyInfo.isAvaterDownloaded = false;
                } else {
                    replyInfo.isAvaterDownloaded = true;
                }
                helper.setText(R.id.user_name_text, user.displayName());

                userAvatarView.showUser(user);
            } else {
                userAvatarView.showDefault();
                helper.setText(R.id.user_name_text, "");
                replyInfo.isAvaterDownloaded = false;
                TelegramManager.getTelegramManager().getUserSimpleInfo(replyInfo.user_id);
            }


            helper.setText(R.id.post_time_text, TimeUtils.getMsgFormatTime(replyInfo.date * 1000L));
            helper.getView(R.id.like_btn).setActivated(replyInfo.liked);
            // The like count is shown only when it is not zero; otherwise the text is empty.
            helper.setText(R.id.like_btn, replyInfo.likeNumber() != 0 ? String.valueOf(replyInfo.likeNumber()) : "");
            helper.setText(R.id.remark_content, replyInfo.text);
            helper.getView(R.id.user_image).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("userId", replyInfo.user_id);
                    viewModel.startContainerActivity(MyAlbumFragment.class.getCanonicalName(), bundle);
                }
            });

            RecyclerView recyclerView = helper.getView(R.id.recyclerView);
            TextView textView = helper.getView(R.id.arrowBtn);

            // The nested reply area exists only when reply_count is above 0. The arrow text reads
            // collapse while expanded, and otherwise shows the number of further replies.
            if (replyInfo.reply_count > 0) {
                textView.setActivated(replyInfo.isExpand);
                textView.setVisibility(View.VISIBLE);
                textView.setText(replyInfo.isExpand ? getContext().getString(R.string.collapse_reply) :
                        String.format(getContext().getString(R.string.expand_more_replies_format), replyInfo.reply_count));

                if (replyInfo.isExpand) {
                    recyclerView.setVisibility(View.VISIBLE);
                    // Each bind of an expanded reply builds a new layout manager and a new
                    // CircleInnerRemarkAdapter over replyInfo.replys.
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

                    CircleInnerRemarkAdapter adapter = new CircleInnerRemarkAdapter(replyInfo.replys, replyInfo, viewModel);
                    adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            if (adapter != null && adapter instanceof CircleInnerRemarkAdapter) {
                                CircleInnerRemarkAdapter remarkAdapter = (CircleInnerRemarkAdapter) adapter;
                                BlogReplyInfo replyInfo = (BlogReplyInfo) remarkAdapter.getItem(position);
                                // The like button toggles the nested reply's like. Any other child
                                // tap opens the host's remark bar aimed at that nested reply,
                                // anchored on the parent of the tapped view, and only when the
                                // context implements OnCircleRemarkListener.
                                if (view.getId() == R.id.like_btn) {
                                    invokeInnerLike(remarkAdapter, replyInfo.id, !replyInfo.liked, position);
                                } else {
                                    if (getContext() instanceof OnCircleRemarkListener) {
                                        ((OnCircleRemarkListener) getContext()).showRemarkBar(new InputBlogIdType(false, replyInfo.id), getContext().getString(R.string.comment_text), (View) view.getParent());
                                    }
                                }
                            }
                        }
                    });

                    recyclerView.setAdapter(adapter);
                } else {
                    recyclerView.setVisibility(View.GONE);
                }

                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The first expand fetches the replies, passing reply_count and 0, and
                        // sets isRequestReplys so later expands reuse the stored list. A null
                        // result stores a null list. A timeout undoes the expand and shows a
                        // toast. Collapsing, or expanding after a fetch, only redraws the row, at
                        // the position it has when the redraw happens.
                        replyInfo.isExpand = !replyInfo.isExpand;

                        if (replyInfo.isExpand && !replyInfo.isRequestReplys) {
                            showProgress();
                            TelegramManager.getTelegramManager().getReplyReplys(getContext(), replyInfo.id, replyInfo.reply_count, 0, new TgResultBlock<BlogReplysInfo>() {
                                @Override
                                public void onResult(Map<String, Object> request, JsonObject body, BlogReplysInfo result) {
                                    hideProgress();
                                    replyInfo.isRequestReplys = true;
                                    replyInfo.replys = result == null ? null : result.replys;
                                    notifyItemChanged(helper.getAdapterPosition());
                                }

                                @Override
                                public void onTimeout(Map<String, Object> request) {
                                    replyInfo.isExpand = false;
                                    hideProgress();
                                    ToastUtils.showShort(getContext().getString(R.string.request_error));
                                }
                            });
                        } else {
                            notifyItemChanged(helper.getAdapterPosition());
                        }
                    }
                });
            } else {
                recyclerView.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onTextSelected(CharSequence content) {
        // Keeps the latest selection for the copy item. The other selection callbacks below do
        // nothing.
        selectedText = content.toString();
    }

    @Override
    public void onSelectAllShowCustomPop() {

    }

    @Override
    public void onDismissCustomPop() {

    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLongClick(View v) {

    }

    @Override
    public void onClickUrl(String url) {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onScrolling() {

    }

    /**
     * Copies the text with itself as the clip label, resets the helper to clear the selection, and
     * then shows the copied toast even when no clipboard service was returned.
     */
    private void copy(SelectTextHelper selectableTextHelper, String text) {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if(clipboard != null){
            ClipData clip = ClipData.newPlainText(text, text);
            clipboard.setPrimaryClip(clip);
        }

        if (selectableTextHelper != null) {
            selectableTextHelper.reset();
        }
        ToastUtils.showShort(getContext().getString(R.string.copied_text));
    }

    /**
     * Returns the library's count of data items, the same bound the search loops above use.
     */
    public int getRealItemCount() {
        return getDefItemCount();
    }

    /**
     * Supplies the load-more module the library asks for through LoadMoreModule, wrapping the
     * given adapter.
     */
    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
