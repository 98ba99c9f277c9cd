// Stand-in for PagerBottomTabStrip (me.majiajie.pagerbottomtabstrip): only the members that OpenChat calls.
package me.majiajie.pagerbottomtabstrip.listener;

/** Told when a tab is selected (index, and the one selected before) or its selected tab is clicked again. */
public interface OnTabItemSelectedListener {
    void onSelected(int index, int old);

    void onRepeat(int index);
}
