/*
 * Result of a post-list request: the server total plus the posts returned.
 */
package com.zy.openchat.core.model.circle;

import java.util.ArrayList;

/**
 * 请求个人或所有市民圈返回信息
 */

public class BlogListInfo{

    public int total_count;//总数量
    public ArrayList<BlogInfo> blogs;//市民圈列表集合

}
