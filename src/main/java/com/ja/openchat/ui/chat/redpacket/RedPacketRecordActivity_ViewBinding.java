/*
 * Assigns the activity's annotated view fields by id and wires the back icon to onClick().
 * unbind() clears those fields and the listener again and may run only once per binding.
 */
package com.ja.openchat.ui.chat.redpacket;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ja.openchat.R;

public class RedPacketRecordActivity_ViewBinding implements Unbinder {
    private RedPacketRecordActivity target;

    private View ivBarBackView;

    /**
     * With no root view given, the window's decor view is used as the root, so lookups search the
     * whole activity layout.
     */
    public RedPacketRecordActivity_ViewBinding(RedPacketRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RedPacketRecordActivity_ViewBinding(final RedPacketRecordActivity target, View source) {
        this.target = target;

        // The findRequired lookups throw when the id is missing from the layout or the view has
        // the wrong type. The quoted text names the field in that error.
        target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", AppCompatTextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_bar_back, "method 'onClick'");
        ivBarBackView = view;
        // The debouncing listener drops clicks that arrive too soon after one already handled, so
        // a double tap does not call finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        RedPacketRecordActivity target = this.target;
        // A second unbind() throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tablayout = null;
        target.viewPager = null;
        target.tvBarTitle = null;

        // Removing the listener releases its reference to the activity held by the anonymous
        // class.
        ivBarBackView.setOnClickListener(null);
        ivBarBackView = null;
    }
}
