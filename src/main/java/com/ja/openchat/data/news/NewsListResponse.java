/*
 * Holds a list of news items plus a separate integer total.
 */
package com.ja.openchat.data.news;

import java.util.List;

public class NewsListResponse {
    public List<NewsItem> list;
    public int total;
}
