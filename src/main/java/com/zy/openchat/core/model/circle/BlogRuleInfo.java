/*
 * One visibility rule. The rule field picks a type from the four constants, and only the matching
 * field among users, days and counts carries data. The parcel order is rule, days, users, counts,
 * which differs from the declaration order. writeToParcel, the constructor and readFromParcel must
 * all keep that order.
 */
package com.zy.openchat.core.model.circle;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 定义范围规则信息
 */

public class BlogRuleInfo implements Parcelable {
    public static final int RULE_OF_ALL = 1;//所有人可见
    public static final int RULE_OF_SPECIFIC_USER = 2;//部分人可见
    public static final int RULE_OF_SPECIFIC_DATE = 3;//指定日期可见
    public static final int RULE_OF_SPECIFIC_NUMBER = 4;//指定条数可见

    public int rule;//类型
    public List<Long> users;//指定用户标识列表
    public int days;//指定天数
    public int counts;//指定条数

    public BlogRuleInfo(){}

    protected BlogRuleInfo(Parcel in) {
        rule = in.readInt();
        days = in.readInt();
        // A fresh ArrayList is assigned before readList, so users is never null after reading, and
        // the entries are added into that new list.
        in.readList(this.users = new ArrayList<>(), Long.class.getClassLoader());
        counts = in.readInt();
    }

    public static final Creator<BlogRuleInfo> CREATOR = new Creator<BlogRuleInfo>() {
        @Override
        public BlogRuleInfo createFromParcel(Parcel in) {
            return new BlogRuleInfo(in);
        }

        @Override
        public BlogRuleInfo[] newArray(int size) {
            return new BlogRuleInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(rule);
        dest.writeInt(days);
        // The raw List cast lets the List<Long> go to writeList, which writes each element through
        // writeValue.
        dest.writeList((List) users);
        dest.writeInt(counts);
    }

    public void readFromParcel(Parcel in) {
        rule = in.readInt();
        days = in.readInt();
        in.readList(this.users = new ArrayList<>(), Long.class.getClassLoader());
        counts = in.readInt();
    }
}
