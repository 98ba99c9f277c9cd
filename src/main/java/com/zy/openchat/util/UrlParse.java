/*
 * Splits the query part of a URL into a map of keys to decoded values.
 */
package com.zy.openchat.util;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 解析 URL 的查询参数。
 */
public class UrlParse {

    /** "http://host/path?a=1&b=2" 中 ? 之后的参数，值已做 URL 解码；没有参数时为空 Map。 */
    public static Map<String, String> getUrlParams(String url) {
        Map<String, String> params = new HashMap<>();
        if (url == null) {
            return params;
        }
        int index = url.indexOf('?');
        String query = index >= 0 ? url.substring(index + 1) : "";
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        // Keys are kept raw, and a repeated key keeps its last value, so "?a=1&a=x%20y" gives a ->
        // "x y".
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            // Only the first '=' splits, so "t=a=b" maps t to "a=b", and a bare "flag" maps to an
            // empty value.
            int eq = pair.indexOf('=');
            String key = eq >= 0 ? pair.substring(0, eq) : pair;
            String value = eq >= 0 ? pair.substring(eq + 1) : "";
            try {
                // A '+' also decodes to a space. A malformed escape such as "%zz" throws, and the
                // raw text is kept.
                value = URLDecoder.decode(value, "UTF-8");
            } catch (Exception e) {
                // 保留原值
            }
            params.put(key, value);
        }
        return params;
    }
}
