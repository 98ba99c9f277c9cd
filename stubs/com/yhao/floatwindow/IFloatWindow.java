// Stand-in for FloatWindow (com.yhao.floatwindow): only the members that OpenChat calls.
package com.yhao.floatwindow;

import android.view.View;

public interface IFloatWindow {
    void show();

    void hide();

    boolean isShowing();

    View getView();
}
