/*
 * Turns error text from requests that failed because TDLib was not ready into one of two fixed
 * user messages, one for authentication and one for form submission. The text is lowercased and
 * searched for each keyword as a substring. Null, empty or unmatched text yields "", leaving the
 * caller to handle the original error.
 */
package com.zy.openchat.core.manager;

import android.text.TextUtils;

import java.util.Locale;

/**
 * TDLib 尚未就绪时发出的请求会以这些错误返回，这里换成给用户看的提示。
 * 不是这类错误时返回空串，由调用方按原错误处理。
 */
public class TdlibNotReadyHelper {

    /** TDLib 未就绪（未下发参数、未解密数据库、客户端已关闭 / 重建中）时的错误关键字，小写 */
    private static final String[] NOT_READY_KEYWORDS = {
            "settdlibparameters",
            "checkdatabaseencryptionkey",
            "request aborted",
            "client is closed",
            "tdlib not ready",
            "tdlib_not_ready",
            "not ready"
    };

    private static final String USER_MESSAGE = "服务正在初始化，请稍后重试";
    private static final String SUBMIT_USER_MESSAGE = "服务连接中，请稍后再提交";

    private TdlibNotReadyHelper() {
    }

    /**
     * 认证等请求的提示；不是未就绪错误时返回空串
     */
    public static String buildUserMessage(String errString) {
        return isNotReadyError(errString) ? USER_MESSAGE : "";
    }

    /**
     * 表单提交的提示；不是未就绪错误时返回空串
     */
    public static String buildSubmitUserMessage(String errString) {
        return isNotReadyError(errString) ? SUBMIT_USER_MESSAGE : "";
    }

    private static boolean isNotReadyError(String errString) {
        if (TextUtils.isEmpty(errString)) {
            return false;
        }
        // Locale.US keeps the lowercasing independent of the device language; a Turkish locale,
        // for instance, would turn "I" into a dotless i and the keywords would not match.
        String lower = errString.toLowerCase(Locale.US);
        for (String keyword : NOT_READY_KEYWORDS) {
            if (lower.contains(keyword)) {
                return true;
            }
        }
        return false;
    }
}
