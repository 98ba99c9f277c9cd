/*
 * Sends one local message to a list of recipients and returns an Observable that emits one list of
 * per-recipient Observables, each of which emits a single TgResponse when subscribed. Text
 * messages, and media sent to a single recipient, are sent lazily by those inner Observables. For
 * media sent to several recipients, the media is first sent to the first recipient while this
 * object listens on EventBus. onTgEvent tracks that outgoing message. On success it reuses the
 * message's remote file id to build sends for the other recipients, and on failure it emits
 * failure responses for everyone. The emitter, the observables list and the tracking fields are
 * shared between sendMessage's subscription and the event handler, so sendMessage must be
 * subscribed before the relevant events arrive.
 */
package com.ja.openchat.ui.chat.group.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgEvent;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.group.LocalMessageInfo;
import com.zy.openchat.core.model.message.MessageInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupSendModule {
    private Context mContext;
    /**
     * Recipients in order; in the multi-recipient media path index 0 receives the first send,
     * whose uploaded file is then reused for the rest.
     */
    private List<Long> userIds;
    private LocalMessageInfo messageInfo;
    /**
     * The list handed to the emitter. It is appended to in sendMessage and cleared and rebuilt by
     * the event handler before the final list is emitted.
     */
    private List<Observable<TgResponse>> observables = new ArrayList<>();

    /**
     * Captured on subscribe so that onTgEvent, which runs later from an EventBus callback, can
     * emit the final list and complete the stream.
     */
    private ObservableEmitter<List<Observable<TgResponse>>> mEmitter = null;

    /**
     * The outgoing message sent to the first recipient. It stays null until the first matching
     * new-message event, and its id is compared with the message id in later success and failure
     * events.
     */
    private MessageInfo handleMessageInfo = null;
    /**
     * Makes the success path build the fan-out list at most once. It is also set on failure, so a
     * later success for the same message is ignored.
     */
    private boolean isHandleRemoteFile = false;

    /**
     * Stores the references as given. The media branches call userIds.get(0), so they need at
     * least one recipient.
     */
    public GroupSendModule(Context context, List<Long> uids, LocalMessageInfo messageInfo) {
        this.userIds = uids;
        this.messageInfo = messageInfo;
        mContext = context;
    }

    /**
     * Delivered on the main thread, and only while registered, which happens only in the
     * multi-recipient media branches of sendMessage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTgEvent(TgEvent event) {
        switch (event.event) {
            case EUser_Td_Chat_New_Message:
                if (event.data != null && event.data instanceof MessageInfo) {
                    MessageInfo messageInfo = (MessageInfo) event.data;
                    //remember the first new message sent to the first recipient as the one being sent
                    if (handleMessageInfo == null && messageInfo.isOutgoing() && messageInfo.chat_id == userIds.get(0)) {
                        handleMessageInfo = messageInfo;
                    }

                }
                break;
            case EUser_Td_Chat_Send_Message_Fail:
                // The failure event carries the message in data and its id as a Long in dataEx;
                // events with any other shape are ignored.
                if (event.data != null && event.data instanceof MessageInfo
                        && event.dataEx instanceof Long) {
                    long messageid = (long) event.dataEx;
                    MessageInfo msg = (MessageInfo) event.data;
                    // Failures of messages other than the tracked first send are ignored.
                    if (handleMessageInfo != null && handleMessageInfo.id == messageid) {
                        isHandleRemoteFile = true;
                        // Unregisters before rebuilding, so no further event for this message can
                        // re-enter this handler.
                        onDestory();
                        observables.clear();

                        // One failing Observable per recipient, so the caller still receives
                        // userIds.size() entries, all reporting failure.
                        for (Long uid : userIds) {
                            observables.add(new Observable<TgResponse>() {
                                @Override
                                protected void subscribeActual(Observer<? super TgResponse> observer) {
                                    observer.onNext(new TgResponse(false, "发送失败"));
                                    observer.onComplete();
                                }
                            });
                        }

                        // The single emission ends the outer stream; the caller learns of the
                        // failure only by subscribing to the inner Observables.
                        mEmitter.onNext(observables);
                        mEmitter.onComplete();
                    }
                }
                break;
            case EUser_Td_Chat_Send_Message_Success:
                if (event.data != null && event.data instanceof MessageInfo
                        && event.dataEx instanceof Long) {
                    long messageid = (long) event.dataEx;
                    MessageInfo msg = (MessageInfo) event.data;
                    if (handleMessageInfo != null && handleMessageInfo.id == messageid) {
                        // The id of the file on the server after upload; while it is empty the
                        // event is ignored and the handler keeps waiting for a later success
                        // event.
                        String remoteFileId = msg.getRemoteFileId();
                        //once uploaded, reuse the remote file for the remaining recipients
                        if (!isHandleRemoteFile && !TextUtils.isEmpty(remoteFileId)) {
                            isHandleRemoteFile = true;
                            onDestory();
                            observables.clear();
                            // The first recipient already has the message, so its entry reports
                            // success without making a call. For example, recipients [A, B, C]
                            // give a list of three: A succeeds at once, and B and C send with
                            // remoteFileId when subscribed.
                            observables.add(new Observable<TgResponse>() {
                                @Override
                                protected void subscribeActual(Observer<? super TgResponse> observer) {
                                    observer.onNext(new TgResponse(true, "发送成功"));
                                    observer.onComplete();
                                }
                            });
                            // Starts at 1 because index 0 was handled by the entry above.
                            for (int i = 1; i < userIds.size(); i++) {
                                long uid = userIds.get(i);
                                observables.add(new Observable<TgResponse>() {
                                    @Override
                                    protected void subscribeActual(final Observer<? super TgResponse> observer) {
                                        // Completes the inner observer with whatever response
                                        // arrives, or with a failure response on timeout, so each
                                        // entry emits exactly one value.
                                        final TgResultBlock<TgResponse> resultBlock = new TgResultBlock<TgResponse>() {
                                            @Override
                                            public void onResult(Map<String, Object> extra, JsonObject resultJson, TgResponse response) {
                                                observer.onNext(response);
                                                observer.onComplete();
                                            }

                                            @Override
                                            public void onTimeout(Map<String, Object> extra) {
                                                observer.onNext(new TgResponse(false, "发送超时"));
                                                observer.onComplete();
                                            }
                                        };
                                        // Registration happens only in the photo, animation, video
                                        // and audio branches, so the type here is always one of
                                        // these four. Photo and video pass the id directly, while
                                        // animation and audio wrap it with buildRemoteDic.
                                        if (messageInfo.messageType == TelegramManager.MessageType.MessageType_Photo) {
                                            TelegramManager.getTelegramManager().sendPhotoMessage(
                                                    mContext, uid, remoteFileId,
                                                    messageInfo.width, messageInfo.height,
                                                    messageInfo.countDown, resultBlock);
                                        } else if (messageInfo.messageType == TelegramManager.MessageType.MessageType_Animation) {
                                            TelegramManager.getTelegramManager().sendGifMessage(
                                                    mContext, uid, TelegramManager.buildRemoteDic(remoteFileId),
                                                    messageInfo.width, messageInfo.height,
                                                    messageInfo.countDown, resultBlock);
                                        } else if (messageInfo.messageType == TelegramManager.MessageType.MessageType_Video) {
                                            TelegramManager.getTelegramManager().sendVideoMessage(mContext, uid, remoteFileId, messageInfo.width,
                                                    messageInfo.height, messageInfo.duration, messageInfo.countDown, resultBlock);
                                        } else if (messageInfo.messageType == TelegramManager.MessageType.MessageType_Audio) {
                                            TelegramManager.getTelegramManager().sendAudioMessage(mContext, uid, TelegramManager.buildRemoteDic(remoteFileId), (int) messageInfo.duration, messageInfo.countDown, resultBlock);
                                        }
                                    }
                                });
                            }

                            // Emits the rebuilt list once and completes, so the outer Observable
                            // carries exactly one list in this path as well.
                            mEmitter.onNext(observables);
                            mEmitter.onComplete();
                        }
                    }
                }
                break;
        }
    }

    /**
     * The returned Observable is cold: nothing runs until it is subscribed. For text and
     * single-recipient media, nothing is actually sent until the caller also subscribes to each
     * inner Observable.
     */
    public Observable<List<Observable<TgResponse>>> sendMessage() {
        return Observable.create(new ObservableOnSubscribe<List<Observable<TgResponse>>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<Observable<TgResponse>>> emitter) throws Exception {
                // Stored first so the event handler can finish this stream in the multi-recipient
                // media path, where subscribe returns without emitting.
                mEmitter = emitter;
                if (messageInfo.messageType == TelegramManager.MessageType.MessageType_Text) {
                    // One lazy send per recipient, all built and emitted at once; no upload is
                    // shared between recipients.
                    for (final Long uid : userIds) {
                        observables.add(new Observable<TgResponse>() {
                            @Override
                            protected void subscribeActual(final Observer<? super TgResponse> observer) {
                                TelegramManager.getTelegramManager().sendTextMessage(mContext, uid, messageInfo.content, 0, null, messageInfo.countDown,
                                        new TgResultBlock<TgResponse>() {
                                            @Override
                                            public void onResult(Map<String, Object> extra, JsonObject resultJson, TgResponse response) {
                                                observer.onNext(response);
                                                observer.onComplete();
                                            }

                                            @Override
                                            public void onTimeout(Map<String, Object> extra) {
                                                // A timeout becomes a normal failure value rather
                                                // than an error, so one recipient timing out does
                                                // not end the others' streams.
                                                observer.onNext(new TgResponse(false, "发送超时"));
                                                observer.onComplete();
                                            }
                                        });
                            }
                        });
                    }

                    emitter.onNext(observables);
                    emitter.onComplete();
                } else {
                    // In the multi-recipient media path this callback reports only failures.
                    // Success is learned from EventBus events instead, so an ok or null response
                    // does nothing here.
                    TgResultBlock<TgResponse> resultBlock;
                    if (userIds.size() == 1) {
                        // Unused when there is one recipient, because each single-recipient branch
                        // builds its own callback inside the inner Observable.
                        resultBlock = null;
                    } else {
                        resultBlock = new TgResultBlock<TgResponse>() {
                            @Override
                            public void onResult(Map<String, Object> extra, JsonObject resultJson, TgResponse response) {
                                if (response != null && !response.ok) {
                                    // Unregisters before signalling the error, so the event
                                    // handler cannot also emit on this emitter afterwards.
                                    onDestory();
                                    // Unlike the per-recipient timeouts, a failed first upload
                                    // fails the whole outer stream with an error.
                                    emitter.onError(new Throwable("发送失败，请稍后重试"));
                                    emitter.onComplete();
                                }

                            }

                            @Override
                            public void onTimeout(Map<String, Object> extra) {
                                onDestory();
                                emitter.onError(new Throwable("发送超时，请稍后重试"));
                                emitter.onComplete();
                            }
                        };
                    }
                    if (messageInfo.messageType == TelegramManager.MessageType.MessageType_Photo) {
                        // With one recipient there is nothing to reuse, so the photo is sent
                        // lazily from the local content just like a text message.
                        if (userIds.size() == 1) {
                            observables.add(new Observable<TgResponse>() {
                                @Override
                                protected void subscribeActual(final Observer<? super TgResponse> observer) {
                                    TelegramManager.getTelegramManager().sendPhotoMessage(mContext, userIds.get(0), messageInfo.content, messageInfo.width, messageInfo.height,
                                            messageInfo.countDown, new TgResultBlock<TgResponse>() {
                                                @Override
                                                public void onResult(Map<String, Object> extra, JsonObject resultJson, TgResponse response) {
                                                    observer.onNext(response);
                                                    observer.onComplete();
                                                }

                                                @Override
                                                public void onTimeout(Map<String, Object> extra) {
                                                    observer.onNext(new TgResponse(false, "发送超时"));
                                                    observer.onComplete();
                                                }
                                            });
                                }
                            });

                            emitter.onNext(observables);
                            emitter.onComplete();
                        } else {
                            // Registers before sending, so the new-message event for the first
                            // recipient is not missed. The emitter then stays open until onTgEvent
                            // or resultBlock ends it.
                            EventBus.getDefault().register(GroupSendModule.this);
                            TelegramManager.getTelegramManager().sendPhotoMessage(mContext, userIds.get(0), messageInfo.content, messageInfo.width, messageInfo.height,
                                    messageInfo.countDown, resultBlock);
                        }
                    } else if (messageInfo.messageType == TelegramManager.MessageType.MessageType_Animation) {
                        // Same single-recipient versus multi-recipient split as the photo branch,
                        // sending through sendGifMessage with the local content.
                        if (userIds.size() == 1) {
                            observables.add(new Observable<TgResponse>() {
                                @Override
                                protected void subscribeActual(final Observer<? super TgResponse> observer) {
                                    TelegramManager.getTelegramManager().sendGifMessage(mContext, userIds.get(0), messageInfo.content, messageInfo.width, messageInfo.height,
                                            messageInfo.countDown, new TgResultBlock<TgResponse>() {
                                                @Override
                                                public void onResult(Map<String, Object> extra, JsonObject resultJson, TgResponse response) {
                                                    observer.onNext(response);
                                                    observer.onComplete();
                                                }

                                                @Override
                                                public void onTimeout(Map<String, Object> extra) {
                                                    observer.onNext(new TgResponse(false, "发送超时"));
                                                    observer.onComplete();
                                                }
                                            });
                                }
                            });

                            emitter.onNext(observables);
                            emitter.onComplete();
                        } else {
                            EventBus.getDefault().register(GroupSendModule.this);
                            TelegramManager.getTelegramManager().sendGifMessage(mContext, userIds.get(0), messageInfo.content, messageInfo.width, messageInfo.height,
                                    messageInfo.countDown, resultBlock);
                        }
                    } else if (messageInfo.messageType == TelegramManager.MessageType.MessageType_Video) {
                        // Same split for video; the single-recipient and multi-recipient calls
                        // here take the same arguments.
                        if (userIds.size() == 1) {
                            observables.add(new Observable<TgResponse>() {
                                @Override
                                protected void subscribeActual(final Observer<? super TgResponse> observer) {
                                    TelegramManager.getTelegramManager().sendVideoMessage(mContext, userIds.get(0), null, messageInfo.content,
                                            messageInfo.width, messageInfo.height, messageInfo.duration, messageInfo.countDown,
                                            new TgResultBlock<TgResponse>() {
                                                @Override
                                                public void onResult(Map<String, Object> extra, JsonObject resultJson, TgResponse response) {
                                                    observer.onNext(response);
                                                    observer.onComplete();
                                                }

                                                @Override
                                                public void onTimeout(Map<String, Object> extra) {
                                                    observer.onNext(new TgResponse(false, "发送超时"));
                                                    observer.onComplete();
                                                }
                                            });
                                }
                            });

                            emitter.onNext(observables);
                            emitter.onComplete();
                        } else {
                            // As in the photo branch, registration must come before the upload
                            // call so the first send can be tracked.
                            EventBus.getDefault().register(GroupSendModule.this);
                            TelegramManager.getTelegramManager().sendVideoMessage(mContext, userIds.get(0), null, messageInfo.content,
                                    messageInfo.width, messageInfo.height, messageInfo.duration, messageInfo.countDown, resultBlock);
                        }
                    } else if (messageInfo.messageType == TelegramManager.MessageType.MessageType_Audio) {
                        // Same split for audio; duration is narrowed to int for the audio call.
                        if (userIds.size() == 1) {
                            observables.add(new Observable<TgResponse>() {
                                @Override
                                protected void subscribeActual(final Observer<? super TgResponse> observer) {
                                    TelegramManager.getTelegramManager().sendAudioMessage(mContext, userIds.get(0), messageInfo.content, (int) messageInfo.duration,
                                            messageInfo.countDown, new TgResultBlock<TgResponse>() {
                                                @Override
                                                public void onResult(Map<String, Object> extra, JsonObject resultJson, TgResponse response) {
                                                    observer.onNext(response);
                                                    observer.onComplete();
                                                }

                                                @Override
                                                public void onTimeout(Map<String, Object> extra) {
                                                    observer.onNext(new TgResponse(false, "发送超时"));
                                                    observer.onComplete();
                                                }
                                            });
                                }
                            });

                            emitter.onNext(observables);
                            emitter.onComplete();
                        } else {
                            EventBus.getDefault().register(GroupSendModule.this);
                            TelegramManager.getTelegramManager().sendAudioMessage(mContext, userIds.get(0), messageInfo.content, (int) messageInfo.duration,
                                    messageInfo.countDown, resultBlock);
                        }
                    }
                }
            }

        });

    }

    /**
     * Safe to call more than once, because it unregisters only if this instance is still
     * registered; the handler and both error callbacks rely on this.
     */
    public void onDestory() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
