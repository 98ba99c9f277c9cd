/*
 * Item view model for one cell of the expression store detail grid; it carries no data of its own
 * and reports its position by asking the parent view model.
 */
package com.ja.openchat.viewmodels;

import me.goldze.mvvmhabit.base.MultiItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class ExpressionStoreDetailItemViewModel extends MultiItemViewModel<ExpressionStoreDetailViewModel> {

    public ExpressionStoreDetailItemViewModel(ExpressionStoreDetailViewModel viewModel) {
        super(viewModel);
    }

    /**
     * Delegates to the parent, so the result reflects the item's current place in the parent's
     * list.
     */
    public int getPosition() {
        return viewModel.getItemPosition(this);
    }

    public BindingCommand itemClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {

        }
    });

    public BindingCommand itemLongClick =new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {

        }
    });
}
