/*
 * BottomSheetDialog that opens fully expanded. When it is swiped hidden, it dismisses itself and
 * sets its behavior back to collapsed. Any dismissal does the same reset, so the next show starts
 * from a known state before show expands it again.
 */
package com.ja.openchat.views;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ja.openchat.R;

public class BottomDialog extends BottomSheetDialog {
    private BottomSheetBehavior behavior;

    public BottomDialog(Context context, boolean cancel_btn, boolean cancel_dim) {
        // The dim flag picks one of two themes; cancel_btn does not affect construction.
        super(context, cancel_dim ? R.style.BottomSheetEditDim : R.style.BottomSheetEdit);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // The behavior is read from the layout params of the sheet container that holds the view,
        // so this must run after super.setContentView has placed the view there.
        initialize(view);

        // Any dismissal, including back press or outside tap, resets the sheet to collapsed.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (behavior != null)
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Relies on setContentView(View) having run first; otherwise behavior is still null here.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    private void initialize(final View view) {
        behavior = (BottomSheetBehavior) ((CoordinatorLayout.LayoutParams) ((ViewGroup) view.getParent())
                .getLayoutParams()).getBehavior();

        // If the parent carries no BottomSheetBehavior, no hide callback is installed.
        if (behavior == null) return;

        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss();
                    // Collapsing after dismiss stops the sheet from staying in the hidden state if
                    // the dialog is shown again.
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });
    }
}
