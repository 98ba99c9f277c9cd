/*
 * Static entry points over the HttpClient singleton. init, initToken and cancel delegate to it
 * directly. Each endpoint method builds a GET or POST from a path relative to the base URL, adds
 * its parameters and calls execute with the caller's callback. The request runs asynchronously and
 * the result arrives in that callback.
 */
package com.ja.openchat.http;

import android.app.Application;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.GetRequest;
import com.zy.openchat.core.model.user.UserInfo;

import java.io.File;
import java.util.List;

public class HttpUtil {

    public static void init(Application application, String host) {
        HttpClient.getInstance().init(application, host);
    }

    public static void initToken(String token) {
        HttpClient.getInstance().setToken(token);
    }

    public static void cancel(String tag) {
        HttpClient.getInstance().cancel(tag);
    }


    /**
     * Relative path, appended to the base URL set by init.
     */
    public static final String GET_MIDDLE_MENU_INFO = "/api/get_custom_page_list";
    public static void getMiddleMenuInfo(String tag, AbsCallback httpListener) {
        HttpClient.getInstance().get(GET_MIDDLE_MENU_INFO, tag).execute(httpListener);
    }


    public static final String POST_REPORT = ":7070/api/complaint/report";
    public static void sendReport(String reason, String complaintedName, long complaintedId, AbsCallback httpListener) {

        // The fixed tag lets cancel("send_complaint") abort it. The reporter's id and name are
        // read from UserInfo when this is called.
        HttpClient.getInstance().post(POST_REPORT, "send_complaint")
                .params("complaintId", UserInfo.getUserInfo().id)
                .params("complaintName", UserInfo.getUserInfo().username)
                .params("complaintedId", complaintedId)
                .params("complaintedName", complaintedName)
                .params("reason", reason)
                .execute(httpListener);
    }


    public static void postFile(List<File> files, String tag, HttpCallback httpListener) {
        HttpClient.getInstance().post("/storage/upload", tag)
                .addFileParams("file", files)
                .execute(httpListener);
    }

    // 查询自己的动态
    public static void getMyPages4(String userId, int page, String tag, HttpCallback httpListener) {
        // getPage adds pageSize 20 and pageNum. A page of 0 or below is sent unchanged here,
        // because only postPage clamps it.
        HttpClient.getInstance().getPage("/publishs/getPublishsByUserId", tag, page)
                .params("userId", userId)
                .params("noSeeStatus", 4)
                .execute(httpListener);
    }

    // 查询某一条动态
    public static void getPublishsById(String userId, String id, String tag, HttpCallback httpListener) {
        GetRequest getRequest = HttpClient.getInstance().get("/publishs/getPublishsById", tag);
        getRequest.params("checkUserId", userId);
        getRequest.params("id", id);
        getRequest.execute(httpListener);
    }

    // 评论
    public static void addPublishComments(String userId, String userName, String publishId, String comments, String commentPic, HttpCallback httpListener) {
        // Uses the fixed tag "DYNAMIC", so cancel("DYNAMIC") aborts it along with any other
        // request using that tag.
        HttpClient.getInstance().post("/publishComments/addPublishComments", "DYNAMIC")
                .params("publishId", publishId)
                .params("comment", comments)
                .params("userId", userId)
                .params("userName", userName)
                .params("commentPic", commentPic)
                .execute(httpListener);
    }
}
