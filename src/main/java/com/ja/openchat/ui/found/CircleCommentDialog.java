/*
 * A bottom popup listing the replies to one blog post, loaded from TelegramManager in pages of 20
 * with load-more. It registers on EventBus when created and unregisters on destroy. Reply-refresh
 * events reload from page 0, blog-refresh events update the count in the title, and scroll events
 * shift the list. Taps on the comment entry or on a reply's remark button are not handled here;
 * they go to the OnCircleCommentListener along with the blog or reply id.
 */
package com.ja.openchat.ui.found;

import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.ja.openchat.adapters.CircleHomeAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.circle.BlogInfo;
import com.zy.openchat.core.model.circle.BlogReplyInfo;
import com.zy.openchat.core.model.circle.BlogReplysInfo;
import com.zy.openchat.core.model.circle.InputBlogIdType;
import com.zy.openchat.core.model.circle.OnReplyScollEvent;
import com.zy.openchat.core.model.circle.RefreshBlogEvent;
import com.zy.openchat.core.model.circle.RefreshBlogReplyEvent;
import com.zy.openchat.util.Common;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CircleCommentDialog extends BottomPopupView {

    private RecyclerView recyclerView;
    private CircleHomeAdapter mAdapter;
    private List<MultiItemEntity> mData = new ArrayList<>();
    private BaseViewModel mViewModel;
    private BlogInfo mBlogInfo;
    private TextView top_title;
    private OnCircleCommentListener onCircleCommentListener;
    /**
     * Zero-based page index; the offset sent to the server is currentPage * 20.
     */
    private int currentPage = 0;

    public CircleCommentDialog(@NonNull Context context, BaseViewModel mViewModel, BlogInfo mBlogInfo, OnCircleCommentListener onCircleCommentListener) {
        super(context);
        this.mViewModel = mViewModel;
        this.mBlogInfo = mBlogInfo;
        this.onCircleCommentListener = onCircleCommentListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_circle_comment;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Subscribes the onTgEvent handlers; onDestroy is where they are unregistered.
        EventBus.getDefault().register(this);
        // Without a blog there is nothing to load, so the popup closes before any view is set up.
        if(mBlogInfo == null){
            dismiss();
            return;
        }
        top_title = findViewById(R.id.top_title);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new CircleHomeAdapter(3, mData, mViewModel);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.status_center_empty_view_wrap);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number goes up before the request, so page n asks for offset n * 20.
                currentPage++;
                requestReplyInfo(currentPage);
            }
        });
        findViewById(R.id.tv_temp).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the comment bar for the blog itself: flag true with the blog id.
                showRemarkBar(new InputBlogIdType(true, mBlogInfo.id), getContext().getString(R.string.comment_text), v);
            }
        });
        findViewById(R.id.close_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Clicks on anything other than comment_btn also go to the adapter's own handler
                // before the handling below.
                if(view.getId() != R.id.comment_btn){
                    mAdapter.onItemChildClick(adapter, view, position);
                }
                MultiItemEntity mItem = mAdapter.getItem(position);
                if(mItem == null){
                    return;
                }
                switch (view.getId()){
                    case R.id.comment_btn:
                    case R.id.remark_et:
                        showRemarkBar(new InputBlogIdType(true, mBlogInfo.id), getContext().getString(R.string.comment_text), view);
                        break;
                    case R.id.remark_btn:
                        // Replying to a reply passes false with the reply's id and anchors the bar
                        // to the parent of the clicked view.
                        if(mItem instanceof BlogReplyInfo){
                            showRemarkBar(new InputBlogIdType(false, ((BlogReplyInfo)mItem).id), getContext().getString(R.string.comment_text), (View) view.getParent());
                        }
                        break;
                }
            }
        });
        top_title.setText(String.format(getContext().getString(R.string.comment_number_text), mBlogInfo.replyNumber()));
        requestReplyInfo(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void  onTgEvent(RefreshBlogReplyEvent event){
        // A refresh restarts paging at 0, so the next load-more fetches page 1.
        currentPage = 0;
        requestReplyInfo(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void  onTgEvent(RefreshBlogEvent event){
        top_title.setText(String.format(getContext().getString(R.string.comment_number_text), mBlogInfo.replyNumber()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTgEvent(OnReplyScollEvent event){
        if(event.inputViewCoordinatesOnScreen != null){
            // Scrolls the list vertically by the input view's y coordinate on screen.
            recyclerView.smoothScrollBy(0, event.inputViewCoordinatesOnScreen[1], new LinearInterpolator());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void showRemarkBar(InputBlogIdType bean, String hint, View view){
        if(onCircleCommentListener != null){
            onCircleCommentListener.onCircleComment(bean, hint, view);
        }
    }

    @Override
    protected int getMaxHeight() {
        // The height is fixed at 70% of the app height, used both as the maximum and as the popup
        // height.
        return (int)(XPopupUtils.getAppHeight(getContext()) * 0.7f);
    }

    @Override
    public int getPopupHeight() {
        return (int)(XPopupUtils.getAppHeight(getContext()) * 0.7f);
    }

    /**
     * page * 20 is the offset; for example, page 2 asks for replies 40 to 59.
     */
    private void requestReplyInfo(int page){
        TelegramManager.getTelegramManager().getBlogReplys(getContext(), mBlogInfo.id, 20, page * 20, new TgResultBlock<BlogReplysInfo>() {

            @Override
            public void onResult(Map<String, Object> request, JsonObject errorObject, BlogReplysInfo dataInfo) {
                // Page 0 replaces the list; later pages add to it.
                if(page == 0){
                    mData.clear();
                }
                if(dataInfo != null && !Common.isEmpty(dataInfo.replys)){
                    mData.addAll(dataInfo.replys);
                    mAdapter.notifyDataSetChanged();
                    // A short page, with fewer than 20 replies, means there are no more, so
                    // load-more ends. A full page leaves load-more enabled.
                    if(dataInfo.replys.size() < 20){
                        mAdapter.getLoadMoreModule().loadMoreEnd();
                    }else{
                        mAdapter.getLoadMoreModule().loadMoreComplete();
                    }
                }else{
                    // Empty or missing data still notifies the adapter, so a cleared page 0 shows
                    // the empty view, and further loading stops.
                    mAdapter.notifyDataSetChanged();
                    mAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }

            @Override
            public void onTimeout(Map<String, Object> request) {
                // A timeout ends load-more without changing the list.
                mAdapter.getLoadMoreModule().loadMoreEnd();
            }
        });
    }

}
