package com.ja.openchat.ui.found;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.ja.openchat.adapters.CircleMessageAdapter;
import com.ja.openchat.ui.base.JaBaseActivity;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgEvent;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.circle.BlogInfo;
import com.zy.openchat.core.model.circle.BlogUnreadsInfo;
import com.zy.openchat.core.model.file.FileInfo;
import com.zy.openchat.core.model.file.FileTaskInfo;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.Common;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class CircleMessageActivity extends JaBaseActivity {
    @BindView(R.id.tv_ok_right)
    TextView tv_ok_right;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private CircleMessageAdapter mAdapter;

    private int currentPage = 1;

    public static void start(Context context) {
        Intent intent = new Intent(context, CircleMessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean isHaveButterKnife() {
        return true;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_circle_reply;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void initData() {
        setTitle(getString(R.string.comment_message));

        tv_ok_right.setVisibility(View.GONE);
        tv_ok_right.setBackground(ContextCompat.getDrawable(this, R.drawable.transparent_shape));
        tv_ok_right.setTextColor(ContextCompat.getColor(this, R.color.nav_btn_bg));
        tv_ok_right.setText(getString(R.string.empty_text));
        tv_ok_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress();
                TelegramManager.getTelegramManager().clearBlogMessages(CircleMessageActivity.this, new TgResultBlock<TgResponse>() {
                    @Override
                    public void onResult(Map<String, Object> map, JsonObject jsonObject, TgResponse response) {
                        hideProgress();

                        if (null != response && response.ok) {
                            currentPage = 1;
                            requestReplyInfo(currentPage);
                        } else {
                            String msg = getString(R.string.request_error);
                            if (null != response) {
                                msg = response.errString;
                            }
                            ToastUtils.showShort(msg);
                        }
                    }

                    @Override
                    public void onTimeout(Map<String, Object> map) {
                        hideProgress();
                        ToastUtils.showShort(getString(R.string.request_error));
                    }
                });
            }
        });

        mAdapter = new CircleMessageAdapter();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        // 刷新时 ViewHolder 原来显示的图片被重新加载
        ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        mAdapter.setEmptyView(R.layout.status_center_empty_view);

        requestReplyInfo(currentPage);
    }

    private void requestReplyInfo(int page) {
        TelegramManager.getTelegramManager().getBlogUnreads(CircleMessageActivity.this, 20, (page-1) * 20, new TgResultBlock<BlogUnreadsInfo>() {
            @Override
            public void onResult(Map<String, Object> map, JsonObject jsonObject, BlogUnreadsInfo blogUnreadsInfo) {
                if (null == blogUnreadsInfo || Common.isEmpty(blogUnreadsInfo.messages)) {
                    if (page == 1) {
                        mAdapter.setNewInstance(null);

                        tv_ok_right.setVisibility(View.GONE);
                    }
                } else {
                    if (page == 1) {
                        if (page == 1) {
                            tv_ok_right.setVisibility(View.VISIBLE);
                        }
                        mAdapter.setNewInstance(blogUnreadsInfo.messages);
                    } else {
                        mAdapter.addData(blogUnreadsInfo.messages);
                    }

                }
                mAdapter.getLoadMoreModule().loadMoreEnd(true);
            }

            @Override
            public void onTimeout(Map<String, Object> map) {
                mAdapter.getLoadMoreModule().loadMoreEnd(true);
            }
        });
    }

    @Override
    protected boolean isHaveEventBus() {
        return true;
    }

    @Override
    public void onTgEvent(TgEvent event) {
        if(null == event) { return; }

        try {
            switch (event.event) {
                case EUser_Td_Contact_Photo_Ok:
                case EUser_Td_UpdateContactInfo: {
                    if(event.data instanceof UserInfo) {
                        UserInfo userInfo = (UserInfo)event.data;
                        Observable.create(new ObservableOnSubscribe<DiffUtil.DiffResult>() {
                            @Override
                            public void subscribe(ObservableEmitter<DiffUtil.DiffResult> emitter) throws Exception {
                                emitter.onNext(DiffUtil.calculateDiff(new BlogMessageAvatarDiffCallBack(mAdapter.getData(), mAdapter.getData()), false));
                            }
                        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DiffUtil.DiffResult>() {
                            @Override
                            public void accept(DiffUtil.DiffResult diffResult) throws Exception {
                                diffResult.dispatchUpdatesTo(mAdapter);
                            }
                        });
                    }
                    break;
                }

                case EUser_Td_Message_Photo_Ok:
                case EUser_Td_Message_Video_Ok: {
                    do {
                        if (event.data instanceof FileTaskInfo && event.dataEx instanceof FileInfo) {
                            FileInfo blogInfo = (FileInfo) event.dataEx;
                            FileTaskInfo fileTaskInfo = (FileTaskInfo) event.data;

                            String id = fileTaskInfo.id;
                            if (TextUtils.isEmpty(id) || !id.contains("_")) {
                                break;
                            }

                            String[] array = id.split("_");
                            if (array.length <= 1) {
                                break;
                            }

                            BlogInfo localBlogInfo = mAdapter.requestBlogInfo(Long.parseLong(array[1]));

                            if (null != localBlogInfo) {
                                switch (event.event) {
                                    case EUser_Td_Message_Photo_Ok:
                                        localBlogInfo.updatePhotoFile(blogInfo);

                                        break;

                                    case EUser_Td_Message_Video_Ok:
                                        localBlogInfo.updateVideoFile(blogInfo);
                                        break;
                                }

                                mAdapter.updateBlogInfo(localBlogInfo);
                            }
                        }
                    } while (false);

                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
