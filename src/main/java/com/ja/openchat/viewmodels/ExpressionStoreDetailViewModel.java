/*
 * Paged list view model for the expression store detail grid, whose setType labels the action
 * button and fills the list with placeholder cells.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;

import androidx.databinding.ObservableField;

import com.ja.openchat.R;

public class ExpressionStoreDetailViewModel extends PagedViewModel<ExpressionStoreDetailItemViewModel, String> {

    private int type;
    public ObservableField<String> typeDes = new ObservableField<>("");
    public ObservableField<Integer> typeStatus = new ObservableField<>(1);

    public ExpressionStoreDetailViewModel(Application application) {
        super(application);
    }

    /**
     * Type 1 labels the action "添加" (add); any other value, such as 2, labels it "移除" (remove).
     */
    public void setType(int type) {
        this.type = type;
        if(type == 1) {
            typeDes.set("添加");
        }else {
            typeDes.set("移除");
        }
        typeStatus.set(type);
        int index = 0;
        // Appends twelve cells on each call without clearing, so calling setType twice leaves 24
        // items.
        for(index = 0; index < 12; index++) {
            ExpressionStoreDetailItemViewModel expressionStoreDetailItemViewModel = new ExpressionStoreDetailItemViewModel(this);
            expressionStoreDetailItemViewModel.multiItemType("multirecycletype_content");
            observableList.add(expressionStoreDetailItemViewModel);
        }
    }

    @Override
    public void requestData(int page) {

    }

    @Override
    public int initContentView() {
        // Layout used for each grid cell.
        return R.layout.item_expression_store_detail;
    }
}
