/*
 * Draws a view into a bitmap and writes it as a PNG file under the app's cache directory.
 */
package com.zy.openchat.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 把界面上的一块视图画成图片文件。
 */
public class ScreenViewUtil {

    /** 把 view 当前的样子存成 PNG，返回文件路径；失败时为 null。 */
    public static String getFileByView(Context context, View view) {
        // A view that has not been laid out has zero size, and Bitmap.createBitmap would reject
        // that size.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File(context.getCacheDir(), "screen_view");
        dir.mkdirs();
        // The millisecond timestamp keeps captures taken at different moments from overwriting
        // each other.
        File file = new File(dir, "view_" + java.lang.System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs after the path is returned or the error is handled, so the pixel memory is
            // freed either way.
            bitmap.recycle();
        }
    }
}
