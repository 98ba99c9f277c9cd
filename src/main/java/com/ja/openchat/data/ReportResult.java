/*
 * Holds a reply made of a status code, a message text and one string payload.
 */
package com.ja.openchat.data;

/**
 * description ：举报返回结果实体类
 */
public class ReportResult {

    public int code;
    public String msg;
    public String data;
}
