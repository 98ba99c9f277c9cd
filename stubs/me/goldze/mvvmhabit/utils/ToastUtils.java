// Stand-in for MVVMHabit (me.goldze.mvvmhabit): only the members that OpenChat calls.
package me.goldze.mvvmhabit.utils;

/** Short toasts, handed to utilcode's ToastUtils (which shows them on the main thread). */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showShort(CharSequence message) {
        com.blankj.utilcode.util.ToastUtils.showShort(message);
    }
}
