/*
 * One image item in the main strip of the publish screen, created by the parent's addImage. It
 * holds the image entity, and a click shows in a toast the item's current index in the parent's
 * observableList.
 */
package com.ja.openchat.viewmodels;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.blankj.utilcode.util.ToastUtils;
import com.ja.openchat.data.entity.ImageEntity;

import me.goldze.mvvmhabit.base.MultiItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class GoChatCirclePublishImageViewModel extends MultiItemViewModel<GoChatCirclePublishViewModel> {
    public ObservableField<ImageEntity> entity = new ObservableField<>();
    public BindingCommand itemClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The index is looked up on each click, so it follows inserts before this item; -1 if
            // it was removed.
            ToastUtils.showShort("position：" + viewModel.observableList.indexOf(GoChatCirclePublishImageViewModel.this));
        }
    });

    public GoChatCirclePublishImageViewModel(@NonNull GoChatCirclePublishViewModel viewModel, ImageEntity entity) {
        super(viewModel);
        this.entity.set(entity);
    }
}
