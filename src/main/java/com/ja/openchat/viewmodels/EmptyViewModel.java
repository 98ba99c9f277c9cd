/*
 * Item view model for a list row that shows a single text message, set once from the content
 * string passed in.
 */
package com.ja.openchat.viewmodels;

import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.base.MultiItemViewModel;

public class EmptyViewModel extends MultiItemViewModel<BaseViewModel> {
    public ObservableField<String> text = new ObservableField<>("");

    public EmptyViewModel(BaseViewModel viewModel, String content) {
        super(viewModel);
        text.set(content);
    }
}
