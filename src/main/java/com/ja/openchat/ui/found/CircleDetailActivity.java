/*
 * Shows one blog post and its replies in a single list, with the post first and replies appended
 * below it in pages of twenty as the list's load-more fires. initData reads the blog id and open
 * mode from the intent, routes the adapter's child clicks to comment, reply and delete actions,
 * and loads page zero. The list mData is shared by the requests and the adapter, so each request
 * changes it and then notifies the adapter. One bottom input bar, built the first time it is
 * needed, sends comments and reloads from page zero when a send succeeds. Event-bus events update
 * the post's media, follow state, likes and avatars in place.
 */
package com.ja.openchat.ui.found;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.ja.openchat.adapters.CircleHomeAdapter;
import com.ja.openchat.ui.base.JaBaseActivity;
import com.ja.openchat.views.BottomSheetBar;
import com.ja.openchat.views.ExLinearLayoutManager;
import com.ja.openchat.views.InputAwareLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgEvent;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.circle.BlogInfo;
import com.zy.openchat.core.model.circle.BlogReplyInfo;
import com.zy.openchat.core.model.circle.BlogReplysInfo;
import com.zy.openchat.core.model.circle.BlogUserInfo;
import com.zy.openchat.core.model.circle.InputBlogIdType;
import com.zy.openchat.core.model.file.FileInfo;
import com.zy.openchat.core.model.file.FileTaskInfo;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.AndroidBug5497Workaround;
import com.zy.openchat.util.Common;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as the OnCircleRemarkListener, whose showRemarkBar opens the shared comment input bar.
 */
public class CircleDetailActivity extends JaBaseActivity implements OnCircleRemarkListener{
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rootLinearLayout)
    InputAwareLayout rootLinearLayout;

    private CircleHomeAdapter mAdapter;
    /**
     * Backs the adapter. Index 0 holds the BlogInfo once it has loaded, followed by BlogReplyInfo
     * items in page order. It is cleared only when page 0 is fetched again.
     */
    private List<MultiItemEntity> mData = new ArrayList<>();
    /**
     * Read from the intent, and 0 when the extra is absent.
     */
    private long mBlogId;
    /**
     * Index of the last reply page that returned items. A page that comes back empty does not
     * advance it, so load-more asks for the same next page again.
     */
    private int currentPage = 0;


    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_circle_detail;
    }

    /**
     * 初始化ViewModel的id
     *
     * @return BR的id
     */
    @Override
    public int initVariableId() {
        return 3;
    }

    /**
     * Opens the detail screen in default mode, without opening the comment bar automatically.
     */
    public static void startDetail(Context context, long id){
        startDetail(context, id, 0);
    }

    public static void startDetail(Context context, long id, int type){
        Intent intent = new Intent(context, CircleDetailActivity.class);
        intent.putExtra("blogId", id);
        // With type 1, initData opens the comment bar for the post 500 ms after start.
        intent.putExtra("type", type);//0：默认 1:直接弹出评论对话框
        context.startActivity(intent);


    }

    @Override
    protected boolean isHaveButterKnife() {
        return true;
    }

    @Override
    protected boolean isHaveEventBus() {
        return true;
    }

    @Override
    public void initData() {
        setTitle(getString(R.string.dynamic_details));
        AndroidBug5497Workaround.assistActivity(this);
        int type = 0;
        if(getIntent() != null){
            mBlogId = getIntent().getLongExtra("blogId", 0);
            type = getIntent().getIntExtra("type", 0);
        }
        // The adapter holds mData itself, so the requests below change that list and then notify
        // the adapter.
        mAdapter = new CircleHomeAdapter(3, mData, viewModel);
        // With no item animator, notifyItemChanged(0) after a media update redraws the post row
        // without a change animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new ExLinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                try{
                    // Every child click except the comment button goes to the adapter's own
                    // handler first. The ids handled below are still processed afterwards.
                    if(view.getId() != R.id.comment_btn) {
                        mAdapter.onItemChildClick(adapter, view, position);
                    }
                    MultiItemEntity entity = mAdapter.getItem(position);
                    if(entity == null)return;
                    switch (view.getId()){
                        // The comment button and the remark field both target the post itself
                        // (true, mBlogId). The reply button targets the reply's id with false and
                        // anchors the bar to the row's parent view.
                        case R.id.comment_btn:
                        case R.id.remark_et:
                            showRemarkBar(new InputBlogIdType(true, mBlogId), getString(R.string.comment_text), view);
                            break;
                        case R.id.remark_btn:
                            if(entity instanceof BlogReplyInfo) {
                                BlogReplyInfo info = (BlogReplyInfo) entity;
                                showRemarkBar(new InputBlogIdType(false, info.id), getString(R.string.comment_text), (View) view.getParent());
                            }
                            break;
                        case R.id.delete_btn:
                            // Only the post row can be deleted. After the user confirms, a
                            // successful delete closes the screen, because the post it shows no
                            // longer exists.
                            if(!(entity instanceof BlogInfo)) return;
                            BlogInfo blogInfo = (BlogInfo) entity;
                            new XPopup.Builder(CircleDetailActivity.this).autoDismiss(true).asConfirm(getString(R.string.dialog_title_tip), getString(R.string.delete_post_question),getString(R.string.cancle_text), getString(R.string.delete_text),
                                    new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            TelegramManager.getTelegramManager().deleteBlog(CircleDetailActivity.this, blogInfo.id, new TgResultBlock<TgResponse>() {
                                                @Override
                                                public void onResult(Map<String, Object> callbackArgs, JsonObject callbackArgsEx, TgResponse result) {
                                                    if(result.ok){
                                                        ToastUtils.showShort(getString(R.string.successfully_deleted));
                                                        finish();
                                                    }else{
                                                        ToastUtils.showShort(getString(R.string.request_error));
                                                    }
                                                }

                                                @Override
                                                public void onTimeout(Map<String, Object> callbackArgs) {
                                                    ToastUtils.showShort(getString(R.string.request_error));
                                                }

                                            });
                                        }
                                    }, new OnCancelListener() {
                                        @Override
                                        public void onCancel() {

                                        }
                                    }, false).show();
                            break;
                    }
                }catch (Exception e){

                }
            }
        });
        // Asks for the page after the last one that returned replies.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestData(currentPage + 1);
            }
        });
        // Page 0 fetches the post first and then the first page of replies.
        requestData(currentPage);
        if(type == 1){
            // The comment bar opens with no anchor view, 500 ms after initData has queued the
            // first load.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showRemarkBar(new InputBlogIdType(true, mBlogId), getString(R.string.comment_text), null);
                }
            }, 500);
        }
    }

    private void parrelChildReplys(){

    }

    /**
     * Going back to page 0 clears mData and fetches both the post and the first reply page again.
     */
    private void refreshPage(){
        currentPage = 0;
        requestData(currentPage);
    }

    /**
     * Page 0 is a chain: getBlogInfo clears the list, puts the post at index 0, then requests
     * reply page 0. Any other page only appends replies. If the page-0 post request times out,
     * nothing happens and no replies are requested.
     */
    private void requestData(int pageIndex){
        if(pageIndex == 0){
            TelegramManager.getTelegramManager().getBlogInfo(this, mBlogId, new TgResultBlock<BlogInfo>() {
                @Override
                public void onResult(Map<String, Object> callbackArgs, JsonObject callbackArgsEx, BlogInfo result) {
                    mData.clear();
                    if(result != null) {
                        // The post goes in before any replies, so onTgEvent can look for it at
                        // adapter position 0.
                        mData.add(0, result);
                    }
                    mAdapter.notifyDataSetChanged();
                    requestReplyInfo(pageIndex);
                }

                @Override
                public void onTimeout(Map<String, Object> callbackArgs) {
                }
            });
        }else{
            requestReplyInfo(pageIndex);
        }
    }

    /**
     * Offset is the page index times 20. For example, page 2 gives offset 40 and asks for replies
     * 40 to 59.
     */
    private void requestReplyInfo(int pageIndex){
        int pageCount = 20;
        int offset = pageIndex * pageCount;
        TelegramManager.getTelegramManager().getBlogReplys(this, mBlogId, pageCount, offset, new TgResultBlock<BlogReplysInfo>() {
            @Override
            public void onResult(Map<String, Object> callbackArgs, JsonObject callbackArgsEx, BlogReplysInfo result) {
                // A non-empty page records its index, appends its replies and calls
                // loadMoreComplete so that more pages can load. A null or empty page calls
                // loadMoreEnd, which stops further load-more.
                if(result != null && !Common.isEmpty(result.replys)){
                    currentPage = pageIndex;
                    mData.addAll(result.replys);
                    mAdapter.notifyDataSetChanged();
                    mAdapter.getLoadMoreModule().loadMoreComplete();
                }else{
                    mAdapter.notifyDataSetChanged();
                    mAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }

            @Override
            public void onTimeout(Map<String, Object> callbackArgs) {
                // A timeout also ends load-more, so scrolling does not retry the page.
                mAdapter.getLoadMoreModule().loadMoreEnd();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bar exists only if showRemarkBar was called at least once.
        if(mBottomSheetBar != null){
            mBottomSheetBar.destory();
            mBottomSheetBar.dismiss();
        }
    }

    /**
     * Created on the first showRemarkBar call and reused after that. Each call sets which post or
     * reply it targets.
     */
    private BottomSheetBar mBottomSheetBar;
    @Override
    public void showRemarkBar(InputBlogIdType targetId, String title, View inParent) {
        if(mBottomSheetBar == null) {
            mBottomSheetBar = BottomSheetBar.delegation(this, rootLinearLayout);
            mBottomSheetBar.setCallback(new BottomSheetBar.OnBottomCallback() {
                @Override
                public void onShow(int[] location) {
                    // Scrolls the list vertically by the offset the bar reports when it appears.
                    recyclerView.smoothScrollBy(0, location[1], new LinearInterpolator());
                }

                @Override
                public void onClickSend(InputBlogIdType targetId, String msg) {
                    // The progress indicator stays visible until the result or timeout callback
                    // hides it.
                    showProgress();
                    TelegramManager.getTelegramManager().commentBlog(CircleDetailActivity.this, targetId, msg, new TgResultBlock<TgResponse>() {
                        @Override
                        public void onResult(Map<String, Object> callbackArgs, JsonObject callbackArgsEx, TgResponse result) {
                            hideProgress();
                            if(result != null){
                                if(result.ok){
                                    // After a successful send the input is cleared and the whole
                                    // page is reloaded, so the new comment appears in the list. A
                                    // null result is shown as a request error.
                                    mBottomSheetBar.clean();
                                    refreshPage();
                                }else{
                                    showErrorTip(result.errString);
                                }
                            }else{
                                showErrorTip(getString(R.string.request_error));
                            }
                        }

                        @Override
                        public void onTimeout(Map<String, Object> callbackArgs) {
                            hideProgress();
                            showErrorTip(getString(R.string.request_error));
                        }
                    });
                }
            });
        }
        // Set on every call, so one shared bar sends to whichever post or reply was chosen last.
        mBottomSheetBar.setTargetId(targetId);
        mBottomSheetBar.show(title, inParent);
    }

    @Override
    public void onTgEvent(TgEvent event) {
        if(event == null)return;
        switch (event.event){
            case EUser_Td_Message_Photo_Ok:
            case EUser_Td_Message_Video_Ok:
                // The task id must contain "_", and the part after the first underscore must equal
                // mBlogId. For example, "x_42" matches blog 42 because ids[1] is "42". Row 0 must
                // also be the BlogInfo with that id before its photo or video file is updated and
                // the row redrawn.
                if((event.data instanceof FileTaskInfo) && (event.dataEx instanceof FileInfo)){
                    FileInfo fileInfo = (FileInfo) event.dataEx;
                    FileTaskInfo taskInfo = (FileTaskInfo)event.data;
                    String msgUid = taskInfo.id;
                    if(TextUtils.isEmpty(msgUid) || !msgUid.contains("_"))return;
                    String[] ids = msgUid.split("_");
                    if(ids.length <= 1 || !ids[1].equals(String.valueOf(mBlogId)))return;
                    if(mAdapter.getItemCount() <= 0)return;
                    MultiItemEntity entity = mAdapter.getItem(0);
                    if(entity == null || !(entity instanceof BlogInfo))return;
                    BlogInfo blogUserInfo = (BlogInfo) entity;
                    if(!ids[1].equals(String.valueOf(blogUserInfo.id)))return;
                    switch (event.event){
                        case EUser_Td_Message_Photo_Ok:
                            blogUserInfo.updatePhotoFile(fileInfo);
                            break;
                        case EUser_Td_Message_Video_Ok:
                            blogUserInfo.updateVideoFile(fileInfo);
                            break;
                    }
                    mAdapter.notifyItemChanged(0);
                }
                break;
            case ECircle_Follow_Update:
                // Follow changes are passed to the adapter to apply.
                if((event.data instanceof BlogUserInfo) && event.data != null){
                    BlogUserInfo blogUserInfo = (BlogUserInfo) event.data;
                    mAdapter.updateBlogUserInfo(blogUserInfo);
                }
                break;
            case ECircle_Like_Update:
                // A like update can be for a reply or for the post, and the adapter's matching
                // notifyLike handles each case.
                if((event.data instanceof BlogReplyInfo) && event.data != null){
                    BlogReplyInfo blogReplyInfo = (BlogReplyInfo) event.data;
                    mAdapter.notifyLike(blogReplyInfo);
                }else if((event.data instanceof BlogInfo) && event.data != null){
                    BlogInfo blogInfo = (BlogInfo) event.data;
                    mAdapter.notifyLike(blogInfo);
                }
                break;
            case EUser_Td_Contact_Photo_Ok:
            case EUser_Td_UpdateContactInfo:
                // Compares the adapter's list with itself through BlogAvatarDiffCallBack, with the
                // diff computed on a computation thread. The updates are then dispatched to the
                // adapter on the main thread.
                if((event.data instanceof UserInfo) && event.data != null){
                    UserInfo userInfo = (UserInfo) event.data;
                    Observable.create(new ObservableOnSubscribe<DiffUtil.DiffResult>() {
                        @Override
                        public void subscribe(ObservableEmitter<DiffUtil.DiffResult> emitter) {
                            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new BlogAvatarDiffCallBack(mAdapter.getData(), mAdapter.getData()), false);
                            emitter.onNext(diffResult);
                        }
                    }).subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<DiffUtil.DiffResult>() {
                                @Override
                                public void accept(DiffUtil.DiffResult mDiffResult) {
                                    mDiffResult.dispatchUpdatesTo(mAdapter);
                                }
                            });
                }
                break;
        }

    }
}
