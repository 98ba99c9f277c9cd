/*
 * Holds a reply with a status code, a message and a list of entries, each holding an id, a site
 * name, URL and logo, a status and two timestamps.
 */
package com.ja.openchat.data;

import java.util.List;

/**
 * description ：扩展菜单結果信息实体类
 */
public class TabExMenuResult {

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {

        public int id;
        public String site_name;
        public String site_url;
        public String site_logo;
        public int status;
        public String created_at;
        public String updated_at;

    }
}
