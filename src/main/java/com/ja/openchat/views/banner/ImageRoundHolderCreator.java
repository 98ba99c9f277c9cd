/*
 * Builds one banner page as a center-cropped ImageView that Glide loads with rounded corners. The
 * bound item decides what is loaded: a downloaded PhotoInfo gives its image path, a VideoInfo
 * gives its local video or animation path, and any other object goes to Glide as it is.
 */
package com.ja.openchat.views.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ja.openchat.R;
import com.zy.openchat.core.model.photo.PhotoInfo;
import com.zy.openchat.core.model.video.VideoInfo;

/**
 * Banner每一页的图片：圆角ImageView；动态里的图片下载完前显示占位图，动图/视频取本地文件的画面
 */
public class ImageRoundHolderCreator {

    public View createView(Context context, int index, Object o) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Object source = o;
        if (o instanceof PhotoInfo) {
            PhotoInfo photo = (PhotoInfo) o;
            // A photo that is not yet downloaded gives a null source, so the white chat
            // placeholder stays in the view.
            source = photo.isPhotoDownloaded() ? photo.getPhotoImagePath() : null;
        } else if (o instanceof VideoInfo) {
            VideoInfo video = (VideoInfo) o;
            source = video.isVideo() ? video.localVideoPath() : video.localAnimationPath();
        }
        // Converts six dp to pixels, e.g. 18 px at density 3.
        int radius = (int) (6 * context.getResources().getDisplayMetrics().density);
        Glide.with(context)
                .load(source)
                .placeholder(R.drawable.image_chat_placeholder_white)
                .transform(new CenterCrop(), new RoundedCorners(radius))
                .into(imageView);
        return imageView;
    }
}
