/*
 * Item view model for one discover menu entry; a click opens PreviewWebViewActivity with the
 * entry's url and an empty title.
 */
package com.ja.openchat.viewmodels;

import android.os.Bundle;

import androidx.databinding.ObservableField;

import com.ja.openchat.ui.chat.PreviewWebViewActivity;
import com.zy.openchat.core.model.discover.DiscoverMenuInfo;

import me.goldze.mvvmhabit.base.MultiItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class FoundItemViewModel extends MultiItemViewModel<FoundViewModel> {

    public ObservableField<DiscoverMenuInfo> entity = new ObservableField<>();

    public FoundItemViewModel(FoundViewModel viewModel, DiscoverMenuInfo entity) {
        super(viewModel);
        // The entity must be set here, since the click handler reads its url without checking for
        // null.
        this.entity.set(entity);
    }

    public BindingCommand itemClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putString("url", entity.get().url);
            // An empty title is passed, so what the page shows as its title is left to
            // PreviewWebViewActivity.
            bundle.putString("title", "");
            viewModel.startActivity(PreviewWebViewActivity.class, bundle);
        }
    });
}
