/*
 * Attaches LocationMessageContentViewHolder's map bubble and its title and address texts by id,
 * and sends debounced clicks on the map to onClick. unbind nulls those fields and removes the
 * listener before the parent binding clears its own. A second unbind throws.
 */
package com.ja.openchat.ui.chat.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ja.openchat.R;
import com.ja.openchat.views.BubbleImageView;

public class LocationMessageContentViewHolder_ViewBinding extends NormalMessageContentViewHolder_ViewBinding {
  private LocationMessageContentViewHolder target;

  /**
   * Kept so unbind can remove the listener after target.imageView is nulled.
   */
  private View imageViewView;

  public LocationMessageContentViewHolder_ViewBinding(LocationMessageContentViewHolder target,
      View source) {
    // The parent binding runs first so inherited fields are bound before these.
    super(target, source);

    this.target = target;

    View view;
    // Throws if the id is missing; the text names the field and method for that error.
    view = Utils.findRequiredView(source, R.id.imageView, "field 'imageView' and method 'onClick'");
    target.imageView = Utils.castView(view, R.id.imageView, "field 'imageView'", BubbleImageView.class);
    imageViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on as onClick's argument.
        target.onClick(p0);
      }
    });
    target.location_title = Utils.findRequiredViewAsType(source, R.id.location_title, "field 'location_title'", TextView.class);
    target.location_content = Utils.findRequiredViewAsType(source, R.id.location_content, "field 'location_content'", TextView.class);
  }

  @Override
  public void unbind() {
    LocationMessageContentViewHolder target = this.target;
    // A null target means bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.location_title = null;
    target.location_content = null;

    // The listener goes before super.unbind so no click reaches a holder that is being cleared.
    imageViewView.setOnClickListener(null);
    imageViewView = null;

    super.unbind();
  }
}
