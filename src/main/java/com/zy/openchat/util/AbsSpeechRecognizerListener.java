/*
 * Joins streaming speech-recognition results into one running text. Each onResult callback parses
 * the result JSON into words with parseIatResult, stores that text under the result's "sn" field
 * in an insertion-ordered map, and passes the join of every stored piece to the abstract
 * onResult(String). This happens on every callback, not only the last. The other listener
 * callbacks all go to showTip, whose body is empty. Nothing in the class clears the map, so
 * earlier pieces stay in each later join.
 */
package com.zy.openchat.util;

import android.os.Bundle;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * fileName: AbsSpeechRecognizerListener.java
 * remarks: the speech recognition result listener
 */
public abstract class AbsSpeechRecognizerListener implements RecognizerListener {

    /**
     * A LinkedHashMap keeps the order in which each sn key first arrived, and a put with an
     * existing sn replaces that text in its original position.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    @Override
    public void onVolumeChanged(int volume, byte[] bytes) {
        showTip("当前正在说话，音量大小 = " + volume + " 返回音频数据 = "+ bytes.length);
    }

    @Override
    public void onBeginOfSpeech() {
        showTip("开始说话");
    }

    @Override
    public void onEndOfSpeech() {
        showTip("结束说话");
    }

    @Override
    public void onResult(RecognizerResult results, boolean isLast) {
        // The result string is parsed twice: here for the words and below for sn. If the JSON is
        // invalid, text is "" and sn stays null, which the map accepts as a key.
        String text = parseIatResult(results.getResultString());
        String sn = null;
        // 读取json结果中的sn字段
        // The sn field in the JSON result was read
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            // optString gives "" when sn is absent, so all results without sn share one slot and
            // overwrite each other.
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mIatResults.put(sn, text);

        // The full text is rebuilt from the whole map on each call, so isLast has no effect on
        // what is delivered.
        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        onResult(resultBuffer.toString());
    }

    /**
     * parsing json
     */
    public static String parseIatResult(String json) {
        // Takes the first candidate of each entry in "ws"; for example ws
        // [{cw:[{w:"he"}]},{cw:[{w:"llo"}]}] gives "hello". Any parse error returns the text built
        // up to that point.
        StringBuffer ret = new StringBuffer();
        try {
            JSONTokener tokener = new JSONTokener(json);
            JSONObject joResult = new JSONObject(tokener);

            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                // 转写结果词，默认使用第一个结果
                // Convert the result word, the default is the first result
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                JSONObject obj = items.getJSONObject(0);
                ret.append(obj.getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }

    @Override
    public void onError(SpeechError speechError) {
        // The error text is only handed to showTip.
        showTip(speechError.getPlainDescription(true));
    }

    @Override
    public void onEvent(int i, int i1, int i2, Bundle bundle) {
        showTip("onEvent");
    }

    /**
     * one-time speech recognition result callback
     * @param result the speech recognition result
     */
    public abstract void onResult(String result);

    /**
     * showing text
     */
    private void showTip(final String str){
    }

}
