// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): only the members that OpenChat calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/** Makes a CommonNavigator's titles and indicator. */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);

    /** A title's share when titles split the width; this navigator scrolls instead, each title keeping its own width. */
    public float getTitleWeight(Context context, int index) {
        return 1;
    }
}
