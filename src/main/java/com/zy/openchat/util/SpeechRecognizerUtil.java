/*
 * Wraps the iFlytek speech SDK behind a lazily created singleton. init registers the SDK with the
 * application. recognizer returns a cold Observable: each subscription creates a recognizer,
 * streams a local audio file into it, and emits the recognised text once.
 */
package com.zy.openchat.util;

import com.blankj.utilcode.util.FileIOUtils;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.zy.openchat.App;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 讯飞语音：语音消息转文字、文字翻译
 */
public class SpeechRecognizerUtil {

    /** 讯飞开放平台的应用 ID，随发布配置填写 */
    private static final String IFLYTEK_APP_ID = "";

    private static volatile SpeechRecognizerUtil instance;

    private SpeechRecognizerUtil() {
    }

    /**
     * Double-checked locking. The volatile field makes the instance visible to other threads once
     * it is built, and the second null check inside the lock stops two threads from creating two
     * instances.
     */
    public static SpeechRecognizerUtil getInstance() {
        if (instance == null) {
            synchronized (SpeechRecognizerUtil.class) {
                if (instance == null) {
                    instance = new SpeechRecognizerUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化讯飞 SDK，在 Application 中调用
     */
    public void init() {
        // Call this before any subscription to recognizer, which creates its SpeechRecognizer from
        // the SDK set up here.
        SpeechUtility.createUtility(App.getInstanse(), "appid=" + IFLYTEK_APP_ID);
    }

    /**
     * 识别本地语音文件，发出识别出的全部文字
     */
    public Observable<String> recognizer(final String audioPath) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                SpeechRecognizer recognizer = SpeechRecognizer.createRecognizer(App.getInstanse(), null);
                // 音频由 writeAudio 写入，不用麦克风
                recognizer.setParameter("audio_source", "-1");
                recognizer.setParameter("language", "zh_cn");
                int code = recognizer.startListening(new AbsSpeechRecognizerListener() {
                    // Holds the latest text passed to onResult(String). Only this value is
                    // emitted, when the final result arrives, followed by completion.
                    private String text = "";

                    @Override
                    public void onResult(RecognizerResult results, boolean isLast) {
                        super.onResult(results, isLast);
                        if (isLast) {
                            emitter.onNext(text);
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onResult(String result) {
                        text = result;
                    }

                    @Override
                    public void onError(SpeechError speechError) {
                        // tryOnError is used instead of onError so that an error after disposal or
                        // completion is dropped, rather than going to RxJava's global error
                        // handler.
                        emitter.tryOnError(new Exception(speechError.getPlainDescription(true)));
                    }
                });
                // If start fails, the SDK error code is reported and the recognizer is destroyed,
                // since no audio will follow.
                if (code != ErrorCode.SUCCESS) {
                    emitter.tryOnError(new Exception("speech recognizer start failed (" + code + ")"));
                    recognizer.destroy();
                    return;
                }
                byte[] audio = FileIOUtils.readFile2BytesByStream(audioPath);
                if (audio == null) {
                    emitter.tryOnError(new Exception("voice file can't be read: " + audioPath));
                    recognizer.cancel();
                    return;
                }
                // The whole file is written in one call, and stopListening marks the end of input.
                // Results arrive later through the listener, after subscribe has returned.
                recognizer.writeAudio(audio, 0, audio.length);
                recognizer.stopListening();
            }
        });
    }

    /**
     * 翻译文字。讯飞 SDK 没有翻译能力，本构建也没有可用的翻译服务：发出错误，调用方显示原文
     */
    public Observable<String> translation(String text) {
        return Observable.error(new UnsupportedOperationException("translation service is unavailable"));
    }
}
