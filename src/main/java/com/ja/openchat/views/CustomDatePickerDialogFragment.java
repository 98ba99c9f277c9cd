/*
 * Shows the platform date picker inside a dialog fragment, opening on today's date, and forwards
 * the chosen year, zero-based month and day to a listener. The listener is resolved when a date is
 * picked, not when the dialog is built. An explicit setter wins, then a parent fragment, then the
 * host activity, each only if it implements the interface; if none applies, the choice is dropped.
 */
package com.ja.openchat.views;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * 选日期的对话框；选定后回调OnSelectedDateListener（month从0开始）。
 * 回调给setOnSelectedDateListener设置的对象，没有设置时给实现了该接口的父Fragment或Activity。
 */
public class CustomDatePickerDialogFragment extends DialogFragment {
    /**
     * A plain field, so a fragment instance recreated by the system starts with null here and
     * falls back to the parent or activity lookup.
     */
    private OnSelectedDateListener mOnSelectedDateListener;

    public interface OnSelectedDateListener {
        void onSelectedDate(int year, int month, int day);
    }

    public void setOnSelectedDateListener(OnSelectedDateListener listener) {
        this.mOnSelectedDateListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The current date in the default time zone seeds the picker's initial year, month and
        // day.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(requireContext(), (view, year, month, dayOfMonth) -> {
            OnSelectedDateListener listener = listener();
            if (listener != null) {
                listener.onSelectedDate(year, month, dayOfMonth);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        return dialog;
    }

    private OnSelectedDateListener listener() {
        if (mOnSelectedDateListener != null) {
            return mOnSelectedDateListener;
        }
        // The parent fragment is checked before the activity, so a nested fragment gets the
        // callback even when its activity also implements the interface.
        if (getParentFragment() instanceof OnSelectedDateListener) {
            return (OnSelectedDateListener) getParentFragment();
        }
        if (getActivity() instanceof OnSelectedDateListener) {
            return (OnSelectedDateListener) getActivity();
        }
        return null;
    }
}
