/*
 * Drives the publish screen, which has two image strips, each backed by its own observable list
 * and item binding. Each list starts with only an add tile. The tiles' clicks call addImage or
 * addImageAt, which insert image items before the tile. The type tag on each item picks its layout
 * when the list is bound. addImage caps the main list at max entries.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.ja.openchat.R;
import com.ja.openchat.data.entity.ImageEntity;
import com.ja.openchat.ui.found.BasePagerGoChatCircleFragment;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.base.MultiItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

public class GoChatCirclePublishViewModel extends BaseViewModel {
    /**
     * Item type tags. onItemBind compares them with equals, so an item needs one of these set
     * through multiItemType before it is bound.
     */
    private static final String MULTIRECYCLETYPE_IMAGE = "image";
    private static final String MULTIRECYCLETYPE_ADD = "add";
    public ObservableField<String> userText=new ObservableField<>("");
    //给RecyclerView添加ObservableList
    public ObservableList<MultiItemViewModel> observableList = new ObservableArrayList<>();
    /**
     * Second, independent list, bound through itemBindingAt. It has its own add tile and no size
     * cap.
     */
    public ObservableList<MultiItemViewModel> observableListAt = new ObservableArrayList<>();
    /**
     * addImage never grows observableList past this many entries, add tile included.
     */
    private int max = 9;
    //给RecyclerView添加ItemBinding
    public ItemBinding<MultiItemViewModel> itemBinding = ItemBinding.of(new OnItemBind<MultiItemViewModel>() {
        // Picks the layout from the item's type tag. The cast expects a String tag, and a tag that
        // matches neither constant leaves itemBinding unchanged.
        @Override
        public void onItemBind(ItemBinding itemBinding, int position, MultiItemViewModel item) {
            //通过item的类型, 动态设置Item加载的布局
            String itemType = (String) item.getItemType();
            if (MULTIRECYCLETYPE_IMAGE.equals(itemType)) {
                itemBinding.set(3, R.layout.item_multi_my_image_publish);
            } else if (MULTIRECYCLETYPE_ADD.equals(itemType)) {
                itemBinding.set(3, R.layout.item_multi_my_image_add);
            }
        }
    });
    //给RecyclerView添加ItemBinding
    public ItemBinding<MultiItemViewModel> itemBindingAt = ItemBinding.of(new OnItemBind<MultiItemViewModel>() {
        // Same choice for the second list, with the two tags mapped to the _at layouts.
        @Override
        public void onItemBind(ItemBinding itemBinding, int position, MultiItemViewModel item) {
            //通过item的类型, 动态设置Item加载的布局
            String itemType = (String) item.getItemType();
            if (MULTIRECYCLETYPE_IMAGE.equals(itemType)) {
                itemBinding.set(3, R.layout.item_multi_my_image_publish_at);
            } else if (MULTIRECYCLETYPE_ADD.equals(itemType)) {
                itemBinding.set(3, R.layout.item_multi_my_image_add_at);
            }
        }
    });
    /**
     * Opens BasePagerGoChatCircleFragment in a container activity; no bundle is passed, so
     * userText and the images are not sent along.
     */
    public BindingCommand btnOnClickCommand =new BindingCommand(()->{
        startContainerActivity(BasePagerGoChatCircleFragment.class.getCanonicalName());
    });
    public GoChatCirclePublishViewModel(@NonNull Application application) {
        super(application);
        // Each list starts with only its add tile. addImage and addImageAt insert at size - 1, so
        // they need this tile present and last.
        GoChatCirclePublishImageAddViewModel postDetailsDynamicImageTableAddViewModel = new GoChatCirclePublishImageAddViewModel(this, null);
        postDetailsDynamicImageTableAddViewModel.multiItemType(MULTIRECYCLETYPE_ADD);
        //双向绑定动态添加Item
        observableList.add(postDetailsDynamicImageTableAddViewModel);
        GoChatCirclePublishImageAddAtViewModel goChatCirclePublishImageAtViewModel = new GoChatCirclePublishImageAddAtViewModel(this, null);
        goChatCirclePublishImageAtViewModel.multiItemType(MULTIRECYCLETYPE_ADD);
        //双向绑定动态添加Item
        observableListAt.add(goChatCirclePublishImageAtViewModel);
    }

    /**
     * While the list is below max, inserts the new image just before the add tile. Example: from
     * the add tile alone, eight calls grow the list to nine entries, eight images and then the
     * tile.
     */
    public void addImage(ImageEntity imageEntity) {
        // At the cap, the entry at index max - 1 is replaced by the new image, so the size stays
        // at max. With eight images plus the tile, the ninth image takes the tile's slot and the
        // list holds nine images.
        if (observableList.size() >= max) {
            observableList.remove(max - 1);
            GoChatCirclePublishImageViewModel postDetailsDynamicImageTableViewModel = new GoChatCirclePublishImageViewModel(this, imageEntity);
            postDetailsDynamicImageTableViewModel.multiItemType(MULTIRECYCLETYPE_IMAGE);
            observableList.add(max - 1, postDetailsDynamicImageTableViewModel);
            return;
        }
        GoChatCirclePublishImageViewModel postDetailsDynamicImageViewModel = new GoChatCirclePublishImageViewModel(this, imageEntity);
        postDetailsDynamicImageViewModel.multiItemType(MULTIRECYCLETYPE_IMAGE);
        //双向绑定动态添加Item
        observableList.add(observableList.size() - 1, postDetailsDynamicImageViewModel);
    }

    /**
     * Has no cap, unlike addImage. Each call inserts before the last entry, which keeps the add
     * tile at the end. The list must not be empty, as the constructor ensures; at size 0 the index
     * would be -1 and the add would throw.
     */
    public void addImageAt(ImageEntity imageEntity) {

        GoChatCirclePublishImageAtViewModel goChatCirclePublishImageAtViewModel = new GoChatCirclePublishImageAtViewModel(this, imageEntity);
        goChatCirclePublishImageAtViewModel.multiItemType(MULTIRECYCLETYPE_IMAGE);
        //双向绑定动态添加Item
        observableListAt.add(observableListAt.size() - 1, goChatCirclePublishImageAtViewModel);
    }
}
