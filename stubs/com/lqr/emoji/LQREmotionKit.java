// Stand-in for LQREmojiLibrary (com.lqr.emoji), as OpenChat uses it: only the members that OpenChat calls.
package com.lqr.emoji;

import android.content.Context;

/** Holds the app context and the image loader that the emoji panel uses for stickers. */
public class LQREmotionKit {
    private static Context context;
    private static IImageLoader imageLoader;

    public static void init(Context context, IImageLoader imageLoader) {
        LQREmotionKit.context = context.getApplicationContext();
        LQREmotionKit.imageLoader = imageLoader;
    }

    public static Context getContext() {
        return context;
    }

    public static IImageLoader getImageLoader() {
        return imageLoader;
    }
}
