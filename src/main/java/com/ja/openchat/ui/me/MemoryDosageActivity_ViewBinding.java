/*
 * ButterKnife binding for MemoryDosageActivity. The constructor looks up the activity's four view
 * fields by id and writes them in. It also attaches a debounced click listener on the clean button
 * that calls onClick. unbind reverses this: it nulls the fields and removes the listener, and it
 * may run only once.
 */
package com.ja.openchat.ui.me;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ja.openchat.R;
import com.ja.openchat.views.rangeseekbar.RangeSeekBar;

public class MemoryDosageActivity_ViewBinding implements Unbinder {
  private MemoryDosageActivity target;

  private View cleanMemoryBtnView;

  public MemoryDosageActivity_ViewBinding(MemoryDosageActivity target) {
    // Uses the window's decor view as the root, so ids anywhere in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public MemoryDosageActivity_ViewBinding(final MemoryDosageActivity target, View source) {
    this.target = target;

    View view;
    target.cacheTimeSeekBar = Utils.findRequiredViewAsType(source, R.id.cacheTimeSeekBar, "field 'cacheTimeSeekBar'", RangeSeekBar.class);
    target.maxCacheSeekBar = Utils.findRequiredViewAsType(source, R.id.maxCacheSeekBar, "field 'maxCacheSeekBar'", RangeSeekBar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.appMemoryText = Utils.findRequiredViewAsType(source, R.id.appMemoryText, "field 'appMemoryText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cleanMemoryBtn, "method 'onClick'");
    // Kept so unbind can detach the listener later.
    cleanMemoryBtnView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding them to the activity's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MemoryDosageActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cacheTimeSeekBar = null;
    target.maxCacheSeekBar = null;
    target.progressBar = null;
    target.appMemoryText = null;

    cleanMemoryBtnView.setOnClickListener(null);
    cleanMemoryBtnView = null;
  }
}
