// Stand-in for Android-PickerView (com.bigkoo.pickerview): only the members that OpenChat calls.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
