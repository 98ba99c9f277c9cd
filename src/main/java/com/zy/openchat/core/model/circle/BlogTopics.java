/*
 * Wrapper for the list of top-ranked topics returned by the server.
 */
package com.zy.openchat.core.model.circle;

import java.util.List;

/**
 * 排名靠前的话题
 */
public class BlogTopics {
    public List<CircleTopicInfo> topics;
}
