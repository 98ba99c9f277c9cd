// Stand-in for LQREmojiLibrary (com.lqr.emoji), as OpenChat uses it: only the members that OpenChat calls.
package com.lqr.emoji;

import android.content.Context;
import android.widget.ImageView;

/** Loads an image (a sticker) from a path or URL into a view; the app gives one to LQREmotionKit.init. */
public interface IImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
