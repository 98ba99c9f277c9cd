/*
 * Connects a data-storage view model to a settings screen of two label rows, one clickable row and
 * three switches. The constructor takes the views out of the inflated layout. setViewModel and the
 * five observable fields each set one bit in mDirtyFlags, and the base class then schedules
 * executeBindings. executeBindings takes and clears those bits under the lock. It reads only the
 * view-model values whose bits are set, re-registers the observable fields so later changes reach
 * onFieldChange, and pushes text, checked state and click commands to the views. Registration slot
 * n, onFieldChange case n and dirty bit 1<<n all refer to the same field.
 */
package com.ja.openchat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ja.openchat.R;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Each bound view is kept in an mboundViewN field, where N is its index in the bindings array that
 * mapBindings fills.
 */
public class FragmentDataStorageBindingImpl extends FragmentDataStorageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the title bar is found by resource id, and it goes into slot 9. Slots 0 to 8 hold
        // the views that carry binding tags in the layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.Switch mboundView6;
    @NonNull
    private final android.widget.Switch mboundView7;
    @NonNull
    private final android.widget.Switch mboundView8;

    public FragmentDataStorageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots are requested: 0 to 8 for the tagged views and 9 for the title bar. The
        // resulting array is passed to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentDataStorageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable fields this binding can register. It matches registration
        // slots 0 to 4 in executeBindings and the five cases in onFieldChange.
        super(bindingComponent, root, 5
            , (com.ja.openchat.views.TopNavigationBar) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag drops the binding marker the layout used to locate the view, so the
        // view's tag is free for other use. The same is done for every bound view below.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.Switch) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.Switch) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.Switch) bindings[8];
        this.mboundView8.setTag(null);
        // Stores this binding on the root view so a later lookup or bind on the same root returns
        // this object.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass fills every view, even before
        // any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is flag 6. Every mask tested in executeBindings (0x60, 0x61, 0x62, 0x64,
                // 0x68, 0x70 and 0x7f) contains it, so this single bit makes every branch run.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial all-ones value of mDirtyFlags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the variable id of viewModel. Any other id returns false, so the caller knows this
        // layout has no such variable.
        if (3 == variableId) {
            setViewModel((com.ja.openchat.viewmodels.DataStorageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.ja.openchat.viewmodels.DataStorageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 is flag 5. Every branch mask contains it, so a new view model re-reads all five
            // fields and all six commands. For example, 0x20 & 0x62 = 0x20, which is not zero.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(3);
        // Schedules executeBindings instead of running it now, so several setters in a row lead to
        // one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings. Each slot n
        // sets dirty bit 1<<n; for example, slot 3 (wifiNetworkLables) sets 0x8. An unknown slot
        // returns false and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAutoAutoSaveEditImage((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelMobileNetworkLables((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelAutoAutoPlayGif((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelWifiNetworkLables((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelAutoAutoSaveImage((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAutoAutoSaveEditImage(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelAutoAutoSaveEditImage, int fieldId) {
        // Only fieldId 0, a change of the field's whole value, marks the field dirty. Returning
        // true tells the base class to schedule a rebind, while any other fieldId returns false
        // and leaves the flags untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMobileNetworkLables(androidx.databinding.ObservableField<java.lang.String> ViewModelMobileNetworkLables, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAutoAutoPlayGif(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelAutoAutoPlayGif, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWifiNetworkLables(androidx.databinding.ObservableField<java.lang.String> ViewModelWifiNetworkLables, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAutoAutoSaveImage(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelAutoAutoSaveImage, int fieldId) {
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
        // Copying and clearing the flags under the lock means that a change arriving during this
        // pass sets a fresh bit and gets its own pass, rather than being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelWifiNetworkLablesGet = null;
        java.lang.String viewModelMobileNetworkLablesGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelAutoAutoSaveImage = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelWifiNetworkLables = null;
        boolean viewModelAutoAutoSaveImageGet = false;
        boolean viewModelAutoAutoSaveEditImageGet = false;
        com.ja.openchat.viewmodels.DataStorageViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelAutoAutoPlayGif = null;
        boolean viewModelAutoAutoPlayGifGet = false;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelAutoAutoSaveEditImage = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMobileNetworkLables = null;
        BindingCommand viewModelBtnOnClickMobileNetwork = null;
        BindingCommand viewModelTogglAutoPlayGif = null;
        BindingCommand viewModelToggleAutoSaveImage = null;
        BindingCommand viewModelBtnOnClickWifiNetwork = null;
        BindingCommand viewModelMemoryDosageClick = null;
        BindingCommand viewModelToggleAutoSaveEditImage = null;

        // 0x7f covers all seven flags. When none is set, nothing is read from the view model, all
        // locals keep their defaults, and every later branch is skipped too.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 is flag 0 (this field) plus flags 5 and 6. If only autoAutoSaveEditImage
            // changes, dirtyFlags is 0x1, and 0x1 & 0x61 = 0x1 runs this branch. That same 0x1
            // gives zero against 0x62, 0x64, 0x68 and 0x70, so the other fields are not re-read.
            if ((dirtyFlags & 0x61L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.autoAutoSaveEditImage
                        viewModelAutoAutoSaveEditImage = viewModel.autoAutoSaveEditImage;
                    }
                    // Registering on every pass moves the listener to whatever field the current
                    // view model holds. If viewModel is null, slot 0 is given null, so a field
                    // from a previous view model no longer marks this binding dirty.
                    updateRegistration(0, viewModelAutoAutoSaveEditImage);


                    // A missing field or a null Boolean leaves the value false, because safeUnbox
                    // turns null into false. The switch then shows unchecked.
                    if (viewModelAutoAutoSaveEditImage != null) {
                        // read viewModel.autoAutoSaveEditImage.get()
                        viewModelAutoAutoSaveEditImageGet = ViewDataBinding.safeUnbox(viewModelAutoAutoSaveEditImage.get());
                    }
            }
            // The commands are plain fields rather than observables, so they are re-read only when
            // the view model is replaced (0x20) or everything is invalidated (0x40). Reassigning a
            // command on an existing view model is not noticed until then.
            if ((dirtyFlags & 0x60L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.btnOnClickMobileNetwork
                        viewModelBtnOnClickMobileNetwork = viewModel.btnOnClickMobileNetwork;
                        // read viewModel.togglAutoPlayGif
                        viewModelTogglAutoPlayGif = viewModel.togglAutoPlayGif;
                        // read viewModel.toggleAutoSaveImage
                        viewModelToggleAutoSaveImage = viewModel.toggleAutoSaveImage;
                        // read viewModel.btnOnClickWifiNetwork
                        viewModelBtnOnClickWifiNetwork = viewModel.btnOnClickWifiNetwork;
                        // read viewModel.memoryDosageClick
                        viewModelMemoryDosageClick = viewModel.memoryDosageClick;
                        // read viewModel.toggleAutoSaveEditImage
                        viewModelToggleAutoSaveEditImage = viewModel.toggleAutoSaveEditImage;
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mobileNetworkLables
                        viewModelMobileNetworkLables = viewModel.mobileNetworkLables;
                    }
                    // Slot 1 matches flag 0x2, so a later set on mobileNetworkLables re-runs only
                    // this branch and the matching setText below.
                    updateRegistration(1, viewModelMobileNetworkLables);


                    // A null field or a null value leaves the text null, and that null is passed
                    // to setText.
                    if (viewModelMobileNetworkLables != null) {
                        // read viewModel.mobileNetworkLables.get()
                        viewModelMobileNetworkLablesGet = viewModelMobileNetworkLables.get();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.autoAutoPlayGif
                        viewModelAutoAutoPlayGif = viewModel.autoAutoPlayGif;
                    }
                    updateRegistration(2, viewModelAutoAutoPlayGif);


                    if (viewModelAutoAutoPlayGif != null) {
                        // read viewModel.autoAutoPlayGif.get()
                        viewModelAutoAutoPlayGifGet = ViewDataBinding.safeUnbox(viewModelAutoAutoPlayGif.get());
                    }
            }
            // 0x68 is flag 3 (wifiNetworkLables) plus flags 5 and 6. This mirrors the
            // mobile-network branch, but uses slot 3 and feeds mboundView5.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.wifiNetworkLables
                        viewModelWifiNetworkLables = viewModel.wifiNetworkLables;
                    }
                    updateRegistration(3, viewModelWifiNetworkLables);


                    if (viewModelWifiNetworkLables != null) {
                        // read viewModel.wifiNetworkLables.get()
                        viewModelWifiNetworkLablesGet = viewModelWifiNetworkLables.get();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.autoAutoSaveImage
                        viewModelAutoAutoSaveImage = viewModel.autoAutoSaveImage;
                    }
                    updateRegistration(4, viewModelAutoAutoSaveImage);


                    if (viewModelAutoAutoSaveImage != null) {
                        // read viewModel.autoAutoSaveImage.get()
                        viewModelAutoAutoSaveImageGet = ViewDataBinding.safeUnbox(viewModelAutoAutoSaveImage.get());
                    }
            }
        }
        // Click commands go to six views: the row mboundView1, the labels mboundView2 and
        // mboundView4, and the three switches. The text views mboundView3 and mboundView5 only
        // receive text. With no view model, each command passed is null.
        if ((dirtyFlags & 0x60L) != 0) {

            ViewAdapter.onClickCommand(this.mboundView1, viewModelMemoryDosageClick, false);
            ViewAdapter.onClickCommand(this.mboundView2, viewModelBtnOnClickMobileNetwork, false);
            ViewAdapter.onClickCommand(this.mboundView4, viewModelBtnOnClickWifiNetwork, false);
            ViewAdapter.onClickCommand(this.mboundView6, viewModelToggleAutoSaveImage, false);
            ViewAdapter.onClickCommand(this.mboundView7, viewModelToggleAutoSaveEditImage, false);
            ViewAdapter.onClickCommand(this.mboundView8, viewModelTogglAutoPlayGif, false);
        }
        // Uses the same mask as the read branch above, so the text is set only when that value was
        // actually re-read in this pass.
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelMobileNetworkLablesGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelWifiNetworkLablesGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // Each switch's checked state comes from its own field: mboundView6 from
            // autoAutoSaveImage, mboundView7 from autoAutoSaveEditImage and mboundView8 from
            // autoAutoPlayGif. The adapter changes the switch only when the value differs from its
            // current state.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView6, viewModelAutoAutoSaveImageGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView7, viewModelAutoAutoSaveEditImageGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView8, viewModelAutoAutoPlayGifGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.autoAutoSaveEditImage
        flag 1 (0x2L): viewModel.mobileNetworkLables
        flag 2 (0x4L): viewModel.autoAutoPlayGif
        flag 3 (0x8L): viewModel.wifiNetworkLables
        flag 4 (0x10L): viewModel.autoAutoSaveImage
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
