/*
 * Connects the video holder's fields to views found in its item layout and routes taps on the
 * content area to play(); the base binding handles the inherited fields. unbind reverses this: it
 * nulls each field, detaches the click listener, then lets the base class unbind. A second unbind
 * throws because target is already cleared.
 */
package com.ja.openchat.ui.chat.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ja.openchat.R;
import com.ja.openchat.views.BubbleImageView;
import com.ja.openchat.views.CircularProgressBar;
import com.ja.openchat.views.FullVideoView;

public class VideoMessageContentViewHolder_ViewBinding extends NormalMessageContentViewHolder_ViewBinding {
    private VideoMessageContentViewHolder target;

    /**
     * Kept so unbind can detach the click listener.
     */
    private View videoContentLayout;

    public VideoMessageContentViewHolder_ViewBinding(VideoMessageContentViewHolder target, View source) {
        super(target, source);
        this.target = target;
        // Each lookup throws if the id is absent from the layout or the view has the wrong type,
        // naming the quoted field in the message.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", BubbleImageView.class);
        target.innerImage = Utils.findRequiredViewAsType(source, R.id.innerImage, "field 'innerImage'", ImageView.class);
        target.playImageView = Utils.findRequiredViewAsType(source, R.id.playImageView, "field 'playImageView'", ImageView.class);
        target.playerContaniner = Utils.findRequiredViewAsType(source, R.id.playerContaniner, "field 'playerContaniner'", CardView.class);
        target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);

        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", FullVideoView.class);
        target.video_info_view = Utils.findRequiredView(source, R.id.video_info_view, "field 'video_info_view'");
        target.video_duration_text = Utils.findRequiredViewAsType(source, R.id.video_duration_text, "field 'video_duration_text'", TextView.class);
        target.video_download_text = Utils.findRequiredViewAsType(source, R.id.video_download_text, "field 'video_download_text'", TextView.class);
        target.video_download_overlay = Utils.findRequiredView(source, R.id.video_download_overlay, "field 'video_download_overlay'");
        target.cpbLoading = Utils.findRequiredViewAsType(source, R.id.cpbLoading, "field 'cpbLoading'", CircularProgressBar.class);
        target.video_download_percent = Utils.findRequiredViewAsType(source, R.id.video_download_percent, "field 'video_download_percent'", TextView.class);

        View view;

        view = Utils.findRequiredView(source, R.id.videoContentLayout, "method 'play'");
        videoContentLayout = view;
        // The debouncing listener ignores a repeat click that arrives before the previous one has
        // been handled, so a double tap does not call play() twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.play();
            }
        });
    }

    @Override
    public void unbind() {

        VideoMessageContentViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later unbind hits the exception above.
        this.target = null;
        target.imageView = null;
        target.innerImage = null;
        target.playImageView = null;
        target.playerContaniner = null;
        target.time_tv = null;
        target.mVideoView = null;
        target.video_info_view = null;
        target.video_duration_text = null;
        target.video_download_text = null;
        target.video_download_overlay = null;
        target.cpbLoading = null;
        target.video_download_percent = null;
        videoContentLayout.setOnClickListener(null);
        videoContentLayout = null;

        // The base class releases its own fields last, after this class's fields.
        super.unbind();
    }
}
