/*
 * Binds the animation holder's bubble image, video view, inner image and play overlay onto its
 * fields. Taps on the bubble and on the overlay call preview() and play() through ButterKnife's
 * DebouncingOnClickListener, which ignores rapid repeat clicks. The clicked views are kept in
 * their own fields so that unbind can detach their listeners after the target's fields are
 * cleared. Unbind then hands off to the parent binding, and a second unbind throws
 * IllegalStateException.
 */
package com.ja.openchat.ui.chat.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ja.openchat.R;
import com.ja.openchat.views.BubbleImageView;
import com.ja.openchat.views.FullVideoView;

public class AnimationMessageContentViewHolder_ViewBinding extends NormalMessageContentViewHolder_ViewBinding {
    private AnimationMessageContentViewHolder target;
    private View imageViewClickView;
    private View playImageViewClickView;

    public AnimationMessageContentViewHolder_ViewBinding(AnimationMessageContentViewHolder target, View source) {
        super(target, source);
        this.target = target;

        // The description string names both the field and the method, so that a missing view
        // reports each use of the id.
        View imageView = Utils.findRequiredView(source, R.id.imageView, "field 'imageView' and method 'preview'");
        target.imageView = Utils.castView(imageView, R.id.imageView, "field 'imageView'", BubbleImageView.class);
        imageViewClickView = imageView;
        imageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.preview();
            }
        });
        target.innerVideo = Utils.findRequiredViewAsType(source, R.id.innerVideo, "field 'innerVideo'", FullVideoView.class);
        target.innerImage = Utils.findRequiredViewAsType(source, R.id.innerImage, "field 'innerImage'", ImageView.class);
        View playImageView = Utils.findRequiredView(source, R.id.playImageView, "field 'playImageView' and method 'play'");
        target.playImageView = playImageView;
        playImageViewClickView = playImageView;
        playImageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.play();
            }
        });
    }

    @Override
    public void unbind() {
        AnimationMessageContentViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.innerVideo = null;
        target.innerImage = null;
        target.playImageView = null;

        // The listeners are removed through the stored view references, because the target's
        // fields are already null at this point.
        imageViewClickView.setOnClickListener(null);
        imageViewClickView = null;
        playImageViewClickView.setOnClickListener(null);
        playImageViewClickView = null;
        super.unbind();
    }
}
