/*
 * Drives the hot chat-circle item from a GoChatCircleHotItemViewModel. It observes two model
 * fields: entity in slot 0 and userAvatar in slot 1. Their changes, setViewModel and invalidateAll
 * each OR a bit into mDirtyFlags. executeBindings takes and clears those bits under the lock and
 * updates only the views whose masks overlap them. The same entity string fills seven text views,
 * userAvatar feeds the avatar view, and five model commands go to the avatar, root, more icon and
 * banner.
 */
package com.ja.openchat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemGoChatCircleHotBindingImpl extends ItemGoChatCircleHotBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both maps are null: all eleven views are found through binding tags. Slot 0 is the root,
        // 1 the avatar, 2 textView2, 3 the more icon, 4 the banner, and 5 to 10 the remaining text
        // views.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView textView10;
    @NonNull
    private final android.widget.TextView textView2;
    @NonNull
    private final android.widget.TextView textView5;
    @NonNull
    private final android.widget.TextView textView6;
    @NonNull
    private final android.widget.TextView textView7;
    @NonNull
    private final android.widget.TextView textView8;
    @NonNull
    private final android.widget.TextView textView9;
    @NonNull
    private final android.widget.ImageView moreImageView;
    @NonNull
    private final com.youth.banner.Banner banner;

    public ItemGoChatCircleHotBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemGoChatCircleHotBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots, for entity and userAvatar. The avatar at slot 1 is handed to the
        // base class, which exposes it as headerImageView.
        super(bindingComponent, root, 2
            , (com.ja.openchat.views.UserAvatarView) bindings[1]
            );
        // Clears the binding tag mapBindings used to find the avatar, once that tag has been read.
        this.headerImageView.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textView10 = (android.widget.TextView) bindings[10];
        this.textView10.setTag(null);
        this.textView2 = (android.widget.TextView) bindings[2];
        this.textView2.setTag(null);
        this.textView5 = (android.widget.TextView) bindings[5];
        this.textView5.setTag(null);
        this.textView6 = (android.widget.TextView) bindings[6];
        this.textView6.setTag(null);
        this.textView7 = (android.widget.TextView) bindings[7];
        this.textView7.setTag(null);
        this.textView8 = (android.widget.TextView) bindings[8];
        this.textView8.setTag(null);
        this.textView9 = (android.widget.TextView) bindings[9];
        this.textView9.setTag(null);
        this.moreImageView = (android.widget.ImageView) bindings[3];
        this.moreImageView.setTag(null);
        this.banner = (com.youth.banner.Banner) bindings[4];
        this.banner.setTag(null);
        // Stores this binding on the root view so lookups from that view return this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is inside the 0xd, 0xc and 0xe masks, so the first pass updates every view.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is routed to setViewModel; any other id returns false. An object of
        // the wrong type fails the cast.
        if (3 == variableId) {
            setViewModel((com.ja.openchat.viewmodels.GoChatCircleHotItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ja.openchat.viewmodels.GoChatCircleHotItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in all three masks, so a new model rereads both fields and reapplies all
            // five commands.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the updateRegistration slot: 0 is entity, 1 userAvatar. True requests a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEntity((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelUserAvatar((androidx.databinding.ObservableField<com.zy.openchat.core.model.user.UserInfo>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEntity(androidx.databinding.ObservableField<java.lang.String> ViewModelEntity, int fieldId) {
        // Only field id 0 sets the entity bit 0x1; other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserAvatar(androidx.databinding.ObservableField<com.zy.openchat.core.model.user.UserInfo> ViewModelUserAvatar, int fieldId) {
        // Only field id 0 sets the userAvatar bit 0x2; other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and clear share the setters' lock, so a change during the pass leaves bits
            // for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelEntityGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelEntity = null;
        com.ja.openchat.viewmodels.GoChatCircleHotItemViewModel viewModel = mViewModel;
        com.zy.openchat.core.model.user.UserInfo viewModelUserAvatarGet = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand<com.youth.banner.Banner> viewModelBanner = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelItemheaderMoreClick = null;
        androidx.databinding.ObservableField<com.zy.openchat.core.model.user.UserInfo> viewModelUserAvatar = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelItemClick = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelItemLongClick = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelItemMoreClick = null;

        // 0xf is the union of the four bits; with none set, no field is read.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is entity 0x1, model 0x4 and invalidate 0x8. If only userAvatar changed,
            // dirtyFlags is 0x2. 0x2 masked with 0xd or 0xc is zero and with 0xe is nonzero, so
            // only the avatar is redrawn.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.entity
                        viewModelEntity = viewModel.entity;
                    }
                    // Moves slot 0's listener to the current entity field, or drops it when null,
                    // so entity set calls reach onChangeViewModelEntity.
                    updateRegistration(0, viewModelEntity);


                    if (viewModelEntity != null) {
                        // read viewModel.entity.get()
                        viewModelEntityGet = viewModelEntity.get();
                    }
            }
            // The commands and banner are plain fields, reread only on a new model or a full
            // invalidate.
            if (((dirtyFlags & 0xcL) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.banner
                        viewModelBanner = viewModel.banner;
                        // read viewModel.itemClick
                        viewModelItemClick = viewModel.itemClick;
                        // read viewModel.itemheaderMoreClick
                        viewModelItemheaderMoreClick = viewModel.itemheaderMoreClick;
                        // read viewModel.itemLongClick
                        viewModelItemLongClick = viewModel.itemLongClick;
                        // read viewModel.itemMoreClick
                        viewModelItemMoreClick = viewModel.itemMoreClick;
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userAvatar
                        viewModelUserAvatar = viewModel.userAvatar;
                    }
                    // Re-points slot 1 at the current userAvatar field so its changes reach
                    // onChangeViewModelUserAvatar.
                    updateRegistration(1, viewModelUserAvatar);


                    if (viewModelUserAvatar != null) {
                        // read viewModel.userAvatar.get()
                        viewModelUserAvatarGet = viewModelUserAvatar.get();
                    }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Receives the UserInfo itself, or null when the model or its userAvatar field is
            // missing.
            com.ja.openchat.views.viewadapters.UserAvatarViewAdapter.setUserAvatar(this.headerImageView, viewModelUserAvatarGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // The avatar's tap uses itemheaderMoreClick, not itemClick. The root gets itemClick
            // and itemLongClick, and the more icon gets itemMoreClick.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.headerImageView, viewModelItemheaderMoreClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onLongClickCommand(this.rootLayout, viewModelItemLongClick);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.rootLayout, viewModelItemClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.moreImageView, viewModelItemMoreClick, false);
            // Hands the banner view to the model's banner command through replyCurrentView.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.replyCurrentView(this.banner, viewModelBanner);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // All seven text views receive the same entity string, so one entity change rewrites
            // all of them.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView10, viewModelEntityGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView2, viewModelEntityGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView5, viewModelEntityGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView6, viewModelEntityGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView7, viewModelEntityGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView8, viewModelEntityGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView9, viewModelEntityGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.entity
        flag 1 (0x2L): viewModel.userAvatar
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
