/*
 * Wires a text message view holder to its layout. The parent binding runs first, then the
 * constructor looks up each required view by id and stores it in the holder's fields. Debounced
 * click listeners forward taps on the content text to onClick and taps on the reference text to
 * onRefClick. unbind nulls those fields, detaches both listeners and then hands off to the
 * parent's cleanup; it can run once only, as a second call throws.
 */
package com.ja.openchat.ui.chat.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ja.openchat.R;

public class TextMessageContentViewHolder_ViewBinding extends NormalMessageContentViewHolder_ViewBinding {
  private TextMessageContentViewHolder target;

  /**
   * Kept so unbind can detach the listener attached in the constructor, even after the holder's
   * field is cleared.
   */
  private View contentTextClickView;
  private View refTextClickView;

  public TextMessageContentViewHolder_ViewBinding(final TextMessageContentViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, using the description string to
    // name the field and method in the error message.
    view = Utils.findRequiredView(source, R.id.contentTextView, "field 'contentTextView' and method 'onClick'");
    target.contentTextView = Utils.castView(view, R.id.contentTextView, "field 'contentTextView'", TextView.class);
    this.contentTextClickView = view;
    // DebouncingOnClickListener ignores repeated taps in quick succession, so a double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.refTextView, "field 'refTextView' and method 'onRefClick'");
    target.refTextView = Utils.castView(view, R.id.refTextView, "field 'refTextView'", TextView.class);
    this.refTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefClick(p0);
      }
    });
    target.textContentView = Utils.findRequiredView(source, R.id.textContentView, "field 'textContentView'");
    target.translationView = Utils.findRequiredView(source, R.id.translationView, "field 'translationView'");
    target.translationTextView = Utils.findRequiredViewAsType(source, R.id.translationTextView, "field 'translationTextView'", TextView.class);
    target.translationLable = Utils.findRequiredView(source, R.id.translationLable, "field 'translationLable'");
    target.translationProgress = Utils.findRequiredView(source, R.id.translationProgress, "field 'translationProgress'");
  }

  @Override
  public void unbind() {
    TextMessageContentViewHolder target = this.target;
    // A second unbind fails here, since target is set to null just below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTextView = null;
    target.refTextView = null;
    target.textContentView = null;
    target.translationView = null;
    target.translationTextView = null;
    target.translationLable = null;
    target.translationProgress = null;

    // Listeners are removed so the views no longer hold references back to the holder.
    this.contentTextClickView.setOnClickListener(null);
    this.contentTextClickView = null;
    this.refTextClickView.setOnClickListener(null);
    this.refTextClickView = null;

    // Parent cleanup runs last, after this class's own fields and listeners are released.
    super.unbind();
  }
}
