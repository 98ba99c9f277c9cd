/*
 * Wraps one HostData in a field named data; getData may return null.
 */
package com.ja.openchat.api.host.model;

/**
 * /api/client/ips 的返回
 */
public class HostResult {
    private HostData data;

    public HostData getData() {
        return data;
    }
}
