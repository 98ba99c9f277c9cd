// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): only the members that OpenChat calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

/** The mark under the titles; it follows the pager between the titles' bounds. */
public interface IPagerIndicator {
    /** Bounds of the titles, in order, in the indicator's coordinates. */
    void onPositionDataProvide(List<Rect> titleBounds);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
