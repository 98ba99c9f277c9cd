/*
 * Captures a photo or a video with the camera and sends it into the current conversation.
 * pickImage lets the user choose between the two, points a MediaStoreCompat at the matching output
 * folder and launches capture with request code 101 or 102. onActivityResult then asks the same
 * MediaStoreCompat for the captured file. Photos are recompressed on a new thread, decoded by
 * Glide for their size and sent once. Videos over the duration limit are refused; otherwise they
 * are compressed with progress shown in a dialog and sent when compression finishes.
 */
package com.ja.openchat.ui.chat.ext;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ja.openchat.R;
import com.ja.openchat.ui.chat.annotation.ExtContextMenuItem;
import com.ja.openchat.ui.chat.ext.core.ConversationExt;
import com.lxj.xpopup.XPopup;
import com.nanchen.compresshelper.CompressHelper;
import com.zy.openchat.App;
import com.zy.openchat.Constants;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.video.UploadMedioInfo;
import com.zy.openchat.util.CaptureStrategy;
import com.zy.openchat.util.MediaStoreCompat;
import com.zy.openchat.util.MediaUtils;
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
import java.util.concurrent.atomic.AtomicBoolean;

import me.goldze.mvvmhabit.base.BaseActivity;

public class CameraExt extends ConversationExt {


    /**
     * Kept as a field because it holds the capture setup from pickImage, which onActivityResult
     * needs to resolve the captured file; it is created lazily on first use.
     */
    private MediaStoreCompat mediaStoreCompat;
    /**
     * Exists only while a video is being compressed; the subscriber callbacks update, dismiss and
     * clear it.
     */
    private ProgressDialog progressDialog = null;

    @ExtContextMenuItem()
    public void pickImage(View v, ChatInfo chatInfo) {

        if (mediaStoreCompat == null) {
            mediaStoreCompat = new MediaStoreCompat(activity);
        }
        // Position 0 is the photo entry, and any other position is the video entry.
        new XPopup.Builder(activity).asBottomList(null, new String[]{activity.getString(R.string.photograph_text), activity.getString(R.string.video_text)},
                (position, s) -> {
                    if (position == 0) {
                        // Photos are written under Constants.userImagePath() and videos under
                        // Constants.userVideoPath(), both through the app's file provider
                        // authority.
                        mediaStoreCompat.setCaptureStrategy(new CaptureStrategy(true, App.getInstanse().getPackageName() + ".utilcode.fileprovider", Constants.userImagePath()));
                        CameraExt.this.startActivityForResult(mediaStoreCompat.dispatchCaptureImageIntent(activity), 101);

                    } else {
                        mediaStoreCompat.setCaptureStrategy(new CaptureStrategy(true, App.getInstanse().getPackageName() + ".utilcode.fileprovider", Constants.userVideoPath()));
                        CameraExt.this.startActivityForResult(mediaStoreCompat.dispatchCaptureVideoIntent(activity), 102);
                    }
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled captures do nothing, and without the MediaStoreCompat set up in pickImage the
        // result is ignored, since it cannot locate the file.
        if (resultCode == Activity.RESULT_OK) {
            if (mediaStoreCompat != null) {
                if(requestCode == 101) {
                    String imagePath = mediaStoreCompat.onActivityResultForImage(data);
                    ((BaseActivity)fragment.getActivity()).showProgress();
                    // Compression runs on a new thread, and the compressed path arrives on the
                    // main thread, where the Glide load and the send happen.
                    Observable.create(new ObservableOnSubscribe<String>() {
                        @SuppressLint("CheckResult")
                        @Override
                        public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                            // Limits the photo to 1440 by 2880 and sends the compressed copy, not
                            // the captured original.
                            emitter.onNext(new CompressHelper.Builder(fragment.getContext())
                                    .setMaxWidth(1440f)
                                    .setMaxHeight(2880)
                                    .build()
                                    .compressToFile(new File(imagePath)).getAbsolutePath());
                            emitter.onComplete();
                        }
                    }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String compressPath) throws Exception {
                            // Created per load, so this photo is sent at most once even if the
                            // target receives its bitmap more than once.
                            final AtomicBoolean sent = new AtomicBoolean(false);
                            GlideApp.with(activity).asBitmap()
                                    .load(compressPath)
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                            if (!sent.compareAndSet(false, true)) {
                                                return;
                                            }
                                            // Sent without a caption or album id, unlike the
                                            // photos sent from the album picker.
                                            messageViewModel.sendImgMsg(conversation, compressPath, resource, resource.getWidth(), resource.getHeight()) ;
                                        }
                                    });
                        }
                    }, new Consumer<Throwable>() {
                        // Error and completion both hide the activity progress shown before
                        // compression started.
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            ((BaseActivity)fragment.getActivity()).hideProgress();
                            throwable.printStackTrace();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            ((BaseActivity)fragment.getActivity()).hideProgress();
                        }
                    });
                }else {
                    // Unlike the photo branch, a video result also needs a non-null intent.
                    if (requestCode == 102 && data != null) {
                        progressDialog = null;
                        String filePath = mediaStoreCompat.onActivityResultForVideo(data);
                        // A video whose reported duration is above 30 is refused with a short
                        // toast, before any dialog is built or compression starts.
                        if(MediaUtils.getVideoParam(filePath).getDuration() > 30) {
                            ToastUtils.showShort("不支持发送超过时长30s的视频");
                            return;
                        }
                        // Always true here, because the field was just cleared; one dialog covers
                        // this capture.
                        if (progressDialog == null) {
                            progressDialog=new ProgressDialog(fragment.getContext());
                            progressDialog.setTitle(null);
                            progressDialog.setCancelable(false);
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.setMessage(activity.getString(R.string.compressed_video_text));
                            progressDialog.setIndeterminate(false);         //设置进度条是否为不明确
                            progressDialog.setMax(10000);      //设置进度条的最大值
                            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);//设置进度条的形式为水平进度条
                            progressDialog.setProgress(0);
                            progressDialog.show();              //显示进度条
                        }

                        Observable.create(new ObservableOnSubscribe<UploadMedioInfo>() {
                            @SuppressLint("CheckResult")
                            @Override
                            public void subscribe(final ObservableEmitter<UploadMedioInfo> emitter) throws Exception {
                                // Progress updates reuse one info object, and the value returned
                                // by compressVideo is the finished item.
                                emitter.onNext(UploadMedioInfo.compressVideo(fragment.getActivity(), filePath, new VideoProgressListener() {
                                    private UploadMedioInfo compress = UploadMedioInfo.newVideoProgress();
                                    @Override
                                    public void onProgress(float percent) {
                                        // For example, percent 0.5 sets the bar to 5000 of its
                                        // 10000 maximum.
                                        compress.videoCompressProgress = percent * 10000f;
                                        emitter.onNext(compress);
                                    }
                                }));
                                emitter.onComplete();
                            }
                        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<UploadMedioInfo>() {
                            @Override
                            public void accept(UploadMedioInfo model) throws Exception {
                                // Only the finished item is sent, without an album id; the others
                                // only update the bar.
                                if(model.isCompressFinish) {
                                    messageViewModel.sendVideoMsg(conversation, model.mediaPath, model.duration, model.width, model.height);
                                }else {
                                    if(progressDialog != null)
                                        progressDialog.setProgress((int) model.videoCompressProgress);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Error and completion both dismiss and clear the dialog, so the
                                // next capture starts without one.
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                                throwable.printStackTrace();
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {
                                if(progressDialog != null) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                            }
                        });
                    }

                }
            }

        }
    }



    @Override
    public String title(Context context) {
        return context.getString(R.string.shoot_text);
    }

    @Override
    public String contextMenuTitle(Context context, String tag) {
        // The tag is ignored; the context menu reuses the camera label.
        return title(context);
    }

    @Override
    public int iconResId() {
        return R.drawable.icon_camera;
    }

    @Override
    public int priority() {
        return 2;
    }
}
