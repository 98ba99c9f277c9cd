/*
 * Paged list view model for the expression store list, whose setType chooses the heading and fills
 * the list with placeholder items that share that type.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;

import androidx.databinding.ObservableField;

import com.ja.openchat.R;

public class ExpressionStoreViewModel extends PagedViewModel<ExpressionStoreItemViewModel, String> {

    private int type;
    public ObservableField<String> typeDes = new ObservableField<>("热门表情");
    public ObservableField<Integer> typeStatus = new ObservableField<>(1);

    public ExpressionStoreViewModel(Application application) {
        super(application);
    }

    public void setType(int type) {
        this.type = type;
        typeStatus.set(type);
        // Type 1 titles the list as popular expressions; any other value titles it as the
        // expressions in the chat panel.
        if(type == 1) {
            typeDes.set("热门表情");
        }else {
            typeDes.set("聊天面板中的表情");
        }
        int index = 0;
        // Appends twenty items with entities "0" to "19", each carrying the same type; repeated
        // calls add another twenty rather than replacing them.
        for(index = 0; index < 20; index++) {
            ExpressionStoreItemViewModel expressionStoreItemViewModel = new ExpressionStoreItemViewModel(this, String.valueOf(index), type);
            expressionStoreItemViewModel.multiItemType("multirecycletype_content");
            observableList.add(expressionStoreItemViewModel);
        }
    }

    @Override
    public void requestData(int page) {

    }

    @Override
    public int initContentView() {
        return R.layout.item_expression_store;
    }
}
