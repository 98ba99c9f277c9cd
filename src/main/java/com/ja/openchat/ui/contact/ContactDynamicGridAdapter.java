/*
 * Binds a grid of a contact's blog posts, one image cell per post. Video posts load the local
 * video with a thumbnail request shown until it is ready, and show the video marker. Photo posts
 * show their first photo once downloaded, or a placeholder, and hide the marker.
 */
package com.ja.openchat.ui.contact;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ja.openchat.R;
import com.zy.openchat.core.model.circle.BlogInfo;
import com.zy.openchat.core.model.photo.PhotoInfo;
import com.zy.openchat.core.model.video.VideoInfo;
import com.zy.openchat.util.Common;

public class ContactDynamicGridAdapter extends BaseQuickAdapter<BlogInfo, BaseViewHolder> {

    public ContactDynamicGridAdapter() {
        super(R.layout.item_contact_album);
    }


    @Override
    protected void convert(BaseViewHolder helper, BlogInfo item) {
        ImageView iv_bg = helper.getView(R.id.iv_bg);
        View iv_is_video = helper.getView(R.id.iv_is_video);
        // Called on every bind, before any local path is read.
        item.checkMediaDownload(getContext());
        if (item.isVideoType()) {
            final VideoInfo videoInfo = item.content.video;
            final RequestBuilder<Drawable> thumbBuilder;
            // The thumbnail request uses the downloaded thumbnail when present, otherwise the
            // placeholder, and Glide shows it until the main video load is ready.
            if (videoInfo.thumbnail != null && videoInfo.thumbnail.isThumbnailDownloaded()) {
                thumbBuilder = Glide.with(getContext()).load(videoInfo.thumbnail.localPath());
            } else {
                thumbBuilder = Glide.with(getContext()).load(R.drawable.image_chat_placeholder_white);
            }
            Glide.with(getContext()).load(videoInfo.localVideoPath()).thumbnail(thumbBuilder).into(iv_bg);
            iv_is_video.setVisibility(View.VISIBLE);
        } else if (!Common.isEmpty(item.content.photos)) {
            PhotoInfo photoInfo = item.content.photos.get(0);
            if (photoInfo.isPhotoDownloaded()) {
                Glide.with(getContext()).load(photoInfo.getPhotoImagePath()).into(iv_bg);
            } else {
                iv_bg.setImageResource(R.drawable.image_chat_placeholder_white);
            }
            // Cells are recycled, so the marker is hidden explicitly here in case the view last
            // showed a video post.
            iv_is_video.setVisibility(View.GONE);
        }
    }

}
