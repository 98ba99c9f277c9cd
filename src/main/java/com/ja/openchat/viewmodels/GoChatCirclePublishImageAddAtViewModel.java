/*
 * Backs the add tile that ends the second image strip. Each click creates an image entity with a
 * fixed drawable resource and asks the parent publish view model to insert it just before this
 * tile. That list has no size cap, so every click adds an image.
 */
package com.ja.openchat.viewmodels;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.ja.openchat.R;
import com.ja.openchat.data.entity.ImageEntity;

import me.goldze.mvvmhabit.base.MultiItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class GoChatCirclePublishImageAddAtViewModel extends MultiItemViewModel<GoChatCirclePublishViewModel> {
    public ObservableField<ImageEntity> entity = new ObservableField<>();
    public BindingCommand itemClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            ImageEntity imageEntity = new ImageEntity();
            imageEntity.setIamgeRes(R.mipmap.zdy_1);
            viewModel.addImageAt(imageEntity);
        }
    });

    /**
     * The parent's constructor passes a null entity for this tile, because it shows no image of
     * its own.
     */
    public GoChatCirclePublishImageAddAtViewModel(@NonNull GoChatCirclePublishViewModel viewModel, ImageEntity entity) {
        super(viewModel);
        this.entity.set(entity);
    }

}
