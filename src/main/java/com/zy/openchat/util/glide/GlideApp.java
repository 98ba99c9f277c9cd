/*
 * A static pass-through to Glide.with. Each overload hands its argument to the matching Glide.with
 * overload, so requests are paused, resumed and cleared along with that activity, fragment or
 * view. An application context ties them to the app's whole lifetime.
 */
package com.zy.openchat.util.glide;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * 应用里加载图片的入口：GlideApp.with(...) 取得与该界面生命周期绑定的 Glide 请求管理器。
 */
public final class GlideApp {

    private GlideApp() {
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    public static RequestManager with(Activity activity) {
        return Glide.with(activity);
    }

    public static RequestManager with(FragmentActivity activity) {
        return Glide.with(activity);
    }

    public static RequestManager with(Fragment fragment) {
        return Glide.with(fragment);
    }

    public static RequestManager with(View view) {
        return Glide.with(view);
    }
}
