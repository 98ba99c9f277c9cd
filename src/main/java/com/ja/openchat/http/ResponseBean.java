/*
 * Mutable holder with a getter and setter per field and no checks. Nothing here validates status,
 * and data stays unparsed text for callers to decode.
 */
package com.ja.openchat.http;

/**
 * 接口统一返回的外层：status（200 成功）、msg、data（json 文本）
 */
public class ResponseBean {
    private int status;
    private String msg;
    private String data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
