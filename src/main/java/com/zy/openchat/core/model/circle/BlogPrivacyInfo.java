/*
 * One privacy setting, chosen by key from the four constants below, whose meaning is carried by
 * the first BlogRuleInfo in rules. build creates a setting holding one blank rule, so getRule has
 * something to fill. getRule returns that first element, or null when Common.isEmpty reports the
 * list empty. Parceling writes key, then the typed rule list.
 */
package com.zy.openchat.core.model.circle;

import android.os.Parcel;
import android.os.Parcelable;

import com.zy.openchat.util.Common;

import java.util.ArrayList;
import java.util.List;

/**
 * 隐私设置，包含用户对市民圈的所有隐私设置和查看别人市民圈的所有隐私设置
 * 在不同的key下，rules的内容可以不一样。都是用rules的第一个元素描述规则。
  */
public class BlogPrivacyInfo implements Parcelable {
    public static final int DONT_LOOK_ME = 1;//对我隐藏
    public static final int ME_DONT_LOOK = 2;//不让我看
    public static final int FRIEND_LOOK_ME_SCOPE = 3;//谁能看到我的市民圈
    public static final int STRANGER_LOOK_ME_SCOPE = 4;//陌生人一键查看最新条数

    public int key;//不同的key，根据rules元素的类型，来识别对应的内容含义
    public List<BlogRuleInfo> rules;

    /**
     * Any rules after the first are ignored here.
     */
    public BlogRuleInfo getRule() {
        if (Common.isEmpty(rules)) {
            return null;
        }

        return rules.get(0);
    }

    /**
     * Example: build(DONT_LOOK_ME) gives key 1 and a rules list of size 1. That list holds a
     * BlogRuleInfo with rule 0, days 0, counts 0 and users null, ready for the caller to set.
     */
    public static BlogPrivacyInfo build(int key) {
        BlogPrivacyInfo blog = new BlogPrivacyInfo();
        blog.key = key;
        List<BlogRuleInfo> rules = new ArrayList<>();
        rules.add(new BlogRuleInfo());
        blog.rules = rules;
        return blog;
    }

    public BlogPrivacyInfo(){}

    protected BlogPrivacyInfo(Parcel in) {
        key = in.readInt();
        rules = in.createTypedArrayList(BlogRuleInfo.CREATOR);
    }

    public static final Creator<BlogPrivacyInfo> CREATOR = new Creator<BlogPrivacyInfo>() {
        @Override
        public BlogPrivacyInfo createFromParcel(Parcel in) {
            return new BlogPrivacyInfo(in);
        }

        @Override
        public BlogPrivacyInfo[] newArray(int size) {
            return new BlogPrivacyInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(key);
        dest.writeTypedList(rules);
    }

    public void readFromParcel(Parcel in) {
        key = in.readInt();
        rules = in.createTypedArrayList(BlogRuleInfo.CREATOR);
    }
}
