/*
 * Builds a fixed list of twenty hot-feed items labelled "数据0" to "数据19", all with the same item
 * type tag, when the view model is created. It also hands the item layout to the paged base class.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;

import com.ja.openchat.R;

public class GoChatCircleHotViewModel extends PagedViewModel<GoChatCircleHotItemViewModel, String> {
    public GoChatCircleHotViewModel(@NonNull Application application) {
        super(application);
        for (int i = 0; i < 20; i++) {
            GoChatCircleHotItemViewModel itemViewModel = new GoChatCircleHotItemViewModel(this, "数据" + i);
            //双向绑定动态添加Item
            itemViewModel.multiItemType("multirecycletype_content");
            observableList.add(itemViewModel);
        }
    }

    @Override
    public int initContentView() {
        return R.layout.item_go_chat_circle_hot;
    }

    @Override
    public void requestData(int pager) {
    }
}
