/*
 * Lets the user pick up to nine images and one video and sends them into the current conversation.
 * onActivityResult turns each chosen path into an Observable that compresses it: images through
 * CompressHelper, videos through UploadMedioInfo.compressVideo with progress reports. It
 * concatenates these so they run one after another on a new thread, and handles each result on the
 * main thread. Images are decoded by Glide for their size before sending, and two or more non-GIF
 * items share one album id. In group-send chats each result goes to
 * LocalMessageInfo.setResultIntent instead of being sent, and the progressDialog field is shared
 * between the setup code and the subscriber callbacks.
 */
package com.ja.openchat.ui.chat.ext;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ja.openchat.R;
import com.ja.openchat.ui.chat.ConversationFragment;
import com.ja.openchat.ui.chat.annotation.ExtContextMenuItem;
import com.ja.openchat.ui.chat.ext.core.ConversationExt;
import com.nanchen.compresshelper.CompressHelper;
import com.zy.openchat.App;
import com.zy.openchat.Constants;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.model.group.GroupSendInfo;
import com.zy.openchat.core.model.group.LocalMessageInfo;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.message.MessageAlbumHelper;
import com.zy.openchat.core.model.video.UploadMedioInfo;
import com.zy.openchat.util.Common;
import com.zy.openchat.util.Glide4Engine;
import com.zy.openchat.util.MediaFile;
import com.zy.openchat.util.compress.util.VideoProgressListener;
import com.zy.openchat.util.glide.GlideApp;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.bzcoder.mediapicker.SmartMediaPickerex;
import me.bzcoder.mediapicker.config.MediaPickerEnum;
import me.goldze.mvvmhabit.base.BaseActivity;

public class AlbumExt extends ConversationExt {

    private final int max = Integer.MAX_VALUE;
    /**
     * Passed to the picker as both the video and the image size limit, 2 * 1024 - 1 = 2047, in
     * whatever unit SmartMediaPickerex uses.
     */
    private int maxFileSize = 2 * 1024 - 1;
    /**
     * Created only when the selection holds a video; the subscriber updates and dismisses it
     * through this field, so it is reset to null at the start of each result and after each
     * dismissal.
     */
    private ProgressDialog progressDialog = null;
    /**
     * Opens the picker with request code 23 for at most 9 images and 1 video, numbered in
     * selection order. The caption field appears only in a super group whose settings the user can
     * edit. Camera captures go to Constants.userImagePath() through the app's file provider
     * authority, and the Integer.MAX_VALUE limits leave video length and image dimensions
     * unbounded.
     */
    @ExtContextMenuItem()
    public void pickImage(View v, ChatInfo chatInfo) {
        startActivityForResult(SmartMediaPickerex.builder(fragment)
                .withMaxImageSelectable(9)
                .withMaxVideoSelectable(1)
                .withCountable(true)
                .imageShowEditText(chatInfo.isSuperGroup() && messageViewModel.canEditGroupSetting())
                .withMaxVideoLength(Integer.MAX_VALUE)
                .withMaxVideoSize(maxFileSize)
                .withMaxHeight(Integer.MAX_VALUE)
                .withMaxWidth(Integer.MAX_VALUE)
                .captureAuthority(App.getInstanse().getPackageName() + ".utilcode.fileprovider")
                .captureDirectory(Constants.userImagePath())
                .withMaxImageSize(maxFileSize)
                .withImageEngine(new Glide4Engine())
                .withIsMirror(false)
                .withMediaPickerType(MediaPickerEnum.PHOTO_PICKER)
                .build()
                .getIntentForPicker(),23);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result other than RESULT_OK, or a null intent, leaves the chat unchanged; requestCode
        // is not checked here and is only forwarded to the picker's result parsers.
        if(resultCode == Activity.RESULT_OK && data != null)
        {
            List<String> mMediaPaths = SmartMediaPickerex.getResultData(fragment.getContext(),requestCode,resultCode,data);
            // Remarks are per-item captions looked up later by the item's index, so a shorter or
            // empty list just yields no caption.
            List<String> mMediaRemarkPaths = SmartMediaPickerex.getResultRemarkData(fragment.getContext(),requestCode,resultCode,data);
            GroupSendInfo groupSendInfo = null;
            // Only a ConversationFragment carries group-send info; for any other fragment it stays
            // null.
            if (fragment instanceof ConversationFragment) {
                ConversationFragment conversationFragment = (ConversationFragment) fragment;
                groupSendInfo = conversationFragment.getGroupSendInfo();
            }
            progressDialog = null;
            if (mMediaPaths != null && mMediaPaths.size() > 0) {
                // GIFs are not grouped into the album
                int photoCount = 0;
                for (String path : mMediaPaths) {
                    if (TextUtils.isEmpty(path)) {
                        continue;
                    }
                    // Videos are counted here too, since only a .gif or .GIF suffix is excluded.
                    if (!(path.endsWith(".gif") || path.endsWith(".GIF"))) {
                        photoCount ++;
                    }
                }
                // Fewer than two countable items means no album. One photo plus two GIFs gives
                // photoCount 1 and groupId 0, while two photos and a video give 3 and a fresh
                // album id.
                final long groupId = photoCount < 2 ? 0 : MessageAlbumHelper.newAlbumId();
                // Shared by every callback of this batch, so each media path is sent at most once
                // even if Glide delivers the same bitmap again.
                Set<String> sendingPaths = new HashSet<>();
                List<Observable<UploadMedioInfo>> list = new ArrayList<>();
                for(int i = 0; i<mMediaPaths.size(); i++) {
                    String localPah = mMediaPaths.get(i);
                    // Copied into an effectively final local so the anonymous subscribers can tag
                    // each result with its position, which later selects its remark.
                    int index = i;
                    if (MediaFile.isVideoFileType(MediaFile.getFileType(localPah).fileType) ) {
                        // One dialog serves every video in the batch; it is built for the first
                        // video only.
                        if (progressDialog == null) {
                            progressDialog=new ProgressDialog(fragment.getContext());
                            progressDialog.setTitle(null);
                            progressDialog.setCancelable(false);
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.setMessage(fragment.getString(R.string.compressed_video_text));
                            progressDialog.setIndeterminate(false);         //设置进度条是否为不明确
                            // Matches the percent * 10000f scaling in onProgress below.
                            progressDialog.setMax(10000);      //设置进度条的最大值
                            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);//设置进度条的形式为水平进度条
                            progressDialog.setProgress(0);
                            progressDialog.show();              //显示进度条
                        }
                        list.add(Observable.create(new ObservableOnSubscribe<UploadMedioInfo>() {
                            @SuppressLint("CheckResult")
                            @Override
                            public void subscribe(final ObservableEmitter<UploadMedioInfo> emitter) throws Exception {
                                // compressVideo runs synchronously on the worker thread. Each
                                // onProgress call re-emits the same progress object with its new
                                // value, and the returned info, tagged with the same index, is
                                // emitted once the call ends.
                                emitter.onNext(UploadMedioInfo.compressVideo(fragment.getActivity(), localPah, new VideoProgressListener() {
                                    private UploadMedioInfo compress = UploadMedioInfo.newVideoProgress().withIndex(index);
                                    @Override
                                    public void onProgress(float percent) {
                                        // For example, percent 0.25 becomes 2500 on the 0 to 10000
                                        // bar.
                                        compress.videoCompressProgress = percent * 10000f;
                                        emitter.onNext(compress);
                                    }
                                }).withIndex(index));
                                emitter.onComplete();
                            }
                        }));

                    }else {
                        list.add(Observable.create(new ObservableOnSubscribe<UploadMedioInfo>() {
                            @SuppressLint("CheckResult")
                            @Override
                            public void subscribe(final ObservableEmitter<UploadMedioInfo> emitter) throws Exception {
                                // GIFs are passed through untouched. Every other image is
                                // recompressed to at most 1440 by 2880, and the compressed file's
                                // path is sent instead of the original.
                                if (!TextUtils.isEmpty(localPah) && (localPah.endsWith(".gif") || localPah.endsWith(".GIF"))) {
                                    emitter.onNext(UploadMedioInfo.newImage(localPah).withIndex(index));
                                } else {
                                    emitter.onNext(UploadMedioInfo.newImage(new CompressHelper.Builder(fragment.getActivity())
                                            .setMaxWidth(1440f)
                                            .setMaxHeight(2880)
                                            .build()
                                            .compressToFile(new File(localPah)).getAbsolutePath()).withIndex(index));
                                }
                                emitter.onComplete();
                            }


                        }));
                    }
                }

                if (list.size() > 0) {
                    // The activity's own progress indicator is used only when no video dialog is
                    // showing, that is, for image-only batches.
                    if(progressDialog == null)
                        ((BaseActivity)fragment.getActivity()).showProgress();
                    // A final copy of groupSendInfo, which is reassigned above and so cannot be
                    // captured by the anonymous callbacks directly.
                    GroupSendInfo groupSendInfo2 = groupSendInfo;
                    // concat subscribes to each source only after the previous one completes, so
                    // items are compressed one at a time in selection order. The work runs on a
                    // new thread, and every result is delivered on the main thread.
                    Observable.concat(list)
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<UploadMedioInfo>() {
                                @Override
                                public void accept(UploadMedioInfo uploadInfo) throws Exception {
                                    // Images are loaded as a Bitmap first because sending needs
                                    // the decoded width and height.
                                    if(uploadInfo.isImage) {
                                        GlideApp.with(activity).asBitmap()
                                                .load(uploadInfo.mediaPath)
                                                .into(new SimpleTarget<Bitmap>() {
                                                    @Override
                                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                        // In a group-send chat nothing is sent here. The
                                                        // media is wrapped as a local photo or animation
                                                        // message with the burn-after countdown and a
                                                        // duration of 0, and handed to setResultIntent.
                                                        if (conversation.isGroupSendChat()) {
                                                            boolean isAnimated = (uploadInfo.mediaPath.endsWith(".gif") || uploadInfo.mediaPath.endsWith(".GIF")) ? true : false;
                                                            LocalMessageInfo.setResultIntent(activity, groupSendInfo2,
                                                                    LocalMessageInfo.buildMediaLocalMessage(isAnimated ? TelegramManager.MessageType.MessageType_Animation : TelegramManager.MessageType.MessageType_Photo,
                                                                            uploadInfo.mediaPath, messageViewModel.getBurnAfterCountDown(), resource.getWidth(), resource.getHeight(), 0));
                                                        } else {
                                                            boolean isAnimated = (uploadInfo.mediaPath.endsWith(".gif") || uploadInfo.mediaPath.endsWith(".GIF")) ? true : false;
                                                            // Set.add returns false for a path already handled
                                                            // in this batch, which stops a repeated send.
                                                            if(!sendingPaths.add(uploadInfo.mediaPath)) {
                                                                return;
                                                            }
                                                            // The caption comes from the remark list at the
                                                            // item's original index when that index exists. GIFs
                                                            // go out with album id 0, so they stay outside any
                                                            // album.
                                                            messageViewModel.sendImgMsg(conversation, !Common.isEmpty(mMediaRemarkPaths)&&mMediaRemarkPaths.size()>uploadInfo.index ? mMediaRemarkPaths.get(uploadInfo.index) : null,
                                                                    uploadInfo.mediaPath, resource, resource.getWidth(), resource.getHeight(), isAnimated ? 0 : groupId);
                                                        }
                                                    }
                                                });
                                    } else {
                                        // Only the finished compression result is sent;
                                        // intermediate progress items just move the bar.
                                        if(uploadInfo.isCompressFinish) {
                                            if (conversation.isGroupSendChat()) {
                                                LocalMessageInfo.setResultIntent(activity, groupSendInfo2, LocalMessageInfo.buildMediaLocalMessage(
                                                        TelegramManager.MessageType.MessageType_Video,
                                                        uploadInfo.mediaPath, messageViewModel.getBurnAfterCountDown(), uploadInfo.width, uploadInfo.height, uploadInfo.duration));
                                            } else {
                                                if (!sendingPaths.add(uploadInfo.mediaPath)) {
                                                    return;
                                                }
                                                // Videos carry the batch's album id, so a video
                                                // picked together with a photo joins their album.
                                                messageViewModel.sendVideoMsg(conversation,  uploadInfo.mediaPath, uploadInfo.duration, uploadInfo.width, uploadInfo.height, groupId) ;
                                            }
                                        }else {
                                            if(progressDialog != null)
                                                progressDialog.setProgress((int) uploadInfo.videoCompressProgress);
                                        }
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    ((BaseActivity)fragment.getActivity()).hideProgress();
                                    // On error both indicators are hidden, and the remaining items
                                    // are not processed because the concatenated stream ends at
                                    // its first error.
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                    throwable.printStackTrace();
                                }
                            }, new Action() {
                                @Override
                                public void run() throws Exception {
                                    // Completion closes whichever indicator was shown for this
                                    // batch.
                                    if(progressDialog != null) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                    ((BaseActivity)fragment.getActivity()).hideProgress();
                                }
                            });
                }
            }

        }
    }

    @Override
    public String title(Context context) {
        return context.getString(R.string.album_text);
    }

    @Override
    public String contextMenuTitle(Context context, String tag) {
        // The tag is ignored; the context menu reuses the album label.
        return title(context);
    }

    @Override
    public int iconResId() {
        return R.drawable.icon_photo;
    }

    @Override
    public int priority() {
        return 1;
    }
}
