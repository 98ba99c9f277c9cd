/*
 * Shows a list of circle posts as a full-screen vertical pager, with one page for each photo of a
 * post or a single page for a post without photos, and plays videos in one shared player that is
 * moved into whichever page is selected. The posts arrive in the launch intent, and addData
 * flattens them into the parallel lists mVideoList and mBlogIndexs that the adapter reads; pull-up
 * pages from getCircleHistory are appended the same way. Selecting a page runs startPlay, which
 * binds that page through initCurrentView and records mCurrentViewHolder and mCurrentBlogInfo, the
 * shared state that every action callback and event handler checks before redrawing. Like, follow,
 * comment and more-menu actions call TelegramManager, update the cached models and announce
 * changes over EventBus. Pulling down on the entry page closes the screen instead of refreshing.
 */
package com.ja.openchat.ui.found;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperButton;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dueeeke.videoplayer.player.VideoView;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.ja.openchat.ui.base.JaBaseActivity;
import com.ja.openchat.ui.chat.ForwardActivity;
import com.ja.openchat.ui.chat.GoChatPicEditActivity;
import com.ja.openchat.ui.chat.MessageViewModel;
import com.ja.openchat.ui.me.MyAlbumFragment;
import com.ja.openchat.ui.tiktok.TikTokController;
import com.ja.openchat.ui.tiktok.TikTokRenderViewFactory;
import com.ja.openchat.views.BottomSheetBar;
import com.ja.openchat.views.InputAwareLayout;
import com.ja.openchat.views.NoScrollVerticalViewPager;
import com.ja.openchat.views.UserAvatarView;
import com.ja.openchat.views.Utils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.nanchen.compresshelper.CompressHelper;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider;
import com.zy.openchat.App;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgEvent;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.circle.BlogInfo;
import com.zy.openchat.core.model.circle.BlogListInfo;
import com.zy.openchat.core.model.circle.BlogReplyInfo;
import com.zy.openchat.core.model.circle.BlogUserInfo;
import com.zy.openchat.core.model.circle.CircleVisibleType;
import com.zy.openchat.core.model.circle.InputBlogIdType;
import com.zy.openchat.core.model.circle.OnReplyScollEvent;
import com.zy.openchat.core.model.circle.RefreshBlogEvent;
import com.zy.openchat.core.model.circle.RefreshBlogReplyEvent;
import com.zy.openchat.core.model.file.FileInfo;
import com.zy.openchat.core.model.file.FileTaskInfo;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.photo.PhotoInfo;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.core.model.video.UploadMedioInfo;
import com.zy.openchat.core.model.video.VideoInfo;
import com.zy.openchat.util.Common;
import com.zy.openchat.util.SingleMediaScanner;
import com.zy.openchat.util.glide.GlideApp;
import com.zy.openchat.util.share.GoShare;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements OnCircleRemarkListener so that comment dialogs can open the shared input bar through
 * showRemarkBar.
 */
public class CircleVerticalActivity extends JaBaseActivity implements OnCircleRemarkListener {


    @BindView(com.ja.openchat.R.id.mainTitleLayout)
    View mainTitleLayout;
    @BindView(com.ja.openchat.R.id.rootLinearLayout)
    InputAwareLayout rootLinearLayout;

    @BindView(com.ja.openchat.R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Built on the first call to showRemarkBar and reused after that; each call only retargets it,
     * so its one send callback serves every later comment target.
     */
    private BottomSheetBar mBottomSheetBar;

    @BindView(com.ja.openchat.R.id.vvp)
    NoScrollVerticalViewPager mViewPager;

    private Tiktok2Adapter mTiktok2Adapter;
    /**
     * A single player for the whole screen; startPlay releases it, detaches it and re-adds it to
     * the selected page, so at most one page ever holds it.
     */
    private VideoView mVideoView;
    private TikTokController mController;
    /**
     * Adapter position of the page last made current by startPlay; onPageSelected compares against
     * it to skip a reselect, and the refresh boundary decider reads it.
     */
    private int mCurPos;

    /**
     * One entry per page: the post, repeated for each of its photos. Posts A with 3 photos and B
     * with none give [A,A,A,B] here and [0,1,2,0] in mBlogIndexs; both lists are indexed by the
     * same pager position, so they must always grow and clear together.
     */
    private List<BlogInfo> mVideoList = new ArrayList<>();
    /**
     * Photo index within the post for the page at the same position, or 0 for a post without
     * photos.
     */
    private List<Integer> mBlogIndexs = new ArrayList<>();

    /**
     * Visibility type passed to getCircleHistory, taken from the blogType extra.
     */
    private int mType = 0;
    /**
     * Number of the last page requested; onLoadMore increments it before requesting, and a
     * load-more timeout rolls it back.
     */
    private int mCurrentPage = 1;

    /**
     * Follow info keyed by user id, filled asynchronously by getBlogUserInfo and updated after
     * follow changes; a missing key means not loaded yet, and callers then treat the follow state
     * as unknown.
     */
    private HashMap<Long, BlogUserInfo> blogUserInfoHashMap = new HashMap<>();

    @BindView(com.ja.openchat.R.id.headerImageView)
    UserAvatarView headerImageView;

    @BindView(com.ja.openchat.R.id.userNameText)
    TextView userNameText;

    @BindView(com.ja.openchat.R.id.focus_btn)
    SuperButton focus_btn;

    /**
     * Created on the first sendMedia call.
     */
    private MessageViewModel messageViewModel;

    /**
     * The post and view holder of the page last bound by initCurrentView, both null until the
     * first page plays; handlers only redraw the page when the affected post or user matches
     * these.
     */
    private BlogInfo mCurrentBlogInfo = null;
    private Tiktok2Adapter.ViewHolder mCurrentViewHolder = null;

    /**
     * One flag for the whole screen, so turning detail text mode on in one page keeps it on for
     * pages bound afterwards.
     */
    private boolean isDetailMode = false;

    /**
     * Opens the viewer; blogIndex indexes blogInfos, childIndex picks the photo inside that post,
     * and currentPage is the list page the posts came from so that load-more continues after it.
     * The list travels as a Serializable extra and is read back in initData.
     */
    public static void start(Context context, int blogType, ArrayList<BlogInfo> blogInfos, int blogIndex, int childIndex, int currentPage) {
        Intent intent = new Intent(context, CircleVerticalActivity.class);
        intent.putExtra("blogs",blogInfos);
        intent.putExtra("index", blogIndex);
        intent.putExtra("blogType", blogType);
        intent.putExtra("childIndex", childIndex);
        intent.putExtra("currentPage", currentPage);
        context.startActivity(intent);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return com.ja.openchat.R.layout.activity_circle_vertical;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void initData() {
        // Reads the launch extras, closes the screen when no posts were passed, flattens the posts
        // and finds the start page. The adapter and player must exist before the posted runnable
        // runs, because startPlay uses both.
        ArrayList<BlogInfo> weiboList =null;
        int  currentIndex = 0;
        int childIndex =0;
        if(getIntent()!=null){
            mType = getIntent().getIntExtra("blogType",0);
            weiboList = (ArrayList<BlogInfo>) getIntent().getSerializableExtra("blogs");
            currentIndex = getIntent().getIntExtra("index",0);
            childIndex = getIntent().getIntExtra("childIndex",0);
            mCurrentPage = getIntent().getIntExtra("currentPage",1);

        }

        if(Common.isEmpty(weiboList)){
            //close
            finish();
            return;
        }

        // The lists are empty at this point, so the flattened index returned here equals the pager
        // position of the requested photo.
        final int targetIndex = addData(weiboList,true,currentIndex,childIndex);

        initSmartRefresh(targetIndex);

        initViewPager();
        initVideoView();
        // Posted so that it runs after the pager has laid out its children, which startPlay
        // searches by position.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                // The pager already sits at 0 and mCurPos starts at 0, so selecting item 0 would
                // not reach startPlay through the listener; page 0 is started directly instead.
                // Any other target goes through onPageSelected.
                if (targetIndex == 0){
                    startPlay(targetIndex);
                }else {
                    mViewPager.setCurrentItem(targetIndex, false);
                }
            }
        });

    }

    /**
     * Appends one page for each photo, or one page for a post with null content or no photos, to
     * both lists at once. When findTargetIndex is set it returns the page number counted from 0
     * within this batch for the given post and photo; otherwise it returns 0. For posts [A with 3
     * photos, B with none], target (0, 2) returns 2 and target (1, 0) returns 3. A target that
     * matches nothing, such as a photo index past the post's count, leaves 0. Every page of one
     * post gets the same BlogInfo object.
     */
    private int addData(ArrayList<BlogInfo> weiboList,boolean findTargetIndex,int targetBlogIndex,int targetChildIndex){
        int targetIndex = 0;
        int dataIndex = 0;
        int count = weiboList.size();
        for (int i = 0; i < count; i++) {
            BlogInfo blogInfo = weiboList.get(i);
            if (blogInfo.content != null && !Common.isEmpty(blogInfo.content.photos)) {
                int photoCount = blogInfo.content.photos.size();
                for (int j = 0; j < photoCount; j++) {
                    PhotoInfo photo = blogInfo.content.photos.get(j);
                    if(findTargetIndex){
                        // Both the post index and the photo index must match here, while a post
                        // without photos below is matched on its post index alone.
                        if (i == targetBlogIndex && targetChildIndex == j) {
                            targetIndex = dataIndex;
                        }
                    }

                    mVideoList.add(blogInfo);
                    mBlogIndexs.add(j);
                    dataIndex ++;
                }
            } else {
                if(findTargetIndex){
                    if (i == targetBlogIndex) {
                        targetIndex = dataIndex;
                    }
                }

                dataIndex ++;
                mVideoList.add(blogInfo);
                mBlogIndexs.add(0);
            }
        }
        return targetIndex;
    }

    /**
     * Turns the pull-down header into an exit gesture and the pull-up footer into load-more.
     * targetIndex is captured, so pull-to-exit only works on the page the viewer opened on.
     */
    private void initSmartRefresh(final int targetIndex){
        ClassicsFooter footer = new ClassicsFooter(CircleVerticalActivity.this);
        footer.setDrawableProgressSize(21);
        footer.setTextSizeTitle(14);
        footer.setAccentColor(Color.parseColor("#ffffff"));
        footer.setFinishDuration(1);
        smartRefreshLayout.setRefreshFooter(footer);


        // These are static fields of ClassicsHeader, so the exit wording set here applies
        // process-wide, not just to the header built below.
        ClassicsHeader.REFRESH_HEADER_PULLING = getString(com.ja.openchat.R.string.down_to_exit);
        ClassicsHeader.REFRESH_HEADER_REFRESHING = getString(com.ja.openchat.R.string.exiting_text);
        ClassicsHeader.REFRESH_HEADER_RELEASE = getString(com.ja.openchat.R.string.release_to_exit);

        ClassicsHeader header= new ClassicsHeader(CircleVerticalActivity.this);
        header.setEnableLastTime(false);
        header.setTextSizeTitle(14);
        header.setDrawableProgressSize(21);
        header.setTextSizeTime(10);
        header.setFinishDuration(1);
        header.setAccentColor(Color.parseColor("#ffffff"));
        smartRefreshLayout.setRefreshHeader(header);
        // A pull-down finishes the activity instead of reloading, and a pull-up requests the next
        // page of posts.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request; onTimeout in requestData restores it if the
                // request fails.
                mCurrentPage++;
                requestData(mCurrentPage);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                finish();

            }
        });

        smartRefreshLayout.setScrollBoundaryDecider(new ScrollBoundaryDecider() {
            @Override
            public boolean canRefresh(View content) {
                // Pull-to-exit is allowed only when there is a single page or the current page is
                // the entry page; on any other page, a pull down at the top does nothing.
                return (mVideoList.size() == 1 || mCurPos == targetIndex );
            }

            @Override
            public boolean canLoadMore(View content) {
                // Load-more is allowed only on the last page, or when there is just one page.
                return (mVideoList.size() == 1 || mCurPos == mVideoList.size() - 1);
            }
        });

    }

    /**
     * Asks for up to 20 posts after the cursor from getLastBlogId. A result for page 1 replaces
     * both lists, while later pages are appended through addData.
     */
    protected void requestData(final int page){

        TelegramManager.getTelegramManager().getCircleHistory(CircleVerticalActivity.this, new CircleVisibleType(mType, null), getLastBlogId(page), 20, new TgResultBlock<BlogListInfo>() {
            @Override
            public void onResult(Map<String, Object> context, JsonObject dataEx, BlogListInfo result) {

                if(result!=null&&result.blogs!=null){
                    // Both lists are cleared together before refilling so that their positions
                    // stay aligned.
                    if(page==1){
                        smartRefreshLayout.finishRefresh();
                        mVideoList.clear();
                        mBlogIndexs.clear();
                        addData(result.blogs, false, 0, 0);
                        // An empty first page marks the list as having no more data.
                        smartRefreshLayout.setNoMoreData(Common.isEmpty(result.blogs));

                    }else{
                        if(Common.isEmpty(result.blogs)){
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }else{
                            smartRefreshLayout.finishLoadMore();
                        }

                        addData(result.blogs, false, 0, 0);
                    }
                    // The adapter shares the same list objects, so it only needs to be told that
                    // they changed.
                    mTiktok2Adapter.notifyDataSetChanged();
                }else{
                    // A null result or a null blog list ends loading in the no-more-data state,
                    // whichever page was asked for.
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onTimeout(Map<String, Object> context) {
                if(page==1){
                    smartRefreshLayout.finishRefresh(false);
                }else{
                    // Rolls the page counter back so that the next pull-up asks for the same page
                    // again.
                    mCurrentPage = page - 1;
                    smartRefreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    /**
     * The follow button and the avatar sit in the activity's shared title bar, not in each page,
     * so taps on them are forwarded to the current page's view; before any page is bound they do
     * nothing.
     */
    @OnClick(value = {com.ja.openchat.R.id.focus_btn, com.ja.openchat.R.id.headerImageView, com.ja.openchat.R.id.ivBackBtn})
    void onClick(View v) {
        switch (v.getId()) {
            case com.ja.openchat.R.id.ivBackBtn:{
                onBackPressed();
                break;
            }
            case com.ja.openchat.R.id.focus_btn:
            case com.ja.openchat.R.id.headerImageView:{
                if(mCurrentViewHolder!=null){
                    mCurrentViewHolder.mTikTokView.onClick(v);
                }
                break;
            }
        }
    }

    /**
     * Cursor for getCircleHistory: 0 for the first page, otherwise the id of the post behind the
     * last page. A post with several photos fills several trailing entries, but they all share the
     * same id.
     */
    private long getLastBlogId(int currentPage){
        if(currentPage==1){
            return 0;
        }

        return mVideoList.get(mVideoList.size() - 1).id;
    }

    /**
     * Sets up one looping player with the TikTok render factory and controller; startPlay later
     * attaches each selected page's view to this controller.
     */
    private void initVideoView() {
        mVideoView = new VideoView(this);
        mVideoView.setLooping(true);

        mVideoView.setRenderViewFactory(TikTokRenderViewFactory.create());

        mController = new TikTokController(this);

        mController.addDefaultControlComponent("预览");

        mVideoView.setVideoController(mController);
    }

    /**
     * Re-applies the current video size so that rendering follows the new orientation, and stops
     * swiping between pages while in landscape.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mVideoView != null && mVideoView.getVideoSize() != null) {
            mVideoView.onVideoSizeChanged(mVideoView.getVideoSize()[0], mVideoView.getVideoSize()[1]);
        }
        mViewPager.setNoScroll(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    /**
     * Pushes the title bar below the status bar with a top margin and hands the same height to the
     * adapter. Up to 4 pages on each side of the current one stay attached, and startPlay can only
     * find pages that are attached.
     */
    private void initViewPager() {
        int statusHeight = ImmersionBar.getStatusBarHeight(this);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mainTitleLayout.getLayoutParams();
        layoutParams.topMargin = statusHeight;
        mViewPager.setOffscreenPageLimit(4);

        mTiktok2Adapter = new Tiktok2Adapter(mVideoList,mBlogIndexs,statusHeight);
        mViewPager.setAdapter(mTiktok2Adapter);
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            private boolean mIsReverseScroll;
            // Holds the pager position captured when a drag starts; onPageScrolled compares the
            // scroll position against it.
            private int mCurItem;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                if (position == mCurItem) {
                    return;
                }
                mIsReverseScroll = position < mCurItem;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Skips a reselect of the current page so that the shared player is not restarted.
                if (position == mCurPos) return;
                startPlay(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    // Recorded at drag start so onPageScrolled can compare against the page the
                    // drag began on.
                    mCurItem = mViewPager.getCurrentItem();
                }
            }
        });
    }



    /**
     * Finds the attached child whose holder has this position; every child's tag is expected to be
     * a Tiktok2Adapter.ViewHolder. If no attached child matches, for example before layout,
     * nothing happens.
     */
    private void startPlay(int position) {
        int count = mViewPager.getChildCount();
        for (int i = 0; i < count; i++) {
            Tiktok2Adapter.ViewHolder viewHolder = (Tiktok2Adapter.ViewHolder) mViewPager.getChildAt(i).getTag();
            if (viewHolder.mPosition != position){
                continue;
            }
            BlogInfo blogInfo = mVideoList.get(position);
            // The page is already current and has a video, which is the case when download events
            // call startPlay again. A paused player with progress restarts and seeks back to where
            // it was, a paused player at 0 reloads the local path, and a playing player is left
            // alone.
            if(mCurrentViewHolder == viewHolder && blogInfo.content!=null && blogInfo.content.video!=null){

                long currentPosition = mVideoView.getCurrentPosition();

                if(!mVideoView.isPlaying()&&currentPosition>0){
                    mVideoView.start();
                    mVideoView.seekTo(currentPosition);
                }else if(!mVideoView.isPlaying()){
                    mVideoView.setUrl(blogInfo.content.video.localVideoPath());
                    mVideoView.start();
                }

                return;
            }

            // A different page becomes current: its listener and data are bound and the title bar
            // is refreshed before the player moves.
            initCurrentView(viewHolder);

            mCurPos = position;

            // Released before the player is detached and given a new URL so that the previous
            // stream stops; photo pages leave the released player detached.
            mVideoView.release();

            Utils.removeViewFormParent(mVideoView);

            if(blogInfo.content!=null && blogInfo.content.video!=null){
                String path = blogInfo.content.video.localVideoPath();

                mVideoView.setUrl(path);

                // Registers the page's view with the controller so that the overlay follows the
                // player on this page.
                mController.addControlComponent(viewHolder.mTikTokView, true);

                // Index 0 puts the video under the page's other children, so the overlay stays on
                // top.
                viewHolder.mPlayerContainer.addView(mVideoView, 0);

                mVideoView.start();
            }


            // Only one child can hold a given position, so the search stops at the first match.
            break;
        }
    }

    /**
     * Makes the page current, installs a listener whose callbacks are bound to this post and
     * holder, and then draws the page and the title bar. The listener is replaced each time a page
     * becomes current.
     */
    private void initCurrentView(Tiktok2Adapter.ViewHolder viewHolder){
        if(viewHolder==null){
            return;
        }

        mCurrentViewHolder = viewHolder;
        final BlogInfo blogInfo = mVideoList.get(viewHolder.mPosition);
        mCurrentBlogInfo = blogInfo;

        viewHolder.mTikTokView.setListener(new OnCircleVerticalViewHandleListener(){
            @Override
            public void onFocusClick() {
                invokeFocusClick(blogInfo,viewHolder);
            }

            @Override
            public void onUserHeadClick() {
                Bundle bundle = new Bundle();
                bundle.putLong("userId", blogInfo.user_id);
                // Opens the author's album page, keyed by the post's user_id.
                viewModel.startContainerActivity( MyAlbumFragment.class.getCanonicalName(),bundle);
            }

            @Override
            public void onLikeClick() {
                invokeLike(blogInfo,viewHolder);
            }

            @Override
            public void onCommentClick() {
                invokeComment(blogInfo,viewHolder);
            }

            // Left empty, so this action has no effect on this screen.
            @Override
            public void onMoneyClick() {

            }

            @Override
            public boolean isDetailTextMode() {
                return isDetailMode;
            }

            @Override
            public void setDetailMode(boolean detailTextMode) {
                // Stores the flag screen-wide and redraws the page so that the new text mode shows
                // right away.
                isDetailMode = detailTextMode;
                viewHolder.mTikTokView.setData(blogInfo,mBlogIndexs.get(viewHolder.mPosition));

            }

            @Override
            public void onMoreClick() {
                // Passes this page's photo index so that the menu acts on the photo shown, not on
                // the post's first photo.
                showMoreDialog(blogInfo,mBlogIndexs.get(viewHolder.mPosition));
            }

            @Override
            public BlogUserInfo requestBlogUserInfo(long userId) {
               // May return null on the first request for a user; the value then arrives later
               // through updateBlogUserInfo.
               return getBlogUserInfo(userId,blogInfo,viewHolder);
            }
        });

        viewHolder.mTikTokView.setData(blogInfo,mBlogIndexs.get(viewHolder.mPosition));
        setUserView(blogInfo,viewHolder);
    }

    /**
     * Fills the shared title bar with the author's name, avatar and follow button. An unknown
     * author shows the default avatar, an empty name and a request to getUserSimpleInfo.
     */
    private void setUserView(BlogInfo blogInfo, Tiktok2Adapter.ViewHolder viewHolder){
        final UserInfo userInfo = UserInfo.getUserInfo(blogInfo.user_id);

        if(userInfo!=null){

            // isAvaterDownloaded is false only when the author has a profile photo whose small
            // size is not downloaded; no photo, or a downloaded photo, counts as true.
            if(userInfo.profile_photo!=null && !userInfo.profile_photo.isSmallPhotoDownloaded()){
                blogInfo.isAvaterDownloaded = false;
            }else{
                blogInfo.isAvaterDownloaded = true;
            }

            userNameText.setText(userInfo.displayName());
            headerImageView.showUser(userInfo);

        }else {
            headerImageView.showDefault();
            userNameText.setText("");
            blogInfo.isAvaterDownloaded = false;

            TelegramManager.getTelegramManager().getUserSimpleInfo(blogInfo.user_id);
        }

        // The follow button is hidden on the viewer's own posts.
        if(blogInfo.user_id == (UserInfo.getUserInfo().id)){
            focus_btn.setVisibility(View.GONE);
        }else{
            BlogUserInfo blogUserInfo = getBlogUserInfo(blogInfo.user_id,blogInfo,viewHolder);
            // With no cached follow info the button stays hidden; when the fetch started by
            // getBlogUserInfo returns, updateBlogUserInfo calls back here and the button appears.
            if (blogUserInfo != null) {
                focus_btn.setVisibility(View.VISIBLE);
                // A followed author gets a muted filled button with no icon; otherwise the button
                // is outlined with the add icon.
                if (blogUserInfo.followed) {
                    focus_btn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    focus_btn.setTextColor(getResources().getColor(com.ja.openchat.R.color.me_nick_name_color_text_sub));
                    focus_btn.setShapeStrokeColor(getResources().getColor(com.ja.openchat.R.color.color_f5f9fa));
                    focus_btn.setShapeSolidColor(getResources().getColor(com.ja.openchat.R.color.color_f5f9fa)).setUseShape();
                    focus_btn.setText(getString(com.ja.openchat.R.string.focused_text));
                } else {
                    Drawable drawable = ContextCompat.getDrawable(this, com.ja.openchat.R.mipmap.follow_add);
                    focus_btn.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    focus_btn.setText(getString(com.ja.openchat.R.string.unfocus_text));
                    focus_btn.setTextColor(getResources().getColor(com.ja.openchat.R.color.login_btn_bg_color));
                    focus_btn.setShapeStrokeColor(getResources().getColor(com.ja.openchat.R.color.login_btn_bg_color));
                    focus_btn.setShapeSolidColor(getResources().getColor(com.ja.openchat.R.color.white)).setUseShape();
                }
            }else {
                focus_btn.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Opens the comment dialog for this post; when the dialog asks for an input bar, the request
     * is passed on to showRemarkBar.
     */
    private void invokeComment(BlogInfo blogInfo, Tiktok2Adapter.ViewHolder viewHolder) {


        new XPopup.Builder(CircleVerticalActivity.this)
                .moveUpToKeyboard(false)
                .isDestroyOnDismiss(true)
                .asCustom(new CircleCommentDialog(CircleVerticalActivity.this,viewModel,blogInfo, new OnCircleCommentListener() {
                    @Override
                    public void onCircleComment(InputBlogIdType inputBlogIdType, String hint, View view) {
                        showRemarkBar(inputBlogIdType,hint,view);
                    }
                }))
                .show();
    }

    @Override
    public void showRemarkBar(final InputBlogIdType inputBlogIdType, String hint, View view) {
        if(mBottomSheetBar==null){
            mBottomSheetBar = BottomSheetBar.delegation(this, rootLinearLayout);

            mBottomSheetBar.setCallback(new BottomSheetBar.OnBottomCallback() {
                @Override
                public void onShow(int[] location) {
                    // Posts the bar's on-screen location as an OnReplyScollEvent for subscribers
                    // that position the reply list.
                    EventBus.getDefault().post(new OnReplyScollEvent(location));
                }
                @Override
                public void onClickSend(InputBlogIdType inputBlogIdType, String text) {
                    showProgress();
                    TelegramManager.getTelegramManager().commentBlog(CircleVerticalActivity.this, inputBlogIdType, text, new TgResultBlock<TgResponse>(){
                        @Override
                        public void onResult(Map<String, Object> context, JsonObject dataEx, TgResponse result) {
                            hideProgress();

                            if (result != null) {
                                if (result.ok) {
                                    // The input is cleared only after a successful send, so failed
                                    // text stays in the bar for a retry.
                                    mBottomSheetBar.clean();
                                    // Tells reply lists to reload so that the new comment appears.
                                    EventBus.getDefault().post(new RefreshBlogReplyEvent());

                                } else {
                                    showErrorTip(result.errString);
                                }
                            } else {
                                showErrorTip(getString(com.ja.openchat.R.string.request_error));
                            }
                        }

                        @Override
                        public void onTimeout(Map<String, Object> context) {
                            hideProgress();
                            showErrorTip(getString(com.ja.openchat.R.string.request_error));
                        }
                    });
                }
            });
        }

        mBottomSheetBar.setTargetId(inputBlogIdType);
        mBottomSheetBar.show(hint, view);
    }

    /**
     * Toggles the like, but changes the local model only after the server confirms it. A post with
     * liked false and like_count 5 sends true and becomes true with 6 on success; unliking it
     * again brings it back to 5.
     */
    private void invokeLike(BlogInfo blogInfo, Tiktok2Adapter.ViewHolder viewHolder) {
        if (blogInfo == null||viewHolder==null){
            return;
        }

        InputBlogIdType inputBlogIdType = new InputBlogIdType(true, blogInfo.id);
        final boolean isLike = !blogInfo.liked;
        // Captured now so that the redraw uses this page's photo index even if the user has moved
        // on by the time the reply arrives.
        final int position = viewHolder.mPosition;

        showProgress();
        TelegramManager.getTelegramManager().likeBlog(this, inputBlogIdType, isLike, new TgResultBlock<TgResponse>(){
            @Override
            public void onResult(Map<String, Object> context, JsonObject dataEx, TgResponse result) {
                hideProgress();

                if (result != null) {
                    if (result.ok) {
                        blogInfo.liked = isLike;
                        blogInfo.like_count = isLike ? blogInfo.like_count + 1 : (blogInfo.like_count - 1);

                        viewHolder.mTikTokView.setData(blogInfo,mBlogIndexs.get(position));

                        // Broadcasts the updated post; this activity's own onTgEvent also handles
                        // this event type and redraws the page if it is still current.
                        EventBus.getDefault().post(TgEvent.event(TelegramManager.EUser_TgEvent.ECircle_Like_Update, blogInfo));

                        TelegramManager.getTelegramManager().getCircleUnreadCount();

                    } else {
                        showErrorTip(result.errString);
                    }
                } else {
                    showErrorTip(getString(com.ja.openchat.R.string.request_error));
                }
            }

            @Override
            public void onTimeout(Map<String, Object> context) {
                hideProgress();

                showErrorTip(getString(com.ja.openchat.R.string.request_error));
            }
        });
    }

    /**
     * Following happens immediately, while unfollowing asks for confirmation first. When the
     * author's follow info is not cached yet, the call does nothing except start the fetch.
     */
    private void invokeFocusClick(BlogInfo blogInfo, Tiktok2Adapter.ViewHolder viewHolder) {
        if (blogInfo == null||viewHolder==null){
            return;
        }

        final BlogUserInfo blogUserInfo =  getBlogUserInfo(blogInfo.user_id,blogInfo,viewHolder);

        if (blogUserInfo == null) {
            return;
        }
        final boolean isFollow = !blogUserInfo.followed;
        if(isFollow){
            actionFollow(blogInfo,isFollow,viewHolder);
        }else{
            new XPopup.Builder(CircleVerticalActivity.this).autoDismiss(true)
                    .asConfirm(getString(com.ja.openchat.R.string.dialog_title_tip), getString(com.ja.openchat.R.string.unfollow_the_user_text),
                            getString(com.ja.openchat.R.string.cancle_text), getString(com.ja.openchat.R.string.ok_text),
                            new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    actionFollow(blogInfo,isFollow,viewHolder);

                                }
                            }, new OnCancelListener() {
                                @Override
                                public void onCancel() {


                                }
                            }, false)
                    .show();

        }
    }

    /**
     * Changes the follow state on the server; on success it updates the cached entry, redraws the
     * title bar if this page is still current and broadcasts the entry. Without a cached entry
     * there is no local change and no broadcast, only a new fetch.
     */
    private void actionFollow(BlogInfo blogInfo, boolean isFollow, Tiktok2Adapter.ViewHolder viewHolder){
        showProgress();
        TelegramManager.getTelegramManager().followBlog(this, blogInfo.user_id, isFollow, new TgResultBlock<TgResponse>(){
            @Override
            public void onResult(Map<String, Object> context, JsonObject dataEx, TgResponse result) {
                hideProgress();
                if (result != null) {
                    if (result.ok) {

                        BlogUserInfo blogUserInfo =  getBlogUserInfo(blogInfo.user_id,blogInfo,viewHolder);

                        if(blogUserInfo!=null){
                            blogUserInfo.followed = isFollow;

                            if(mCurrentViewHolder==viewHolder){
                                setUserView(blogInfo,viewHolder);
                            }

                            EventBus.getDefault().post(TgEvent.event(TelegramManager.EUser_TgEvent.ECircle_Follow_Update, blogUserInfo));
                        }

                    } else {
                        showErrorTip(result.errString);
                    }

                } else {
                    showErrorTip(getString(com.ja.openchat.R.string.request_error));
                }
            }

            @Override
            public void onTimeout(Map<String, Object> context) {
                hideProgress();
                showErrorTip(getString(com.ja.openchat.R.string.request_error));
            }
        });
    }

    /**
     * Acts on the photo at index for photo posts, or on the post's video otherwise, and returns
     * when there is neither. Photos get five entries (save, share, edit, forward, collect) and
     * videos four (no edit), so from position 2 on, the array length tells the actions apart:
     * position 3 is forward for a photo but collect for a video.
     */
    private void showMoreDialog(final BlogInfo blogInfo, int index) {

        if (blogInfo == null) {
            return;
        }

        Object messageInfo =null;
        if(blogInfo.content!=null){
            if(!Common.isEmpty(blogInfo.content.photos)){
                messageInfo = blogInfo.content.photos.get(index);
            }else{
                messageInfo = blogInfo.content.video;
            }
        }

        if(messageInfo == null){
            return;
        }

        final String[] popuTitles;
        if (messageInfo instanceof PhotoInfo) {
            popuTitles = new String[]{getString(com.ja.openchat.R.string.save_album), getString(com.ja.openchat.R.string.share_text),
                    getString(com.ja.openchat.R.string.edit_text),
                    getString(com.ja.openchat.R.string.forward_text), getString(com.ja.openchat.R.string.collect_text)};
        } else {
            popuTitles = new String[]{getString(com.ja.openchat.R.string.save_album), getString(com.ja.openchat.R.string.share_text),
                    getString(com.ja.openchat.R.string.forward_text), getString(com.ja.openchat.R.string.collect_text)};
        }

        final Object finalMessageInfo = messageInfo;

        new XPopup.Builder(CircleVerticalActivity.this)
                .asBottomList(null, popuTitles,
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                // A photo has a path and counts as complete once it is downloaded;
                                // a video can have a path while isVideoDownloadComplete is still
                                // false. Every action needs a path, and share and save also need
                                // the file to be complete.
                                String path = null;
                                boolean isComplete = false;
                                if (finalMessageInfo instanceof PhotoInfo) {
                                    PhotoInfo photoInfo = (PhotoInfo)finalMessageInfo;
                                    if (photoInfo.isPhotoDownloaded()) {
                                        path = photoInfo.getPhotoImagePath();
                                        isComplete = true;
                                    }
                                } else {
                                    VideoInfo videoInfo = (VideoInfo)finalMessageInfo;
                                    if (videoInfo.isVideoDownloaded()) {
                                        path = videoInfo.localVideoPath();
                                    }
                                    isComplete = videoInfo.isVideoDownloadComplete();
                                }

                                if (TextUtils.isEmpty(path)) {
                                    ToastUtils.showShort(getString(com.ja.openchat.R.string.downloading_try_again));
                                    return;
                                }

                                if (position == 1) {
                                    if (!isComplete) {
                                        ToastUtils.showShort(getString(com.ja.openchat.R.string.downloading_try_again));
                                        return;
                                    }

                                    // The FileProvider authority is built from the package name
                                    // and must match a provider declared in the manifest for the
                                    // share intent to get a URI.
                                    new GoShare.FShareBuilder(CircleVerticalActivity.this,App.getInstanse().getPackageName() + ".utilcode.fileprovider")
                                            .setFilePath(path)
                                            .setShareSubject(getResources().getString(com.ja.openchat.R.string.app_name))
                                            .build()
                                            .shareByCustom();
                                } else if (position == 0) {

                                    if (!isComplete) {
                                        ToastUtils.showShort(getString(com.ja.openchat.R.string.downloading_try_again));
                                        return;
                                    }

                                    if (finalMessageInfo instanceof PhotoInfo) {
                                        try {
                                            // A FileNotFoundException is only logged; the media
                                            // scan below still runs, and the success toast appears
                                            // when the scan finishes.
                                            MediaStore.Images.Media.insertImage(getContentResolver(), path, getResources().getString(com.ja.openchat.R.string.app_name), getResources().getString(com.ja.openchat.R.string.app_name));
                                        } catch (FileNotFoundException e) {
                                            e.printStackTrace();
                                        }

                                        SingleMediaScanner singleMediaScanner = new SingleMediaScanner(getApplicationContext(),
                                                path, new SingleMediaScanner.ScanListener() {
                                            @Override
                                            public void onScanFinish() {
                                                ToastUtils.showShort(getString(com.ja.openchat.R.string.save_album_success));
                                            }
                                        });

                                    } else {
                                        try {
                                            // Videos are saved through
                                            // PreviewCircleMediaActivity.saveVideo; any failure is
                                            // only logged.
                                            PreviewCircleMediaActivity.saveVideo(CircleVerticalActivity.this, new File(path));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else if (position == 2 && popuTitles.length == 5) {

                                    // Edit exists only in the photo menu, so this branch opens the
                                    // editor for the local photo file with image_type 1.
                                    Intent intent = new Intent(CircleVerticalActivity.this, GoChatPicEditActivity.class);
                                    intent.putExtra("image_uri", Uri.fromFile(new File(path)));
                                    intent.putExtra("image_type", 1);
                                    startActivity(intent);

                                } else if (position == 2 && popuTitles.length == 4 || position == 3 && popuTitles.length == 5) {

                                    Intent intent = new Intent(CircleVerticalActivity.this, ForwardActivity.class);

                                    if (finalMessageInfo instanceof PhotoInfo) {
                                        intent.putExtra("bundle_remote_photo", (PhotoInfo)finalMessageInfo);
                                    } else if (finalMessageInfo instanceof VideoInfo) {
                                        intent.putExtra("bundle_remote_video", (VideoInfo)finalMessageInfo);
                                    } else {
                                        intent.putExtra("bundle_outer_path", path);
                                    }

                                    startActivity(intent);

                                } else if (position == 3 && popuTitles.length == 4 || position == 4 && popuTitles.length == 5) {

                                    // Collect: opens the user's private chat with their own id and
                                    // sends the media there through sendMedia, which hides the
                                    // progress indicator; the failure paths here hide it
                                    // themselves.
                                    showProgress();
                                    final String localPath = path;

                                    TelegramManager.getTelegramManager().createPrivateChat(CircleVerticalActivity.this, UserInfo.getUserInfo().id, new TgResultBlock<ChatInfo>() {
                                        @Override
                                        public void onResult(Map<String, Object> context, JsonObject dataEx, ChatInfo result) {
                                            if (result != null) {
                                                sendMedia(finalMessageInfo,localPath, result);
                                            } else {
                                                hideProgress();

                                                ToastUtils.showShort(getString(com.ja.openchat.R.string.request_error));
                                            }
                                        }

                                        @Override
                                        public void onTimeout(Map<String, Object> context) {
                                            hideProgress();

                                            ToastUtils.showShort(getString(com.ja.openchat.R.string.request_error));
                                        }
                                    });


                                }
                            }
                        })
                .show();

    }

    /**
     * Returns the cached follow info, or null on a miss after starting a fetch whose result goes
     * to updateBlogUserInfo. Timeouts are ignored, so the entry stays missing and the next call
     * tries again; repeated misses before a reply start repeated fetches.
     */
    private BlogUserInfo getBlogUserInfo(long userId, BlogInfo blogInfo, Tiktok2Adapter.ViewHolder viewHolder){

      if(blogUserInfoHashMap.containsKey(userId)){
          return blogUserInfoHashMap.get(userId);
      }else{
          TelegramManager.getTelegramManager().getBlogUser(this, userId, new TgResultBlock<BlogUserInfo>(){
              @Override
              public void onResult(Map<String, Object> context, JsonObject dataEx, BlogUserInfo result) {
                  updateBlogUserInfo(result,blogInfo,viewHolder);
              }
              @Override
              public void onTimeout(Map<String, Object> context) {

              }
          });
      }
      return null;
    }

    /**
     * Caches by the info's own user_id, replacing any older entry, and redraws the title bar only
     * when the given holder is still the current page.
     */
    private void updateBlogUserInfo(BlogUserInfo blogUserInfo, BlogInfo blogInfo, Tiktok2Adapter.ViewHolder viewHolder){
        if(blogUserInfo==null){
            return;
        }
        blogUserInfoHashMap.put(blogUserInfo.user_id, blogUserInfo);
        if(blogInfo!=null&&viewHolder!=null&&viewHolder==mCurrentViewHolder){
            setUserView(blogInfo,viewHolder);
        }
    }

    /**
     * Photos and videos are sent by reference to the existing remote media with sendRemotePhoto or
     * sendVideoMsg; the progress indicator is hidden and a toast shown when either callback fires.
     */
    private void sendMedia(Object info, String path, ChatInfo chatInfo) {
        if (messageViewModel == null) {
            messageViewModel = new MessageViewModel();
        }

        if (info instanceof PhotoInfo) {
            messageViewModel.sendRemotePhoto(chatInfo,(PhotoInfo)info, new TgResultBlock<TgResponse>(){
                @Override
                public void onResult(Map<String, Object> context, JsonObject dataEx, TgResponse result) {
                    hideProgress();
                    ToastUtils.showShort(getString(com.ja.openchat.R.string.collection_success));
                }

                @Override
                public void onTimeout(Map<String, Object> context) {
                    hideProgress();
                    ToastUtils.showShort(getString(com.ja.openchat.R.string.request_error));
                }
            });
        } else if (info instanceof VideoInfo) {
            messageViewModel.sendVideoMsg(chatInfo,(VideoInfo)info, new TgResultBlock<TgResponse>(){
                @Override
                public void onResult(Map<String, Object> context, JsonObject dataEx, TgResponse result) {
                    hideProgress();
                    ToastUtils.showShort(getString(com.ja.openchat.R.string.collection_success));
                }

                @Override
                public void onTimeout(Map<String, Object> context) {
                    hideProgress();
                    ToastUtils.showShort(getString(com.ja.openchat.R.string.request_error));
                }
            });
        } else {
            // Any other object goes the local-file route: the upload model is prepared on a new
            // thread, sending happens on the main thread, and any exception during preparation
            // reaches the error consumer below.
            Observable.create(new ObservableOnSubscribe<UploadMedioInfo>() {
                @Override
                public void subscribe(ObservableEmitter<UploadMedioInfo> emitter) throws Exception {
                    if (info instanceof PhotoInfo) {
                        File newFile = new CompressHelper.Builder(CircleVerticalActivity.this)
                                .setMaxWidth(1440)
                                .setMaxHeight(2880)
                                .build()
                                .compressToFile(new File(path));
                        emitter.onNext(UploadMedioInfo.newImage(newFile.getAbsolutePath()));
                    } else {
                        emitter.onNext(UploadMedioInfo.newVideo(CircleVerticalActivity.this, path));
                    }
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<UploadMedioInfo>() {
                        @Override
                        public void accept(UploadMedioInfo fileModel) throws Exception {
                            if (fileModel.isImage) {
                                // The bitmap is loaded only to get its width and height for
                                // sendImgMsg; the toast and hideProgress below run straight away,
                                // without waiting for it.
                                GlideApp.with(CircleVerticalActivity.this)
                                        .asBitmap()
                                        .load(fileModel.mediaPath)
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                messageViewModel.sendImgMsg(chatInfo, fileModel.mediaPath,
                                                        resource, resource.getWidth(), resource.getHeight());
                                            }
                                        });
                            } else {
                                messageViewModel.sendVideoMsg(chatInfo, fileModel.mediaPath,
                                        fileModel.duration, fileModel.width, fileModel.height);
                            }

                            hideProgress();
                            ToastUtils.showShort(getString(com.ja.openchat.R.string.collection_success));

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            hideProgress();
                            ToastUtils.showShort(getString(com.ja.openchat.R.string.request_error));

                        }
                    });
        }
    }

    @Override
    protected boolean isHaveEventBus() {
        return true;
    }

    /**
     * Keeps the flattened list and the current page in step with changes broadcast over EventBus.
     * Pages of one post share one BlogInfo object, so changing the first matching entry updates
     * all of that post's pages.
     */
    @Override
    public void onTgEvent(TgEvent tgEvent){


       if(tgEvent==null){
            return;
       }

        switch (tgEvent.event) {
            case ECircle_Like_Update:{
                if(tgEvent.data!=null&&tgEvent.data instanceof BlogInfo){
                    BlogInfo blogInfo = (BlogInfo)tgEvent.data;
                    for(int i=0;i<mVideoList.size();i++){
                        BlogInfo item= mVideoList.get(i);
                        if(item.id == blogInfo.id){
                            item.like_count = blogInfo.like_count;
                            item.liked = blogInfo.liked;
                            if(mCurrentBlogInfo!=null && mCurrentBlogInfo.id == blogInfo.id &&mCurrentViewHolder!=null){
                                // The current page is redrawn from the event's object, which
                                // carries the new like state.
                                mCurrentViewHolder.mTikTokView.setData(blogInfo,mBlogIndexs.get(mCurrentViewHolder.mPosition));
                            }

                            break;
                        }
                    }
                }
                break;
            }
            case ECircle_Follow_Update:{
                if(tgEvent.data!=null&&tgEvent.data instanceof BlogUserInfo){
                    BlogUserInfo blogUserInfo = (BlogUserInfo)tgEvent.data;
                   // Passes the current post and holder so that the title bar is redrawn if the
                   // changed user is the one shown.
                   updateBlogUserInfo(blogUserInfo,mCurrentBlogInfo,mCurrentViewHolder);
                }
                break;
            }
            case ECircle_Add_Reply:{
                if(tgEvent.data!=null&&tgEvent.data instanceof BlogReplyInfo){
                    BlogReplyInfo blogComment = (BlogReplyInfo)tgEvent.data;
                    if(blogComment == null || blogComment.blog_id == null){
                        return;
                    }

                    for(int i=0;i<mVideoList.size();i++){
                        BlogInfo item= mVideoList.get(i);
                        if(item.id == blogComment.blog_id.blog_id){
                            // Counted once per post, since the post's pages share this object;
                            // RefreshBlogEvent then tells other lists to reload.
                            item.reply_count++;
                            if(mCurrentBlogInfo!=null && mCurrentBlogInfo.id == blogComment.blog_id.blog_id &&mCurrentViewHolder!=null){
                                mCurrentViewHolder.mTikTokView.setData(item,mBlogIndexs.get(mCurrentViewHolder.mPosition));
                            }
                            EventBus.getDefault().post(new RefreshBlogEvent());
                            break;
                        }
                    }
                }
                break;
            }
            case EUser_Td_Contact_Photo_Ok:
            case EUser_Td_UpdateContactInfo:{

                // A user update redraws the current page when that user wrote the post shown.
                if(tgEvent.data instanceof UserInfo){
                    UserInfo user = (UserInfo)tgEvent.data;

                    if(mCurrentBlogInfo!=null && mCurrentViewHolder!=null&& mCurrentBlogInfo.user_id == user.id) {
                        mCurrentViewHolder.mTikTokView.setData(mCurrentBlogInfo,mBlogIndexs.get(mCurrentViewHolder.mPosition));
                    }
                }
            }
            case EUser_Td_Message_Video_Ok:
            case EUser_Td_Message_Photo_Ok:{
                // Download events carry a task id of the form part_postId; the second
                // underscore-separated part is compared with the post id as a decimal string, so
                // "x_123" matches post 123, and ids without an underscore are ignored.
                if(tgEvent.data instanceof FileTaskInfo && tgEvent.dataEx instanceof FileInfo){

                    FileInfo fileInfo = (FileInfo)tgEvent.dataEx;
                    FileTaskInfo taskInfo = (FileTaskInfo)tgEvent.data;

                    String extra = taskInfo.id;
                    if(TextUtils.isEmpty(extra)||!extra.contains("_")){
                        return;
                    }

                    String[] ex =  extra.split("_");
                    if(ex.length<2){
                        return;
                    }

                    for (int i = 0; i < mVideoList.size(); i++) {
                        BlogInfo blogInfo = mVideoList.get(i);
                        // Read before the file update, so that it reflects the state before this
                        // download event.
                        boolean lastIsDownloaded = blogInfo.isVideoDownloadEnough();
                        if(ex[1].equals(blogInfo.id+"")){
                            switch (tgEvent.event) {
                                case EUser_Td_Message_Photo_Ok:{
                                    blogInfo.updatePhotoFile(fileInfo);
                                    break;
                                }
                                case EUser_Td_Message_Video_Ok:{
                                    blogInfo.updateVideoFile(fileInfo);
                                    break;
                                }
                            }

                            if (tgEvent.event == TelegramManager.EUser_TgEvent.EUser_Td_Message_Video_Ok) {
                                // If the video was already downloaded enough before this event and
                                // its page is current, startPlay resumes or reloads the player,
                                // and the handler returns without redrawing.
                                if(lastIsDownloaded){
                                    if(mCurrentBlogInfo!=null && mCurrentViewHolder!=null&& mCurrentBlogInfo.id == blogInfo.id){
                                        startPlay(mCurrentViewHolder.mPosition);
                                    }
                                    return;
                                }
                            }

                            // Otherwise the current page is redrawn if it shows the updated post.
                            if(mCurrentBlogInfo!=null && mCurrentBlogInfo.id == blogInfo.id &&mCurrentViewHolder!=null){
                                mCurrentViewHolder.mTikTokView.setData(blogInfo,mBlogIndexs.get(mCurrentViewHolder.mPosition));
                            }
                        }
                    }
                }
                break;
            }
        }

    }

    @Override
    public void setStatusBar() {
        // A transparent status bar with light content lets the pages draw beneath it;
        // initViewPager's top margin keeps the title bar clear of it.
        BarUtils.setStatusBarLightMode(this, false);
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT);
    }

    @Override
    protected void onResume() {
        // The shared player follows the activity's lifecycle, resuming here and pausing in
        // onPause.
        super.onResume();
        if (mVideoView != null) {
            mVideoView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the shared player when the screen is destroyed.
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.release();
        }
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first; the activity handles it only when the player does
        // not consume it.
        if (mVideoView == null || !mVideoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected boolean isHaveButterKnife() {
        return true;
    }
}
