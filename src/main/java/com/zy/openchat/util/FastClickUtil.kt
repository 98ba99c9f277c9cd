/*
 * Debounces clicks per view by keeping, in a shared map keyed by view id, the time of the last
 * accepted click and reporting any click inside the delay as fast.
 */
package com.zy.openchat.util

import android.os.Build
import android.view.View

object FastClickUtil {
    private val clickMap by lazy { HashMap<Int, Triple<Int, Int, Long>>() }
    private const val MIN_CLICK_DELAY_TIME = 800
    @JvmStatic
    fun isFastClick(view: View?): Boolean {
        return isFastClick(view, MIN_CLICK_DELAY_TIME)
    }

    fun isFastClick(view: View?, delayTime: Int): Boolean {
        if (view == null) return false
        val viewId = getViewId(view)
        val viewClickInfo = clickMap[viewId]
        val currentTimeMillis = System.currentTimeMillis()
        viewClickInfo?.run {
            // Rejected clicks leave the stored time alone, so with 800 ms, clicks at 0, 500 and
            // 900 give false, true, false.
            if (currentTimeMillis - third < delayTime) {
                return true
            }
        }
        clickMap[viewId] = Triple(1, 1, currentTimeMillis)
        return false
    }

    // Views without an id fall back to a generated id, or the hash code on older platforms
    private fun getViewId(view: View): Int {
        val id = view.id
        return when (id) {
            View.NO_ID -> {
                // Writing the generated id back to the view keeps later calls on the same key.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) View.generateViewId().also { view.id = it } else view.hashCode()
            }
            else -> id
        }
    }

}
