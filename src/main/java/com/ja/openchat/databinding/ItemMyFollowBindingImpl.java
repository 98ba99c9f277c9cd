/*
 * Keeps one followed-user list item in step with a MyFollowItemViewModel. Each change source sets
 * its own bit in mDirtyFlags: each of five observable fields, a view model replacement, and
 * invalidateAll. executeBindings later takes and clears those bits, then re-reads and re-observes
 * only the affected fields. It then writes the results to the avatar, the root card, the name text
 * and the follow button text view. When an observed field fires, onFieldChange maps it back to its
 * bit and a further pass follows.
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
import androidx.databinding.adapters.ViewBindingAdapter;

import com.ja.openchat.R;
import com.ja.openchat.viewmodels.MyFollowItemViewModel;
import com.ja.openchat.views.UserAvatarView;
import com.ja.openchat.views.viewadapters.UserAvatarViewAdapter;
import com.zy.openchat.core.model.user.UserInfo;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class ItemMyFollowBindingImpl extends ItemMyFollowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final CardView mboundView0;
    @NonNull
    private final TextView mboundView2;
    /**
     * Follow button. Its text, visibility, background, left icon, text colour and its own click
     * command all come from the view model.
     */
    @NonNull
    private final TextView mboundView3;
    /**
     * Bits: 0x1 btnVisibly, 0x2 btnText, 0x4 followed, 0x8 userAvatar, 0x10 name, 0x20 new view
     * model, 0x40 full refresh. The start value -1 marks everything pending until the
     * constructor's invalidateAll sets 0x40.
     */
    private long mDirtyFlags = -1L;

    public ItemMyFollowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's 4 bound views: index 0 the card, 1 the avatar, 2 the
        // name text, 3 the follow button text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemMyFollowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is how many observables this binding can watch, one per local field id 0 to 4 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 5
            , (UserAvatarView) bindings[1]
            );
        // Each view is found through its layout tag, and the tag is cleared once the view is held
        // in a field.
        this.headerImageView.setTag(null);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Queues a first pass with every path dirty, so the views are filled even while the view
        // model is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough here. 0x40 is part of every section mask in
                // executeBindings, so this bit alone redoes every view.
                mDirtyFlags = 0x40L;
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
            setViewModel((MyFollowItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            // false tells the caller this layout has no variable with that id.
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MyFollowItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 is also in every section mask. A new or null view model therefore refreshes all
            // views and moves the listeners onto the new model's fields.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 btnVisibly, 1 btnText, 2
        // followed, 3 userAvatar, 4 name. Returning true makes the binding request a rebind, and
        // an unknown slot is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBtnVisibly((ObservableField<Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelBtnText((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelFollowed((ObservableField<Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelUserAvatar((ObservableField<UserInfo>) object, fieldId);
            case 4 :
                return onChangeViewModelName((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelBtnVisibly(ObservableField<Integer> ViewModelBtnVisibly, int fieldId) {
        // An ObservableField reports set() with field id 0, meaning a whole-value change. Only
        // that id marks the bit, here and in the four handlers below.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBtnText(ObservableField<String> ViewModelBtnText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFollowed(ObservableField<Boolean> ViewModelFollowed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserAvatar(ObservableField<UserInfo> ViewModelUserAvatar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelName(ObservableField<String> ViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock matters for changes that land while the views are
        // being written. Such a change sets fresh bits and brings another pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults (null, 0, false) are what the views receive when the view model or one of
        // its fields is null.
        int viewModelBtnVisibilityGetZero = 0;
        String viewModelBtnTextGet = null;
        MyFollowItemViewModel viewModel = mViewModel;
        ObservableField<Integer> viewModelBtnVisibility = null;
        Integer viewModelBtnVisibilityGet = null;
        ObservableField<String> viewModelBtnText = null;
        BindingCommand viewModelItemClick = null;
        BindingCommand viewModelItemGuanZhuClick = null;
        boolean viewModelFollowedBoolean1 = false;
        ObservableField<Boolean> viewModelFollowed = null;
        BindingCommand viewModelItemLongClick = null;
        ObservableField<UserInfo> viewModelUserAvatar = null;
        UserInfo viewModelUserAvatarGet = null;
        ObservableField<String> viewModelName = null;
        Drawable viewModelFollowedDrawableLeft = null;
        Drawable viewModelFollowedBackground = null;
        Boolean viewModelFollowedGet = null;
        String viewModelNameGet = null;
        int viewModelFollowedTextColor = 0;

        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 means btnVisibly changed, a new view model, or a full refresh. The other masks
            // below follow the same pattern for their own field.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.btnVisibly
                        viewModelBtnVisibility = viewModel.btnVisibly;
                    }
                    // Called even with null, so a listener left on a previous model's field is
                    // dropped before the current field is watched.
                    updateRegistration(0, viewModelBtnVisibility);


                    // Example: if btnVisibly or its value is null, safeUnbox gives 0, which is
                    // View.VISIBLE, so the button shows.
                    if (viewModelBtnVisibility != null) {
                        // read viewModel.btnVisibly.get()
                        viewModelBtnVisibilityGet = viewModelBtnVisibility.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.btnVisibly.get())
                    viewModelBtnVisibilityGetZero = ViewDataBinding.safeUnbox(viewModelBtnVisibilityGet);
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.btnText
                        viewModelBtnText = viewModel.btnText;
                    }
                    updateRegistration(1, viewModelBtnText);


                    if (viewModelBtnText != null) {
                        // read viewModel.btnText.get()
                        viewModelBtnTextGet = viewModelBtnText.get();
                    }
            }
            // The three commands are plain fields, not observables. They are re-read only when the
            // view model is replaced or on a full refresh.
            if ((dirtyFlags & 0x60L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.itemClick
                        viewModelItemClick = viewModel.itemClick;
                        // read viewModel.itemGuanZhuClick
                        viewModelItemGuanZhuClick = viewModel.itemGuanZhuClick;
                        // read viewModel.itemLongClick
                        viewModelItemLongClick = viewModel.itemLongClick;
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.followed
                        viewModelFollowed = viewModel.followed;
                    }
                    updateRegistration(2, viewModelFollowed);


                    if (viewModelFollowed != null) {
                        // read viewModel.followed.get()
                        viewModelFollowedGet = viewModelFollowed.get();
                    }


                    // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.followed.get())
                    viewModelFollowedBoolean1 = !ViewDataBinding.safeUnbox(viewModelFollowedGet);
                if((dirtyFlags & 0x64L) != 0) {
                    if(viewModelFollowedBoolean1) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                }


                    // Example: followed false or null makes viewModelFollowedBoolean1 true. That
                    // gives login_btn_bg_color text, the follow_add icon and the shape_join_8
                    // background. Followed true gives me_nick_name_color_text_sub, no icon and
                    // withdrawal_join_gray_8.
                    viewModelFollowedTextColor = ContextCompat.getColor(getRoot().getContext(),
                            viewModelFollowedBoolean1 ? R.color.login_btn_bg_color : R.color.me_nick_name_color_text_sub);
                    viewModelFollowedDrawableLeft = viewModelFollowedBoolean1 ? ContextCompat.getDrawable(getRoot().getContext(), R.mipmap.follow_add) : null;
                    viewModelFollowedBackground = ContextCompat.getDrawable(getRoot().getContext(),
                            viewModelFollowedBoolean1 ? R.drawable.shape_join_8 : R.drawable.withdrawal_join_gray_8);
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userAvatar
                        viewModelUserAvatar = viewModel.userAvatar;
                    }
                    updateRegistration(3, viewModelUserAvatar);


                    if (viewModelUserAvatar != null) {
                        // read viewModel.userAvatar.get()
                        viewModelUserAvatarGet = viewModelUserAvatar.get();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.name
                        viewModelName = viewModel.name;
                    }
                    updateRegistration(4, viewModelName);


                    if (viewModelName != null) {
                        // read viewModel.name.get()
                        viewModelNameGet = viewModelName.get();
                    }
            }
        }
        // All writes come after all reads, each under the same mask that computed its value, so a
        // view is touched only when its inputs may have changed.
        if ((dirtyFlags & 0x68L) != 0) {

            UserAvatarViewAdapter.setUserAvatar(this.headerImageView, viewModelUserAvatarGet);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // The card takes both the item click and the long click, while the follow button gets
            // its own separate command.
            ViewAdapter.onLongClickCommand(this.mboundView0, viewModelItemLongClick);
            ViewAdapter.onClickCommand(this.mboundView0, viewModelItemClick, false);
            ViewAdapter.onClickCommand(this.mboundView3, viewModelItemGuanZhuClick, false);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, viewModelNameGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            ViewBindingAdapter.setBackground(this.mboundView3, viewModelFollowedBackground);
            TextViewBindingAdapter.setDrawableLeft(this.mboundView3, viewModelFollowedDrawableLeft);
            // setTextColor needs a resolved colour, which is why ContextCompat.getColor turned the
            // resource into a value above.
            this.mboundView3.setTextColor(viewModelFollowedTextColor);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView3, viewModelBtnTextGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // The Integer is used directly as a visibility constant, so the view model must hold
            // View.VISIBLE, INVISIBLE or GONE.
            this.mboundView3.setVisibility(viewModelBtnVisibilityGetZero);
        }
    }

}
