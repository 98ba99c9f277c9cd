/*
 * Event type with no payload: receiving an instance is the whole message.
 */
package com.zy.openchat.core.model.circle;

public class RefreshBlogReplyEvent {

    public RefreshBlogReplyEvent() {
    }
}
