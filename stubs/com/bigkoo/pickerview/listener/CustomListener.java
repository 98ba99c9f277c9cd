// Stand-in for Android-PickerView (com.bigkoo.pickerview): only the members that OpenChat calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    /** Called with the view inflated from the picker's custom layout, to wire its buttons. */
    void customLayout(View v);
}
