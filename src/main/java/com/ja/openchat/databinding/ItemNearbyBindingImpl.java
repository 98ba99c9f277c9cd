/*
 * Keeps one nearby-user list item in step with a NearbyItemViewModel. The view model's four
 * observable fields, its replacement and invalidateAll each own a bit in mDirtyFlags.
 * executeBindings takes and clears those bits, then re-reads and re-observes only the affected
 * fields. It then updates the avatar, the card's click handlers, the name text with its gender
 * icon, and the distance text. When a watched field fires, onFieldChange maps it back to its bit
 * so a further pass follows.
 */
package com.ja.openchat.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ja.openchat.R;
import com.ja.openchat.viewmodels.NearbyItemViewModel;
import com.ja.openchat.views.UserAvatarView;
import com.ja.openchat.views.viewadapters.UserAvatarViewAdapter;
import com.zy.openchat.core.model.user.UserInfo;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class ItemNearbyBindingImpl extends ItemNearbyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Root card, which receives the item click and long click commands.
     */
    @NonNull
    private final CardView mboundView0;
    /**
     * Carries both the name text and a gender icon on its left.
     */
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    /**
     * Bits: 0x1 gender, 0x2 distance, 0x4 userAvatar, 0x8 name, 0x10 new view model, 0x20 full
     * refresh. The start value -1 keeps everything pending until the constructor's invalidateAll
     * sets 0x20.
     */
    private long mDirtyFlags = -1L;

    public ItemNearbyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views are collected: index 0 the card, 1 the avatar, 2 the name text, 3 the
        // distance text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemNearbyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 observable slots, one per watched field, matching ids 0 to 3 in updateRegistration and
        // onFieldChange.
        super(bindingComponent, root, 4
            , (UserAvatarView) bindings[1]
            );
        this.headerImageView.setTag(null);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // First pass with every path dirty, so the views are set even before a view model arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every section mask below, so this alone forces a full refresh.
                mDirtyFlags = 0x20L;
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
        // 3 is the id of the viewModel variable
        if (3 == variableId) {
            setViewModel((NearbyItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            // false tells the caller this layout has no variable with that id.
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable NearbyItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is also in every section mask. A new or null view model therefore refreshes
            // every view and moves the listeners to the new model's fields.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots: 0 gender, 1 distance, 2 userAvatar, 3 name. Returning true makes the binding
        // request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelGender((ObservableField<Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelDistance((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelUserAvatar((ObservableField<UserInfo>) object, fieldId);
            case 3 :
                return onChangeViewModelName((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelGender(ObservableField<Integer> ViewModelGender, int fieldId) {
        // Only field id 0, the whole-value change an ObservableField reports on set(), marks the
        // bit. The other three handlers follow the same rule.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDistance(ObservableField<String> ViewModelDistance, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserAvatar(ObservableField<UserInfo> ViewModelUserAvatar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelName(ObservableField<String> ViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock lets a change that lands during this pass set
            // fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NearbyItemViewModel viewModel = mViewModel;
        ObservableField<Integer> viewModelGender = null;
        BindingCommand viewModelItemClick = null;
        BindingCommand viewModelItemLongClick = null;
        ObservableField<String> viewModelDistance = null;
        UserInfo viewModelUserAvatarGet = null;
        ObservableField<UserInfo> viewModelUserAvatar = null;
        ObservableField<String> viewModelName = null;
        Integer viewModelGenderGet = null;
        boolean viewModelGenderGetInt1 = false;
        String viewModelDistanceGet = null;
        Drawable viewModelGenderDrawable = null;
        String viewModelNameGet = null;

        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 means gender changed, a new view model, or a full refresh. The other masks
            // follow this pattern for their own bit.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.gender
                        viewModelGender = viewModel.gender;
                    }
                    // Called even with null, so a listener on a previous model's field is dropped.
                    updateRegistration(0, viewModelGender);


                    if (viewModelGender != null) {
                        // read viewModel.gender.get()
                        viewModelGenderGet = viewModelGender.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.gender.get()) == 1
                    viewModelGenderGetInt1 = ViewDataBinding.safeUnbox(viewModelGenderGet) == 1;
                if((dirtyFlags & 0x31L) != 0) {
                    if(viewModelGenderGetInt1) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // Example: gender 1 selects nearby_women. A value of 0 or 2, or a null field
                    // or value (safeUnbox gives 0), selects nearby_man.
                    viewModelGenderDrawable = ContextCompat.getDrawable(getRoot().getContext(),
                            viewModelGenderGetInt1 ? R.mipmap.nearby_women : R.mipmap.nearby_man);
            }
            // The click commands are not observed, so they refresh only with a new view model or a
            // full refresh.
            if ((dirtyFlags & 0x30L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.itemClick
                        viewModelItemClick = viewModel.itemClick;
                        // read viewModel.itemLongClick
                        viewModelItemLongClick = viewModel.itemLongClick;
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.distance
                        viewModelDistance = viewModel.distance;
                    }
                    updateRegistration(1, viewModelDistance);


                    if (viewModelDistance != null) {
                        // read viewModel.distance.get()
                        viewModelDistanceGet = viewModelDistance.get();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userAvatar
                        viewModelUserAvatar = viewModel.userAvatar;
                    }
                    updateRegistration(2, viewModelUserAvatar);


                    if (viewModelUserAvatar != null) {
                        // read viewModel.userAvatar.get()
                        viewModelUserAvatarGet = viewModelUserAvatar.get();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.name
                        viewModelName = viewModel.name;
                    }
                    updateRegistration(3, viewModelName);


                    if (viewModelName != null) {
                        // read viewModel.name.get()
                        viewModelNameGet = viewModelName.get();
                    }
            }
        }
        // Writes follow all reads, each under the mask that computed its value, so unchanged views
        // are left alone.
        if ((dirtyFlags & 0x34L) != 0) {

            UserAvatarViewAdapter.setUserAvatar(this.headerImageView, viewModelUserAvatarGet);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // With a null view model, both commands are null and are handed to the adapter as
            // such.
            ViewAdapter.onLongClickCommand(this.mboundView0, viewModelItemLongClick);
            ViewAdapter.onClickCommand(this.mboundView0, viewModelItemClick, false);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // The icon and text on mboundView2 sit under separate masks, so a name change leaves
            // the gender icon as it is.
            TextViewBindingAdapter.setDrawableLeft(this.mboundView2, viewModelGenderDrawable);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, viewModelNameGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView3, viewModelDistanceGet);
        }
    }

}
