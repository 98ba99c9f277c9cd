/*
 * Holds request path constants and a base URL built over plain HTTP from the first
 * build-configured server host, with an empty host when none is configured.
 */
package com.ja.openchat.api;

import com.ja.openchat.BuildConfig;

public class ApiUtils {
    public static final String GET_MIDDLE_MENU_INFO = "/api/get_custom_page_list";
    public static final String[] host = BuildConfig.ServerHosts;
    public static String IP = host.length > 0 ? host[0] : ""; //服务器IP或绑定的api域名
    public static final String URL = "http://" + IP;
    public static final String POST_REPORT = ":7070/api/complaint/report";
}
