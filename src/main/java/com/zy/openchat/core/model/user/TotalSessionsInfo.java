/*
 * Groups the session list with the inactive-session time-to-live in days.
 */
package com.zy.openchat.core.model.user;

import java.util.List;

public class TotalSessionsInfo {
    public long inactive_session_ttl_days;
    public List<SessionInfo> sessions;
}
