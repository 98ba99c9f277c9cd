/*
 * Month header row in the collection record list, holding only the month text shown above a group
 * of orders.
 */
package com.ja.openchat.viewmodels;

import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.base.MultiItemViewModel;

public class CollectionRecordMonthViewModel extends MultiItemViewModel<CollectionRecordViewModel> {
    public ObservableField<String> text = new ObservableField<>("");

    public CollectionRecordMonthViewModel(CollectionRecordViewModel viewModel,String value) {
        super(viewModel);
        this.text.set(value);
    }
}
