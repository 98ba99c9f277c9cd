/*
 * Attaches ImageMessageContentViewHolder's bubble, inner image and caption view by id, and sends
 * debounced clicks on the bubble to preview(). unbind nulls those fields and drops the listener
 * before the parent binding clears its own. A second unbind throws.
 */
package com.ja.openchat.ui.chat.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ja.openchat.R;
import com.ja.openchat.views.BubbleImageView;

public class ImageMessageContentViewHolder_ViewBinding extends NormalMessageContentViewHolder_ViewBinding {
  private ImageMessageContentViewHolder target;

  /**
   * Kept so unbind can detach the click listener after the target's field is nulled.
   */
  private View imageViewView;

  public ImageMessageContentViewHolder_ViewBinding(ImageMessageContentViewHolder target,
      View source) {
    // The parent binding runs first, so inherited fields are set before these.
    super(target, source);

    this.target = target;

    View view;
    // Fails if the id is absent; the text names the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.imageView, "field 'imageView' and method 'preview'");
    target.imageView = Utils.castView(view, R.id.imageView, "field 'imageView'", BubbleImageView.class);
    imageViewView = view;
    // The debouncing listener drops a click that comes right after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.preview();
      }
    });
    target.innerImage = Utils.findRequiredViewAsType(source, R.id.innerImage, "field 'innerImage'", ImageView.class);
    target.imageContentTextView = Utils.findRequiredViewAsType(source, R.id.imageContentTextView, "field 'imageContentTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ImageMessageContentViewHolder target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.innerImage = null;
    target.imageContentTextView = null;

    // The listener is removed through the kept view, since target.imageView is already null here.
    imageViewView.setOnClickListener(null);
    imageViewView = null;

    super.unbind();
  }
}
