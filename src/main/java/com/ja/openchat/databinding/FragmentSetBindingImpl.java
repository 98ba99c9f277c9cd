/*
 * Binds the settings screen to a SetViewModel by tracking what changed in a bit mask and applying
 * only the affected view updates. setViewModel and the three observable string fields
 * (lanuageValue, versionValue, cacheValue) each set a bit, and every change path then asks for a
 * rebind. executeBindings takes and clears the mask under the object lock, re-reads the model's
 * commands and values for the set bits, and re-registers listeners on the observable fields. It
 * then pushes click commands, visibility and texts into the views found once at construction. Bit
 * 0x10 marks a full refresh and is included in every test, so invalidateAll redraws everything.
 */
package com.ja.openchat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ja.openchat.R;

public class FragmentSetBindingImpl extends FragmentSetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with layout ids get fixed slots 12 and 13 in the bindings array; the other slots
        // belong to views that mapBindings finds by their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 12);
        sViewsWithIds.put(R.id.tv_logout, 13);
    }
    /**
     * Views without ids are held privately under their slot numbers from the bindings array.
     * mboundView0 is the root LinearLayout, and the FrameLayouts at 7 and 9 take clicks like the
     * text rows.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final android.widget.TextView mboundView15;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.FrameLayout mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.FrameLayout mboundView9;

    public FragmentSetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the length of the bindings array, one slot per bound or id-bearing view, indices 0
        // to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentSetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable slots, matching the registration indices 0, 1 and 2 used
        // for lanuageValue, versionValue and cacheValue in executeBindings.
        super(bindingComponent, root, 3
            , (com.ja.openchat.views.TopNavigationBar) bindings[12]
            , (android.widget.TextView) bindings[13]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding marker tag now that the view is held in a field; the same is done for
        // each view below.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.FrameLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.FrameLayout) bindings[9];
        this.mboundView9.setTag(null);
        // setRootTag ties the root view to this binding so DataBindingUtil can look the binding up
        // from the view; invalidateAll then schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough because 0x10 is part of every mask in
                // executeBindings, so any bits it overwrites are covered by the full refresh.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the 0x10 left by invalidateAll, means executeBindings
            // still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the id of the viewModel variable
        if (3 == variableId) {
            // A variable id other than 3 is ignored and reported with false, since this layout has
            // no other variable.
            setViewModel((com.ja.openchat.viewmodels.SetViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ja.openchat.viewmodels.SetViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 marks the model itself, and each mask in executeBindings includes it, so a new
            // model re-reads the commands, visibility and all three texts. A null model is
            // accepted and leaves those values at their null or false defaults.
            mDirtyFlags |= 0x8L;
        }
        // Notifies listeners registered on property id 3, then requestRebind schedules
        // executeBindings.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration, so 0, 1 and 2 map to
        // lanuageValue, versionValue and cacheValue. A true result makes the base class request a
        // rebind, and false ignores the event.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLanuageValue((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelVersionValue((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelCacheValue((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    // field id 0 means the whole observable changed
    private boolean onChangeViewModelLanuageValue(androidx.databinding.ObservableField<java.lang.String> ViewModelLanuageValue, int fieldId) {
        // Only a whole-value change (field id 0, which ObservableField.set reports) marks the
        // language text dirty with 0x1; other property ids are ignored. The version and cache
        // handlers below do the same with 0x2 and 0x4.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVersionValue(androidx.databinding.ObservableField<java.lang.String> ViewModelVersionValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCacheValue(androidx.databinding.ObservableField<java.lang.String> ViewModelCacheValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and zeroed under the lock, so a change arriving during this pass
            // sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCacheValueGet = null;
        java.lang.String viewModelLanuageValueGet = null;
        com.ja.openchat.viewmodels.SetViewModel viewModel = mViewModel;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelPersonalDataOnClickCommand = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelVersionValue = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelAccountSecurityOnClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelSetPwdOnClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelCleanCacheBtnOnClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelLanguageClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelNotificationSoundSetOnClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelDataStorageOnClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelCommonOnClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelPrivacyOnClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelAboutOnClickCommand = null;
        boolean viewModelCanSeeAboutUs = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelLanuageValue = null;
        java.lang.String viewModelVersionValueGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelCacheValue = null;

        // 0x1f covers all five bits; with none set, no model value is read and every later test
        // fails too.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x18 is the model bit plus the full-refresh bit. The commands and canSeeAboutUs are
            // plain fields, not observables, so they are re-read only when the model is replaced
            // or everything is invalidated.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.personalDataOnClickCommand
                        viewModelPersonalDataOnClickCommand = viewModel.personalDataOnClickCommand;
                        // read viewModel.accountSecurityOnClickCommand
                        viewModelAccountSecurityOnClickCommand = viewModel.accountSecurityOnClickCommand;
                        // read viewModel.setPwdOnClickCommand
                        viewModelSetPwdOnClickCommand = viewModel.setPwdOnClickCommand;
                        // read viewModel.cleanCacheBtnOnClickCommand
                        viewModelCleanCacheBtnOnClickCommand = viewModel.cleanCacheBtnOnClickCommand;
                        // read viewModel.languageClickCommand
                        viewModelLanguageClickCommand = viewModel.languageClickCommand;
                        // read viewModel.notificationSoundSetOnClickCommand
                        viewModelNotificationSoundSetOnClickCommand = viewModel.notificationSoundSetOnClickCommand;
                        // read viewModel.dataStorageOnClickCommand
                        viewModelDataStorageOnClickCommand = viewModel.dataStorageOnClickCommand;
                        // read viewModel.commonOnClickCommand
                        viewModelCommonOnClickCommand = viewModel.commonOnClickCommand;
                        // read viewModel.privacyOnClickCommand
                        viewModelPrivacyOnClickCommand = viewModel.privacyOnClickCommand;
                        // read viewModel.aboutOnClickCommand
                        viewModelAboutOnClickCommand = viewModel.aboutOnClickCommand;
                        // read viewModel.canSeeAboutUs
                        viewModelCanSeeAboutUs = viewModel.canSeeAboutUs;
                    }
            }
            // 0x19 adds the lanuageValue bit, so this runs when that field fires or when the model
            // or whole binding changes. Example: lanuageValue.set on the current model gives dirty
            // 0x1, which passes this test and fails the 0x18 test, so only the language text is
            // refreshed.
            if ((dirtyFlags & 0x19L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.lanuageValue
                        viewModelLanuageValue = viewModel.lanuageValue;
                    }
                    // Points slot 0's listener at the current field, replacing any listener on a
                    // previous field; with a null model the field is null and the slot is left
                    // unregistered.
                    updateRegistration(0, viewModelLanuageValue);


                    if (viewModelLanuageValue != null) {
                        // read viewModel.lanuageValue.get()
                        viewModelLanuageValueGet = viewModelLanuageValue.get();
                    }
            }
            // Same pattern with bit 0x2 and slot 1 for the version text; the block after it uses
            // 0x4 and slot 2 for the cache text.
            if ((dirtyFlags & 0x1aL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.versionValue
                        viewModelVersionValue = viewModel.versionValue;
                    }
                    updateRegistration(1, viewModelVersionValue);


                    if (viewModelVersionValue != null) {
                        // read viewModel.versionValue.get()
                        viewModelVersionValueGet = viewModelVersionValue.get();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.cacheValue
                        viewModelCacheValue = viewModel.cacheValue;
                    }
                    updateRegistration(2, viewModelCacheValue);


                    if (viewModelCacheValue != null) {
                        // read viewModel.cacheValue.get()
                        viewModelCacheValueGet = viewModelCacheValue.get();
                    }
            }
        }
        // Views 1 to 7, 9, 14 and 15 each get the matching model command as a click handler; with
        // a null model every command here is null.
        if ((dirtyFlags & 0x18L) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView1, viewModelPersonalDataOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView2, viewModelSetPwdOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView3, viewModelAccountSecurityOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView4, viewModelDataStorageOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView5, viewModelNotificationSoundSetOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView6, viewModelCommonOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView7, viewModelLanguageClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView9, viewModelCleanCacheBtnOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView14, viewModelPrivacyOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView15, viewModelAboutOnClickCommand, false);
            // canSeeAboutUs defaults to false, so view 15 is GONE whenever no model is set.
            this.mboundView15.setVisibility(viewModelCanSeeAboutUs ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        // Each text is written only under its own mask: 0x1c puts cacheValue in view 10, 0x1a puts
        // versionValue in view 11, and 0x19 puts lanuageValue in view 8.
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, viewModelCacheValueGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, viewModelVersionValueGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, viewModelLanuageValueGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.lanuageValue
        flag 1 (0x2L): viewModel.versionValue
        flag 2 (0x4L): viewModel.cacheValue
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
