/*
 * Item view model for one entry on the expression store page: it holds a text entity and a type
 * that sets its action label, and a click opens the detail fragment in a container activity with
 * that type in the bundle.
 */
package com.ja.openchat.viewmodels;

import android.os.Bundle;

import androidx.databinding.ObservableField;

import com.ja.openchat.ui.me.ExpressionStoreDetailFragment;
import com.zy.openchat.core.model.user.UserInfo;

import me.goldze.mvvmhabit.base.MultiItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class ExpressionStoreItemViewModel extends MultiItemViewModel<ExpressionStoreViewModel> {

    public ObservableField<String> entity = new ObservableField<>();
    public ObservableField<String> typeDes = new ObservableField<>("添加");
    public ObservableField<Integer> type = new ObservableField<>(1);
    /**
     * Every item starts with the signed-in user's info as its avatar source.
     */
    public ObservableField<UserInfo> userAvatar = new ObservableField<>(UserInfo.getUserInfo());

    public ExpressionStoreItemViewModel(ExpressionStoreViewModel viewModel, String entity, int type) {
        super(viewModel);
        this.type.set(type);
        // Same rule as the detail page: 1 gives the "add" label, anything else the "remove" label.
        if(type == 1) {
            this.typeDes.set("添加");
        }else {
            this.typeDes.set("移除");
        }
        this.entity.set(entity);
    }

    public int getPosition() {
        return viewModel.getItemPosition(this);
    }

    public BindingCommand itemClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {

            Bundle bundle = new Bundle();
            // Hands the item's type to the detail fragment under the key "type", so the detail
            // page opens with the same add or remove mode.
            bundle.putInt("type", type.get());
            viewModel.startContainerActivity(ExpressionStoreDetailFragment.class.getCanonicalName(), bundle);
        }
    });

    public BindingCommand itemLongClick =new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {

        }
    });
}
