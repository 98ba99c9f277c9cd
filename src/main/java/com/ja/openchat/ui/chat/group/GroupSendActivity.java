/*
 * Lists saved group send jobs and lets the user create, resend and delete them. The job list lives
 * in GroupSendManager, and the adapter is handed the manager's own list object. Each change made
 * through the manager is therefore followed by notifyDataSetChanged and a visibility update of the
 * create button, which is hidden while the list is empty because the empty view offers its own
 * send entry. A new job comes from the contact dialog opened by sendMessage, and a resend comes
 * from the ChatActivity result in onActivityResult. Both end in doGroupSend, which stores the job
 * only after all of its merged sends complete.
 */
package com.ja.openchat.ui.chat.group;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.ja.openchat.R;
import com.ja.openchat.ui.base.JaBaseActivity;
import com.ja.openchat.ui.chat.ChatActivity;
import com.ja.openchat.ui.chat.group.adapter.GroupSendListAdapter;
import com.ja.openchat.ui.chat.group.adapter.GroupSendModule;
import com.ja.openchat.ui.contact.ContactChooseActivity;
import com.ja.openchat.views.ChooseListDialog;
import com.ja.openchat.views.ContactGroupSendDialog;
import com.ja.openchat.views.OnChooseListListener;
import com.lxj.xpopup.XPopup;
import com.zy.openchat.App;
import com.zy.openchat.core.manager.TgEvent;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.model.group.GroupSendInfo;
import com.zy.openchat.core.model.group.LocalMessageInfo;
import com.zy.openchat.core.model.message.MessageInfo;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.List;

public class GroupSendActivity extends JaBaseActivity {

    @BindView(R.id.rv_group_send_msg)
    RecyclerView rvGroupSendMsg;
    @BindView(R.id.tv_create_group_send)
    TextView tvCreateGroupSend;

    private GroupSendListAdapter groupSendListAdapter;

    /**
     * Labels for the long-press menu. Its single entry is the delete text, so onChoose treats any
     * choice as a delete.
     */
    public List<String> chooseLables = Arrays.asList(App.getInstanse().getString(R.string.delete_text));

    /**
     * Passed to ChatActivity when an item is tapped; onActivityResult matches it to pick up a
     * resend of that job.
     */
    public final static int REQUEST_CODE_FOR_GROUP_SEND = 8888;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, GroupSendActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean isHaveEventBus() {
        return true;
    }

    @Override
    protected boolean isHaveButterKnife() {
        return true;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.group_assistant));

        // This button and the empty view's ll_send both open the same contact dialog, so one of
        // them is on screen whether or not the list has jobs.
        tvCreateGroupSend.setOnClickListener(v -> sendMessage());

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvGroupSendMsg.setLayoutManager(manager);
        groupSendListAdapter = new GroupSendListAdapter();
        rvGroupSendMsg.setAdapter(groupSendListAdapter);
        // setEmptyView comes first because the ll_send lookup on the next line reads the layout it
        // creates.
        groupSendListAdapter.setEmptyView(R.layout.status_center_qunfa_empty_view);
        groupSendListAdapter.getEmptyLayout().findViewById(R.id.ll_send).setOnClickListener(view -> sendMessage());
        groupSendListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                GroupSendInfo info = groupSendListAdapter.getItem(position);
                // Jobs whose isEmpty is true are not opened. The result of the opened ChatActivity
                // returns through onActivityResult.
                if (!info.isEmpty()) {
                    ChatActivity.startActivity(GroupSendActivity.this, info, REQUEST_CODE_FOR_GROUP_SEND);
                }
            }
        });

        groupSendListAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

                final GroupSendInfo groupSendInfo = groupSendListAdapter.getItem(position);
                ChooseListDialog.showChooseListDialog(GroupSendActivity.this, chooseLables, -1, new OnChooseListListener() {
                    @Override
                    public void onChoose(int index, String text) {
                        // The manager removes the job and saves the list. The adapter holds that
                        // same list object, so notifyDataSetChanged alone redraws it.
                        GroupSendManager.getInstance().removeGroupSendInfo(groupSendInfo);
                        groupSendListAdapter.notifyDataSetChanged();

                        // When the last job is deleted, the create button is hidden and the empty
                        // view's send entry takes its place.
                        if (groupSendListAdapter.getData().size() == 0) {
                            tvCreateGroupSend.setVisibility(View.GONE);
                        } else {
                            tvCreateGroupSend.setVisibility(View.VISIBLE);
                        }
                    }
                });
                // Returning true consumes the long press so it is not also handled as a click.
                return true;
            }
        });

        // Posted to the RecyclerView's queue, so loading runs after initView returns.
        // setNewInstance receives the manager's list object itself, which later appends and
        // removals modify in place.
        rvGroupSendMsg.post(new Runnable() {
            @Override
            public void run() {
                groupSendListAdapter.setNewInstance(GroupSendManager.getInstance().getGroupSendInfos());
                if (groupSendListAdapter.getData().size() == 0) {
                    tvCreateGroupSend.setVisibility(View.GONE);
                } else {
                    tvCreateGroupSend.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Does nothing for a null or empty job or a null message. The job is appended to
     * GroupSendManager only in the merged onComplete, so if any send errors, nothing is stored.
     */
    private void doGroupSend(GroupSendInfo sendInfo, LocalMessageInfo messageInfo) {
        if (sendInfo == null || sendInfo.isEmpty() || messageInfo == null) {
            return;
        }
        showProgress();

        // The module is built from the job's user ids and the message. Dismissing the progress
        // dialog destroys it, whether the sends finished or not.
        final GroupSendModule sendModule = new GroupSendModule(GroupSendActivity.this, sendInfo.userIds, messageInfo);
        if (mProgressDialog != null) {
            mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    sendModule.onDestory();
                }
            });
        }
        // sendMessage emits a list of per-send observables rather than results. No send runs until
        // onNext merges and subscribes to them.
        sendModule.sendMessage()
                .subscribe(new Observer<List<Observable<TgResponse>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<Observable<TgResponse>> observables) {
                        // 在这里使用 merge 操作符将多个 Observable 合并
                        Observable<TgResponse> mergedObservable =
                                Observable.merge(observables);
                        // merge subscribes to every source and completes only after all of them
                        // complete. The first error ends it through onError instead, and the
                        // individual responses are ignored.
                        mergedObservable.subscribe(new Observer<TgResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(TgResponse tgResponse) {}

                            @Override
                            public void onError(Throwable e) {
                                showErrorTip(e.getMessage());
                            }

                            @Override
                            public void onComplete() {
                                // The message is attached before storing so the saved job carries
                                // what was sent. appendGroupSendInfo gives the job a new id if its
                                // id is already listed, which happens when a resend from
                                // ChatActivity carries an existing job.
                                sendModule.onDestory();
                                hideProgress();
                                sendInfo.messageInfo     = messageInfo;
                                GroupSendManager.getInstance().appendGroupSendInfo(sendInfo);
                                groupSendListAdapter.notifyDataSetChanged();
                                if (groupSendListAdapter.getData().size() == 0) {
                                    tvCreateGroupSend.setVisibility(View.GONE);
                                } else {
                                    tvCreateGroupSend.setVisibility(View.VISIBLE);
                                }
                                // Posted so the scroll runs after the adapter has taken the
                                // appended job, whose position is size - 1 because it is added at
                                // the end.
                                rvGroupSendMsg.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        rvGroupSendMsg.scrollToPosition(groupSendListAdapter.getData().size() - 1);
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached when the list of sends cannot be built: the progress is hidden
                        // and the error shown.
                        hideProgress();
                        showErrorTip(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onTgEvent(TgEvent event) {
        // Only send success and failure events are examined, and only when data is a MessageInfo
        // and dataEx a Long.
        switch (event.event) {
            case EUser_Td_Chat_Send_Message_Success:
            case EUser_Td_Chat_Send_Message_Fail:
                if (event.data != null && event.data instanceof MessageInfo) {
                    if (event.dataEx != null && event.dataEx instanceof Long) {
                        MessageInfo messageInfo = (MessageInfo) event.data;

                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_FOR_GROUP_SEND:
                // Both extras must be present. The message and job returned by ChatActivity are
                // cast back and sent again through doGroupSend.
                if (data != null && data.getSerializableExtra("message") != null && data.getSerializableExtra("groupsend") != null) {
                    LocalMessageInfo messageInfo = (LocalMessageInfo) data.getSerializableExtra("message");
                    GroupSendInfo sendInfo = (GroupSendInfo) data.getSerializableExtra("groupsend");
                    doGroupSend(sendInfo, messageInfo);
                }
                break;
        }
    }

    /**
     * 发送消息
     */
    private void sendMessage() {
        // Opens the contact dialog anchored at the root view. Its callback returns the message and
        // the job together, and the send starts only when both are non-null.
        new XPopup.Builder(this)
                .hasShadowBg(true)//是否有弹窗背景
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(true)
                .moveUpToKeyboard(false)
                .autoOpenSoftInput(false)
                .borderRadius(10)
                .atView(binding.getRoot())
                .asCustom(new ContactGroupSendDialog(this, ContactChooseActivity.ContactChooseType.ContactChooseType_CreateGroupSend, new ContactGroupSendDialog.OnItemClickListner() {
                    @Override
                    public void clickPostion(LocalMessageInfo localMessageInfo, GroupSendInfo sendInfo) {
                        if (localMessageInfo != null && sendInfo != null) {
                            doGroupSend(sendInfo, localMessageInfo);
                        }
                    }
                }))
                .show();
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_group_send;
    }

    @Override
    public int initVariableId() {
        return 3;
    }
}
