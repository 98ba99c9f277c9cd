/*
 * Callback for a request: onResult receives the request, the raw JSON reply and typed data, while
 * onTimeout receives only the request.
 */
package com.zy.openchat.core.manager;

import com.google.gson.JsonObject;

import java.util.Map;

public interface TgResultBlock<T> {
    void onResult(Map<String, Object> request, JsonObject response, T data);

    void onTimeout(Map<String, Object> request);
}
