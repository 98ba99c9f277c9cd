/*
 * Turns each OkGo response into a fastjson JSONObject and passes it to the subclass.
 * convertResponse parses the body text. onSuccess maps the parsed object onto ResponseBean and
 * branches on its status: 200 goes to the abstract onSuccess(code, msg, data), and any other
 * status goes to onError(code, msg). Transport failures are logged, then reported through
 * onError(-1, msg). By default onError(code, msg) shows a short toast. The activity, fragment,
 * dialog flag and loading text are only set by the constructors.
 */
package com.ja.openchat.http;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.base.Request;

import okhttp3.Response;

public abstract class HttpCallback extends AbsCallback<JSONObject> {
    private AppCompatActivity mActivity;
    private Fragment mFragment;
    private boolean isShowDialog;
    private String mLoadingStr = "请稍后...";

    public HttpCallback() {

    }

    public HttpCallback(AppCompatActivity activity, boolean isShowDialog) {
        this.mActivity = activity;
        this.isShowDialog = isShowDialog;
    }

    public HttpCallback(AppCompatActivity activity, boolean isShowDialog, String mLoadingStr) {
        this.mActivity = activity;
        this.isShowDialog = isShowDialog;
        this.mLoadingStr = mLoadingStr;
    }

    public HttpCallback(Fragment fragment, boolean isShowDialog) {
        this.mFragment = fragment;
        this.isShowDialog = isShowDialog;
        // getActivity() returns null while the fragment is detached, so construct this only while
        // the fragment is attached. A host that is not an AppCompatActivity throws
        // ClassCastException here.
        this.mActivity = (AppCompatActivity) fragment.getActivity();
    }

    public HttpCallback(Fragment fragment, boolean isShowDialog, String mLoadingStr) {
        this.mFragment = fragment;
        this.isShowDialog = isShowDialog;
        this.mLoadingStr = mLoadingStr;
        this.mActivity = (AppCompatActivity) fragment.getActivity();
    }

    @Override
    public JSONObject convertResponse(Response response) {
        try {
            // string() reads the whole body as text. A missing body or unparsable text throws, is
            // caught, and leads to the null return below.
            String jsonStr = response.body().string();
            JSONObject data = JSON.parseObject(jsonStr);
            return data;

        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null result makes onSuccess report code -1, so a parse failure looks the same as an
        // error status to subclasses.
        return null;
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<JSONObject> response) {
        if (response == null) {

            return;
        }
        JSONObject jsonObject = response.body();
        if (jsonObject == null) {
            onError(-1, "数据解析错误");
            return;
        }

        LogUtils.eTag("OKGo", response.getRawResponse().request().url().toString() + "\n\n" + jsonObject.toString());
        // Serializes the object and parses it again into ResponseBean, so the subclass receives
        // data as a String rather than as JSON.
        ResponseBean responseBean = JSONObject.parseObject(jsonObject.toJSONString(), ResponseBean.class);

        if(responseBean != null){
            // For example, {"status":401,"msg":"m"} calls onError(401, "m"). The 401 case and the
            // default case do the same thing.
            switch (responseBean.getStatus()){
                case 200:
                    onSuccess(responseBean.getStatus(), responseBean.getMsg(), responseBean.getData());
                    break;
                case 401:
                    onError(responseBean.getStatus(), responseBean.getMsg());
                    break;
                default:
                    onError(responseBean.getStatus(), responseBean.getMsg());
                    break;
            }
        }else {
            onError(-1, "数据解析错误");
        }
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<JSONObject> response) {

        String url;
        String message;

        try {
            Throwable throwable = response.getException();
            // With no raw response, as on a connection failure, this throws. The exception is
            // caught, so logging is skipped but the error is still reported below.
            url = response.getRawResponse().request().url().toString();
            message = throwable.getMessage();
            LogUtils.eTag("OKGo", url + "\n\n" + message);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reports code -1 whatever the cause, so subclasses cannot tell a timeout from a
        // cancellation.
        onError(-1, "网络请求错误");

    }

    /**
     * Override this to handle failures without a toast. Parse failures, transport failures and
     * non-200 statuses all arrive here.
     */
    public void onError(int code, String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onStart(Request<JSONObject, ? extends Request> request) {
        // Forwards the library's start hook to the no-argument onStart, which subclasses can
        // override.
        onStart();

    }

    public void onStart() {

    }

    /**
     * 重写这个方法所请求的数据必须是Json类型格式
     *
     * @param code
     * @param msg
     * @param data
     */
    public abstract void onSuccess(int code, String msg, String data);

    /**
     * True only for 200, the same status onSuccess treats as success.
     */
    public boolean isSuccessCode(int code){
        return 200 == code;
    }
}
