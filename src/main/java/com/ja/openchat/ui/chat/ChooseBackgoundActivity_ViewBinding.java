/*
 * Connects ChooseBackgoundActivity to its save view in the title bar. The constructor finds
 * tv_ok_right under the given root, stores it in the activity and routes its clicks through a
 * debouncing listener to onClick. unbind undoes this, and it can run only once.
 */
package com.ja.openchat.ui.chat;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ja.openchat.R;

public class ChooseBackgoundActivity_ViewBinding implements Unbinder {
  private ChooseBackgoundActivity target;

  private View view7f0905f5;

  public ChooseBackgoundActivity_ViewBinding(ChooseBackgoundActivity target) {
    // The window's decor view is used as the root, so the lookup searches the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseBackgoundActivity_ViewBinding(final ChooseBackgoundActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_ok_right, "field 'tv_ok_right' and method 'onClick'");
    // castView throws if the view is not a TextView, and the description string names the field in
    // the message.
    target.tv_ok_right = Utils.castView(view, R.id.tv_ok_right, "field 'tv_ok_right'", TextView.class);
    view7f0905f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ChooseBackgoundActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_ok_right = null;

    view7f0905f5.setOnClickListener(null);
    view7f0905f5 = null;
  }
}
