/*
 * Holds one pending request with its client handle, callback and timing; nonTimeout starts false
 * and timeOutDuration defaults to 30000.
 */
package com.zy.openchat.core.manager;

import java.util.Map;

public class TgTask<T> {
    public long tdClient;
    public Map<String, Object> request;
    public TgResultBlock<T> resultBlock;
    public boolean nonTimeout = false;
    public int rtId;
    public long createdAtMs = 0;
    public long timeOutDuration = 30000;
    public String invoke;
}
