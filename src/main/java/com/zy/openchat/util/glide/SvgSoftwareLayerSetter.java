/*
 * A Glide request listener for PictureDrawable loads into an ImageView. On success it switches the
 * view to a software layer. On failure it resets the layer, requests the same model again as a raw
 * file through Glide, and renders it with androidsvg itself. Both callbacks return false, so Glide
 * still applies its own result or error handling as usual.
 */
package com.zy.openchat.util.glide;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.caverock.androidsvg.SVG;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * 显示 SVG 图标时用的 Glide 监听：PictureDrawable 只能用软件层绘制，显示前把 ImageView 切到软件层，失败时切回。
 * Glide 本身没有 SVG 解码器时加载会失败，这时用 Glide 取到原文件，再由 androidsvg 画成 PictureDrawable 显示。
 */
public class SvgSoftwareLayerSetter implements RequestListener<PictureDrawable> {

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<PictureDrawable> target, boolean isFirstResource) {
        // This cast means the listener only works for loads into an ImageView target.
        ImageView view = ((ImageViewTarget<?>) target).getView();
        view.setLayerType(View.LAYER_TYPE_NONE, null);
        // Captured before posting, so the later download can compare it with the view's current
        // request.
        Request request = target.getRequest();
        // 不能在 Glide 回调里直接开始新的加载，放到下一轮消息
        view.post(() -> Glide.with(view).downloadOnly().load(model).into(new CustomTarget<File>() {
            @Override
            public void onResourceReady(File file, Transition<? super File> transition) {
                if (target.getRequest() != request) {
                    // 这个 ImageView 已经在显示别的内容了
                    return;
                }
                try (InputStream in = new FileInputStream(file)) {
                    SVG svg = SVG.getFromInputStream(in);
                    // The layer is switched only after parsing succeeds, so a parse failure leaves
                    // the view as Glide's error handling left it.
                    view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    view.setImageDrawable(new PictureDrawable(svg.renderToPicture()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Nothing to release here, because the file is only read inside onResourceReady.
            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        }));
        return false;
    }

    @Override
    public boolean onResourceReady(PictureDrawable resource, Object model, Target<PictureDrawable> target,
                                   DataSource dataSource, boolean isFirstResource) {
        ((ImageViewTarget<?>) target).getView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        return false;
    }
}
