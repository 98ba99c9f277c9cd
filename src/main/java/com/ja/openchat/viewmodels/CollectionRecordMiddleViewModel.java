/*
 * List row model for an order between the first and last of a month group. It holds the row text
 * and, when clicked, shows a toast with its index in the parent's observableList.
 */
package com.ja.openchat.viewmodels;

import androidx.databinding.ObservableField;

import com.blankj.utilcode.util.ToastUtils;

import me.goldze.mvvmhabit.base.MultiItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class CollectionRecordMiddleViewModel extends MultiItemViewModel<CollectionRecordViewModel> {
    public ObservableField<String> text = new ObservableField<>("");
    //给Item绑定的点击事件
    public BindingCommand itemClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            //获取你点击的是哪条条目
            ToastUtils.showShort("position："+viewModel.observableList.indexOf(CollectionRecordMiddleViewModel.this));

        }
    });


    /**
     * The text is set once. It is copied from a bottom row when a following page continues the
     * same month.
     */
    public CollectionRecordMiddleViewModel( CollectionRecordViewModel viewModel,String value) {
        super(viewModel);
        this.text.set(value);
    }
}
