// Stand-in for BadgeView (q.rorbin.badgeview): only the members that OpenChat calls.
package q.rorbin.badgeview;

import android.view.View;

/** An unread-count badge bound to a target view. */
public interface Badge {

    Badge setBadgeNumber(int badgeNumber);

    Badge setBadgePadding(float padding, boolean isDpValue);

    Badge setShowShadow(boolean showShadow);

    Badge setBadgeGravity(int gravity);

    Badge setOnDragStateChangedListener(OnDragStateChangedListener listener);

    interface OnDragStateChangedListener {
        void onDragStateChanged(int dragState, Badge badge, View targetView);
    }
}
