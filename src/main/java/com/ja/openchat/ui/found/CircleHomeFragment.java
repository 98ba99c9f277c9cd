package com.ja.openchat.ui.found;

import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.ja.openchat.adapters.CircleHomeAdapter;
import com.ja.openchat.adapters.CircleHomeViewHolder;
import com.ja.openchat.views.Utils;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgEvent;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.circle.BlogInfo;
import com.zy.openchat.core.model.circle.BlogListInfo;
import com.zy.openchat.core.model.circle.BlogReplyInfo;
import com.zy.openchat.core.model.circle.BlogUserInfo;
import com.zy.openchat.core.model.circle.CircleVisibleType;
import com.zy.openchat.core.model.file.FileInfo;
import com.zy.openchat.core.model.file.FileTaskInfo;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.core.model.video.VideoInfo;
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

import me.goldze.mvvmhabit.base.BaseViewModel;

public class CircleHomeFragment extends AbsCircleFragment<MultiItemEntity, CircleHomeViewHolder> {
    protected VideoView mVideoView;
    protected CircleStandardVideoController mController;
    protected int mCurPos = -1;
    protected int mLastPos = -1;

    private int mType;
    private String mTopicId = null;

    private ArrayList<BlogInfo> mBlogInfos = new ArrayList<>();

    public static CircleHomeFragment newInstance(int type, String topicId) {
        CircleHomeFragment fragment = new CircleHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        if(!TextUtils.isEmpty(topicId)) {
            bundle.putString("topicId", topicId);
        }

        fragment.setArguments(bundle);
        return fragment;
    }

    public static CircleHomeFragment newInstance(int type) {
        return newInstance(type, null);
    }

    @Override
    protected boolean isHaveEventBus() {
        return true;
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_circle_home;
    }

    @Override
    protected void initView(View view) {
        if (getArguments() != null) {
            mType = getArguments().getInt("type");
            mTopicId = getArguments().getString("topicId");
        }

        super.initView(view);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int pos) {
                MultiItemEntity item = mAdapter.getItem(pos);
                if (null == item || !(item instanceof BlogInfo)){
                    return;
                }
                CircleDetailActivity.startDetail(getContext(), ((BlogInfo)item).id);
            }
        });

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.post_content) {
                    mAdapter.getOnItemClickListener().onItemClick(adapter, view, position);
                } else {
                    ((CircleHomeAdapter)mAdapter).onItemChildClick(adapter, view, position);
                }
            }
        });

        ((CircleHomeAdapter)mAdapter).setPreviewMediaClickListener(new OnPreviewMediaClickListener() {
            @Override
            public void onPreviewMediaClick(int position, int mediaIndex) {
                doPreviewMediaClick(position, mediaIndex);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    autoPlayVideo(recyclerView);
                }
            }

            private void autoPlayVideo(RecyclerView recyclerView) {
                if (recyclerView == null) { return; }

                for (int i = 0, count = recyclerView.getChildCount(); i < count; i++) {
                    View itemView = recyclerView.getChildAt(i);
                    if (itemView != null) {
                        CircleHomeViewHolder viewHolder = (CircleHomeViewHolder) itemView.getTag();
                        MultiItemEntity item = mAdapter.getItem(viewHolder.getAdapterPosition());
                        if (null != viewHolder.mPlayerContainer && item != null && item instanceof BlogInfo && ((BlogInfo)item).isVideoType()) {
                            Rect rect = new Rect();
                            viewHolder.mPlayerContainer.getLocalVisibleRect(rect);
                            int videoHeight = viewHolder.mPlayerContainer.getHeight();
                            if (rect.top == 0 && rect.bottom == videoHeight) {
                                startPlay(viewHolder.getAdapterPosition());
                                return;
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Click preview media callback.
     * @param position         Which message's location.
     * @param mediaIndex Which media's index.
     */
    private void doPreviewMediaClick(int position, int mediaIndex) {
        CircleVerticalActivity.start(getContext(), mType, mBlogInfos, position, mediaIndex, currentPage);
    }

    protected void startPlay(int position) {
        if (mCurPos == position) return;

        if (mCurPos != -1) {
            releaseVideoView();
        }

        MultiItemEntity item = mAdapter.getItem(position);
        if (null == item || !(item instanceof BlogInfo)){ return; }

        BlogInfo blogInfo = (BlogInfo) item;
        if (!blogInfo.isVideoType()){ return; }

        VideoInfo info = blogInfo.content.video;
        if (mVideoView == null) {
            initVideoView();
        }
        mVideoView.setUrl(info.localVideoPath());

        View itemView = mLinearLayoutManager.findViewByPosition(position);
        if (itemView == null) return;
        CircleHomeViewHolder viewHolder = (CircleHomeViewHolder) itemView.getTag();
        if (viewHolder.mPrepareView == null ||
                null == viewHolder.mPlayerContainer) {
            return;
        }

        mController.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doPreviewMediaClick(position, 0);
            }
        });
        mController.addControlComponent(viewHolder.mPrepareView, true);
        Utils.removeViewFormParent(mVideoView);
        viewHolder.mPlayerContainer.addView(mVideoView, 0);

        getVideoViewManager().add(mVideoView, "list");

        mVideoView.start();
        mCurPos = position;
    }

    protected VideoViewManager getVideoViewManager() {
        return VideoViewManager.instance();
    }

    private void releaseVideoView() {
        if (mVideoView == null)
            return;

        mVideoView.release();
        if (mVideoView.isFullScreen()) {
            mVideoView.stopFullScreen();
        }
        if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mCurPos = -1;
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();

        releaseVideoView();
    }

    private void resume() {
        if (mLastPos == -1)
            return;
        startPlay(mLastPos);
    }

    @Override
    protected BaseQuickAdapter<MultiItemEntity, CircleHomeViewHolder> newIntanceAdapter() {
        BaseViewModel baseViewModel = ViewModelProviders.of(getActivity()).get(BaseViewModel.class);
        return new CircleHomeAdapter(mType, null, baseViewModel);
    }

    private long getLastBlogId(int page) {
        if (page == 1) {
            return 0;
        }

        BlogInfo blogInfo = (BlogInfo) mAdapter.getItem(mAdapter.getData().size() -1);

        return blogInfo.id;
    }

    @Override
    protected void requestData(int page) {
        if (page > 1) {
            if (Common.isEmpty(mAdapter.getData())) {
                return;
            }
        }

        releaseVideoView();

        TelegramManager.getTelegramManager().getCircleHistory(getContext(),
                new CircleVisibleType(mType, mTopicId), getLastBlogId(page), 20, new TgResultBlock<BlogListInfo>() {
            @Override
            public void onResult(Map<String, Object> map, JsonObject jsonObject, BlogListInfo blogListInfo) {
                if (page == 1) {
                    mBlogInfos.clear();
                }

                List<MultiItemEntity> infos = new ArrayList<>();
                if (!Common.isEmpty(blogListInfo.blogs)) {
                    mBlogInfos.addAll(blogListInfo.blogs);

                    infos.addAll(blogListInfo.blogs);
                }
                finishRefreshAndLoad(page, infos);

                // Auto-play the first item when this page is the one currently shown
                if (getActivity() != null && getActivity() instanceof OnCirclePagerListener) {
                    if (((OnCirclePagerListener)getActivity()).getCurrentIndex() == mType) {
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                startPlay(0);
                            }
                        });
                    }
                }
            }

            @Override
            public void onTimeout(Map<String, Object> map) {
                finishRefreshAndLoad(page, new ArrayList<>());
            }
        });
    }

    protected void initVideoView() {
        mVideoView = new VideoView(getActivity());
        mVideoView.setLooping(true);

        mController = new CircleStandardVideoController(getActivity());
        mController.setEnableOrientation(false);
        mVideoView.setVideoController(mController);
    }

    @Override
    public void onTgEvent(TgEvent event) {
        if(null == event) {return;}

        TelegramManager.EUser_TgEvent type = event.event;
        switch (type) {
            case EUser_Td_Contact_Photo_Ok:
            case EUser_Td_UpdateContactInfo: {
                if(event.data instanceof UserInfo) {
                    UserInfo userInfo = (UserInfo)event.data;

                    Observable.create(new ObservableOnSubscribe<DiffUtil.DiffResult>() {
                        @Override
                        public void subscribe(ObservableEmitter<DiffUtil.DiffResult> emitter) throws Exception {
                            emitter.onNext(DiffUtil.calculateDiff(new BlogAvatarDiffCallBack(mAdapter.getData(), mAdapter.getData()), false));
                        }
                    }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DiffUtil.DiffResult>() {
                        @Override
                        public void accept(DiffUtil.DiffResult diffResult) throws Exception {
                            diffResult.dispatchUpdatesTo(mAdapter);
                        }
                    });
                }
            }

            case EUser_Td_Message_Photo_Ok:
            case EUser_Td_Message_Video_Ok: {
                do {
                    if(event.data instanceof FileTaskInfo && event.dataEx instanceof FileInfo) {
                        boolean video = event.event == TelegramManager.EUser_TgEvent.EUser_Td_Message_Video_Ok;

                        FileInfo fileInfo = (FileInfo) event.dataEx;
                        FileTaskInfo fileTaskInfo = (FileTaskInfo) event.data;

                        String id = fileTaskInfo.id;
                        if(TextUtils.isEmpty(id) || !id.contains("_")) {
                            break;
                        }

                        String[] array = id.split("_");
                        if(array.length <= 1) { break; }

                        int localPos = -1;
                        for (int i = 0; i < ((CircleHomeAdapter) mAdapter).getRealItemCount(); i++) {
                            MultiItemEntity item = mAdapter.getItem(i);
                            if (null == item || !(item instanceof BlogInfo)){ continue; }
                            BlogInfo blogInfo = (BlogInfo) item;
                            boolean videoEnough = blogInfo.isVideoDownloadEnough();

                            // 媒体文件id匹配
                            if (array[1].equals(String.valueOf(blogInfo.id))) {
                                switch (event.event) {
                                    case EUser_Td_Message_Photo_Ok:
                                        blogInfo.updatePhotoFile(fileInfo);
                                        break;

                                    case EUser_Td_Message_Video_Ok:
                                        blogInfo.updateVideoFile(fileInfo);
                                        break;
                                }

                                localPos = i;

                                if (video && videoEnough) {
                                    return;
                                }

                                break;
                            }
                        }

                        if (localPos > -1) {
                            mAdapter.notifyItemChanged(localPos);
                        }
                    }
                } while (false);
                break;
            }

            case ECircle_Send_Blog_Success: {
                onRefresh();

                break;
            }

            case ECircle_Like_Update: {
                if(null == event.data){ return; }

                if(event.data instanceof BlogInfo) {
                    BlogInfo blogInfo = (BlogInfo) event.data;

                    ((CircleHomeAdapter) mAdapter).notifyLike(blogInfo);
                }
                break;
            }

            case ECircle_Follow_Update: {
                if(null == event.data){ return; }

                if(event.data instanceof BlogUserInfo) {
                    BlogUserInfo blogUserInfo = (BlogUserInfo) event.data;

                    ((CircleHomeAdapter) mAdapter).updateBlogUserInfo(blogUserInfo);
                }
                break;
            }

            case ECircle_Add_Reply: {
                if(null == event.data){ return; }

                if(event.data instanceof BlogReplyInfo) {
                    BlogReplyInfo replyInfo = (BlogReplyInfo) event.data;

                    ((CircleHomeAdapter) mAdapter).notifyComment(replyInfo);
                }
                break;
            }

            case EUser_Td_Delete_Blog: {
                if(null == event.data){ return; }
                if (event.data instanceof Long) {
                    long blogId = (long) event.data;
                    ((CircleHomeAdapter) mAdapter).removeBlog(blogId);
                    mBlogInfos.removeIf(blog -> blog.id == blogId);
                }
            }
        }
    }
}
