/*
 * Connects a screen layout to FoundViewModel. Two views, a LinearLayout (mboundView6) and a
 * TextView (mboundView7), get click commands and are shown or hidden from two flags in the model's
 * observable config. Bit 0x1 in mDirtyFlags marks a config change, 0x2 a replaced model and 0x4 a
 * full invalidation. Each change sets a bit and requests a rebind, and executeBindings applies the
 * snapshot of bits.
 */
package com.ja.openchat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ja.openchat.R;
import com.ja.openchat.viewmodels.FoundViewModel;

public class FragmentFoundBindingImpl extends FragmentFoundBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Six views carry only ids, at slots 1 to 5 and 8. Slots 0, 6 and 7 are the
        // expression-bound views held in private fields.
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.footerLayout, 2);
        sViewsWithIds.put(R.id.tvStatus, 3);
        sViewsWithIds.put(R.id.btnLoadMore, 4);
        sViewsWithIds.put(R.id.btnRetry, 5);
        sViewsWithIds.put(R.id.tvCircleUnread, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;

    public FragmentFoundBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots cover indices 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentFoundBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is watched: the config field at local id 0.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone falls inside both masks, 0x6 and 0x7, so every binding is
                // reapplied.
                mDirtyFlags = 0x4L;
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
        // Only variable id 3 (the view model) is handled; other ids return false.
        if (3 == variableId) {
            setViewModel((FoundViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable FoundViewModel ViewModel) {
        // Bit 0x2 is in both masks, so a new model rewires the clicks and rereads the config.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelConfig((androidx.databinding.ObservableField<com.zy.openchat.core.model.config.AppConfigInfo>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelConfig(androidx.databinding.ObservableField<com.zy.openchat.core.model.config.AppConfigInfo> ViewModelConfig, int fieldId) {
        // Only a whole-value change (fieldId 0) marks the config dirty and asks for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FoundViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<com.zy.openchat.core.model.config.AppConfigInfo> viewModelConfig = null;
        com.zy.openchat.core.model.config.AppConfigInfo viewModelConfigGet = null;
        boolean viewModelConfigCanSeeBlog = false;
        boolean viewModelConfigCanSeeEmojiShop = false;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelCircleOnClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelEmojiOnClickCommand = null;

        // Any of the three bits rereads the config, including a config-only change.
        if ((dirtyFlags & 0x7L) != 0) {


            // The click commands are not observed, so they are read only when the model is
            // replaced (0x2) or everything is invalidated (0x4).
            if ((dirtyFlags & 0x6L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.circleOnClickCommand
                        viewModelCircleOnClickCommand = viewModel.circleOnClickCommand;
                        // read viewModel.emojiOnClickCommand
                        viewModelEmojiOnClickCommand = viewModel.emojiOnClickCommand;
                    }
            }

                // This read is not nested under a narrower mask, so the config is read for all
                // three bits.
                if (viewModel != null) {
                    // read viewModel.config
                    viewModelConfig = viewModel.config;
                }
                // Slot 0 follows the current config field, or is cleared when the model is null.
                updateRegistration(0, viewModelConfig);


                if (viewModelConfig != null) {
                    // read viewModel.config.get()
                    viewModelConfigGet = viewModelConfig.get();
                }
                // When the model, the config field or its value is null, both flags stay false, so
                // both views end up GONE.
                if (viewModelConfigGet != null) {
                    // read viewModel.config.get().can_see_blog
                    viewModelConfigCanSeeBlog = viewModelConfigGet.can_see_blog;
                    // read viewModel.config.get().can_see_emoji_shop
                    viewModelConfigCanSeeEmojiShop = viewModelConfigGet.can_see_emoji_shop;
                }
        }
        // Click handlers are reattached only for bits 0x2 or 0x4; a config change alone leaves
        // them alone.
        if ((dirtyFlags & 0x6L) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView6, viewModelCircleOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView7, viewModelEmojiOnClickCommand, false);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // can_see_blog true gives VISIBLE, false gives GONE, which removes the view from
            // layout; can_see_emoji_shop drives mboundView7 the same way.
            this.mboundView6.setVisibility(viewModelConfigCanSeeBlog ? android.view.View.VISIBLE : android.view.View.GONE);
            this.mboundView7.setVisibility(viewModelConfigCanSeeEmojiShop ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.config
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
