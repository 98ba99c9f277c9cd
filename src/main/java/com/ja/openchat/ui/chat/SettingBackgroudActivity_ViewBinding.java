/*
 * Connects SettingBackgroudActivity to its layout. It finds the four required views under the
 * given root, stores bgAllBtn into the activity, and sends clicks on all four to target.onClick.
 * Each view is also kept in a field, so unbind can detach its listener and drop the reference.
 * Unbinding works once; a second call throws.
 */
package com.ja.openchat.ui.chat;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ja.openchat.R;

public class SettingBackgroudActivity_ViewBinding implements Unbinder {
    private SettingBackgroudActivity target;

    private View view2131296352;
    private View view2131296421;
    private View view2131296496;
    private View view2131296538;

    /**
     * Uses the window's decor view as the search root, so the activity's content must already be
     * set.
     */
    public SettingBackgroudActivity_ViewBinding(SettingBackgroudActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SettingBackgroudActivity_ViewBinding(final SettingBackgroudActivity target, View source) {
        this.target = target;

        View view;
        // Fails with this description if the id is missing from the layout; the same view serves
        // both as a field and as a click source.
        view = Utils.findRequiredView(source, R.id.bgAllBtn, "field 'bgAllBtn' and method 'onClick'");
        target.bgAllBtn = view;
        view2131296421 = view;
        // The debouncing listener drops repeat taps that come in quick succession, so one tap
        // cannot open two pickers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.chooseBgLayout, "method 'onClick'");
        view2131296538 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.albumBgLayout, "method 'onClick'");
        view2131296352 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cameraBgLayout, "method 'onClick'");
        view2131296496 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SettingBackgroudActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bgAllBtn = null;

        // Detaching the listeners and clearing the fields removes the views' references back to
        // the activity once it is done.
        view2131296421.setOnClickListener(null);
        view2131296421 = null;
        view2131296538.setOnClickListener(null);
        view2131296538 = null;
        view2131296352.setOnClickListener(null);
        view2131296352 = null;
        view2131296496.setOnClickListener(null);
        view2131296496 = null;
    }
}
