/*
 * Finds the holder's views by id through ButterKnife, fills its seven view fields and routes
 * clicks on the audio icon and content layout to onClick through debouncing listeners. unbind
 * clears the fields and listeners and then calls the parent's unbind, so bindings can be cleared
 * only once.
 */
package com.ja.openchat.ui.chat.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ja.openchat.R;

public class VoiceMessageContentViewHolder_ViewBinding extends NormalMessageContentViewHolder_ViewBinding {
  private VoiceMessageContentViewHolder target;

  /**
   * These two fields keep the clickable views so unbind can remove their listeners.
   */
  private View view7f090085;

  private View view7f090084;

  public VoiceMessageContentViewHolder_ViewBinding(VoiceMessageContentViewHolder target,
      View source) {
    // The parent binding fills the inherited fields before this class binds its own.
    super(target, source);
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the quoted text names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.audioImageView, "field 'ivAudio' and method 'onClick'");
    target.ivAudio = Utils.castView(view, R.id.audioImageView, "field 'ivAudio'", ImageView.class);
    view7f090085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.durationTextView = Utils.findRequiredViewAsType(source, R.id.durationTextView, "field 'durationTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.audioContentLayout, "field 'contentLayout' and method 'onClick'");
    target.contentLayout = view;
    view7f090084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.transferTextView = Utils.findRequiredViewAsType(source, R.id.transferTextView, "field 'transferTextView'", TextView.class);
    target.transferView = Utils.findRequiredView(source, R.id.transferView, "field 'transferView'");
    target.transferProgress = Utils.findRequiredView(source, R.id.transferProgress, "field 'transferProgress'");
  }

  @Override
  public void unbind() {
    VoiceMessageContentViewHolder target = this.target;
    // A second unbind fails here, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAudio = null;
    target.durationTextView = null;
    target.contentLayout = null;
    target.seekBar = null;
    target.transferTextView = null;
    target.transferView = null;
    target.transferProgress = null;

    // Clearing the listeners stops the views from referring to the holder after unbind.
    view7f090085.setOnClickListener(null);
    view7f090085 = null;
    view7f090084.setOnClickListener(null);
    view7f090084 = null;

    super.unbind();
  }
}
