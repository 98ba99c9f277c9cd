/*
 * Binds the set-password screen to a SetPwdViewModel in both directions. Three EditTexts show and
 * write back passwordOld, passwordNew and passwordNew1. Three ImageViews take their visibility and
 * click commands from the view model, and one shared visibility value shows or hides a group of
 * three views. Changes reach the views through mDirtyFlags: observable callbacks, setViewModel and
 * invalidateAll set bits, requestRebind schedules a pass, and executeBindings clears the bits and
 * updates only the views whose masks match. Typed text flows the other way, through three
 * InverseBindingListener fields that write into the view model's fields.
 */
package com.ja.openchat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ja.openchat.R;
import com.ja.openchat.viewmodels.SetPwdViewModel;

/**
 * Views with bindings of their own are kept here as mboundView fields. The EditTexts, ImageViews
 * and titleBar are handed to the superclass constructor and used below as inherited fields.
 */
public class FragmentSetPwdBindingImpl extends FragmentSetPwdBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps title_bar's id to slot 11 of the bindings array, which the constructor reads as the
        // TopNavigationBar.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.view.View mboundView5;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etPwdandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // mViewModel is read when the event fires, so the listener follows whichever view model is
        // current, even though setViewModel does not reinstall the watchers.
        @Override
        public void onChange() {
            // Inverse of viewModel.passwordOld.get()
            //         is viewModel.passwordOld.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPwd);
            // viewModel.passwordOld != null
            boolean viewModelPasswordOldJavaLangObjectNull = false;
            // viewModel.passwordOld
            androidx.databinding.ObservableField<java.lang.String> viewModelPasswordOld = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.passwordOld.set((java.lang.String) callbackArg_0)
            boolean viewModelPasswordOldSetJavaLangObjectNull = false;
            // viewModel
            com.ja.openchat.viewmodels.SetPwdViewModel viewModel = mViewModel;



            // The text is dropped, not stored, when either the view model or its passwordOld field
            // is null. The set below happens only when both checks pass.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelPasswordOld = viewModel.passwordOld;

                viewModelPasswordOldJavaLangObjectNull = (viewModelPasswordOld) != (null);
                if (viewModelPasswordOldJavaLangObjectNull) {




                    viewModelPasswordOldSetJavaLangObjectNull = true;
                }
            }
            if (viewModelPasswordOldSetJavaLangObjectNull) {

                // Setting the field fires onChangeViewModelPasswordOld, so the next pass writes
                // the same text back into etPwd. TextViewBindingAdapter.setText leaves a view
                // alone when its text is unchanged, which keeps this from looping.
                viewModelPasswordOld.set(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern for etPwd1: its text goes into viewModel.passwordNew, and the write is skipped
     * when the view model or that field is null.
     */
    private androidx.databinding.InverseBindingListener etPwd1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.passwordNew.get()
            //         is viewModel.passwordNew.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPwd1);
            // viewModel
            com.ja.openchat.viewmodels.SetPwdViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.passwordNew != null
            boolean viewModelPasswordNewJavaLangObjectNull = false;
            // viewModel.passwordNew
            androidx.databinding.ObservableField<java.lang.String> viewModelPasswordNew = null;
            // viewModel.passwordNew.set((java.lang.String) callbackArg_0)
            boolean viewModelPasswordNewSetJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelPasswordNew = viewModel.passwordNew;

                viewModelPasswordNewJavaLangObjectNull = (viewModelPasswordNew) != (null);
                if (viewModelPasswordNewJavaLangObjectNull) {




                    viewModelPasswordNewSetJavaLangObjectNull = true;
                }
            }
            if (viewModelPasswordNewSetJavaLangObjectNull) {

                // Triggers onChangeViewModelPasswordNew (bit 0x8), which rebinds etPwd1 with the
                // text it already holds.
                viewModelPasswordNew.set(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern for etPwd2: its text goes into viewModel.passwordNew1, and the write is skipped
     * when the view model or that field is null.
     */
    private androidx.databinding.InverseBindingListener etPwd2androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.passwordNew1.get()
            //         is viewModel.passwordNew1.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPwd2);
            // viewModel
            com.ja.openchat.viewmodels.SetPwdViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.passwordNew1 != null
            boolean viewModelPasswordNew1JavaLangObjectNull = false;
            // viewModel.passwordNew1
            androidx.databinding.ObservableField<java.lang.String> viewModelPasswordNew1 = null;
            // viewModel.passwordNew1.set((java.lang.String) callbackArg_0)
            boolean viewModelPasswordNew1SetJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelPasswordNew1 = viewModel.passwordNew1;

                viewModelPasswordNew1JavaLangObjectNull = (viewModelPasswordNew1) != (null);
                if (viewModelPasswordNew1JavaLangObjectNull) {




                    viewModelPasswordNew1SetJavaLangObjectNull = true;
                }
            }
            if (viewModelPasswordNew1SetJavaLangObjectNull) {

                // Triggers onChangeViewModelPasswordNew1 (bit 0x20), which rebinds etPwd2 only.
                viewModelPasswordNew1.set(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Bit layout: 0x1 pwdBtnVisibility, 0x2 passwordOldVisible, 0x4 pwdBtn1Visibility, 0x8
     * passwordNew, 0x10 pwdBtn2Visibility, 0x20 passwordNew1 and 0x40 passwordOld (local field ids
     * 0 to 6 in that order). 0x80 is the view model reference and 0x100 a full invalidation. The
     * field starts as all ones, but the constructor's invalidateAll replaces that with 0x100
     * before any pass runs. Every later read and write in this class happens under
     * synchronized(this).
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentSetPwdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns a 12-slot array of views, which the private
        // constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentSetPwdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observable slots, matching local field ids 0 to 6 in
        // updateRegistration and onFieldChange. Slots 3, 6 and 8 are the EditTexts, slots 4, 7 and
        // 9 the ImageViews, and slot 11 the title bar.
        super(bindingComponent, root, 7
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (com.ja.openchat.views.TopNavigationBar) bindings[11]
            );
        // Clears the tag of each view that mapBindings located by index.
        this.etPwd.setTag(null);
        this.etPwd1.setTag(null);
        this.etPwd2.setTag(null);
        this.ivSwichPasswrod.setTag(null);
        this.ivSwichPasswrod1.setTag(null);
        this.ivSwichPasswrod2.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (android.view.View) bindings[5];
        this.mboundView5.setTag(null);
        // Stores this binding on the root view so a later lookup on that view can return it.
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings pass. That pass is also
        // the one that installs the text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of ORing into them. 0x100 alone is enough, because
                // every mask tested in executeBindings includes it.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first pass, and again whenever a setter or
            // observable callback has set a bit that no pass has yet cleared.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is accepted, cast to SetPwdViewModel, and a value of another type
        // throws ClassCastException. Any other id returns false, so the caller knows the value was
        // not set.
        if (3 == variableId) {
            setViewModel((SetPwdViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SetPwdViewModel ViewModel) {
        // The reference is written outside the lock. The 0x80 bit then makes the next pass re-read
        // every view model field, since each per-field mask in executeBindings includes 0x80.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change callback from the observable registered under localFieldId to its
        // handler. The cases follow the updateRegistration ids in executeBindings, and unknown ids
        // return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPwdBtnVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelPasswordOldVisible((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelPwdBtn1Visibility((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelPasswordNew((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelPwdBtn2Visibility((androidx.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onChangeViewModelPasswordNew1((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelPasswordOld((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler below reacts only to fieldId 0, the id ObservableInt and ObservableField report
     * when their value is set. It ORs in its own bit and returns true so the base class schedules
     * a rebind; any other fieldId is ignored.
     */
    private boolean onChangeViewModelPwdBtnVisibility(androidx.databinding.ObservableInt ViewModelPwdBtnVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * passwordOldVisible maps to 0x2, and that one bit drives three views at once in
     * executeBindings.
     */
    private boolean onChangeViewModelPasswordOldVisible(androidx.databinding.ObservableField<java.lang.Integer> ViewModelPasswordOldVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPwdBtn1Visibility(androidx.databinding.ObservableInt ViewModelPwdBtn1Visibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * passwordNew maps to 0x8, and a change here rewrites etPwd1 only.
     */
    private boolean onChangeViewModelPasswordNew(androidx.databinding.ObservableField<java.lang.String> ViewModelPasswordNew, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPwdBtn2Visibility(androidx.databinding.ObservableInt ViewModelPwdBtn2Visibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPasswordNew1(androidx.databinding.ObservableField<java.lang.String> ViewModelPasswordNew1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPasswordOld(androidx.databinding.ObservableField<java.lang.String> ViewModelPasswordOld, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies pending changes to the views. For example, passwordNew1.set("abc") sets 0x20, so
     * only the 0x1a0 read and write match. passwordNew1 is re-registered under id 5 and etPwd2
     * shows "abc", while every other view is left untouched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and zeroes them in one locked step. A change that arrives while views
        // are being updated then sets a fresh bit and gets its own next pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals stay null or 0 when their block is skipped. That is harmless, because each view
        // write below tests the same mask as the block that filled its value.
        androidx.databinding.ObservableInt viewModelPwdBtnVisibility = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPasswordOld = null;
        int viewModelPasswordOldVisibleInt0 = 0;
        int viewModelPwdBtnVisibilityInt = 0;
        int viewModelPwdBtn1VisibilityInt = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelPasswordNew = null;
        int viewModelPwdBtn2VisibilityInt = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelPasswordNew1 = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelPasswordOldVisible = null;
        com.ja.openchat.viewmodels.SetPwdViewModel viewModel = mViewModel;
        java.lang.Integer viewModelPasswordOldVisibleGet = null;
        androidx.databinding.ObservableInt viewModelPwdBtn1Visibility = null;
        java.lang.String viewModelPasswordNewGet = null;
        androidx.databinding.ObservableInt viewModelPwdBtn2Visibility = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand confirmOnClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand passwordShowSwitchOnClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand password1ShowSwitchOnClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand password2ShowSwitchOnClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand<java.lang.Boolean> onPwdFocusChangeCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand<java.lang.Boolean> onPwd1FocusChangeCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand<java.lang.Boolean> onPwd2FocusChangeCommand = null;
        java.lang.String viewModelPasswordOldGet = null;
        java.lang.String viewModelPasswordNew1Get = null;

        // 0x1ff covers all nine bits, so this outer block runs whenever any bit is set.
        if ((dirtyFlags & 0x1ffL) != 0) {


            if ((dirtyFlags & 0x181L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pwdBtnVisibility
                        viewModelPwdBtnVisibility = viewModel.pwdBtnVisibility;
                    }
                    // Registers a listener on the current pwdBtnVisibility under slot 0, replacing
                    // any earlier observable in that slot. With a null view model this passes null
                    // and leaves the slot without an observable.
                    updateRegistration(0, viewModelPwdBtnVisibility);


                    // If the view model or the field is null, the int stays 0, which is
                    // View.VISIBLE, so the switch icon shows.
                    if (viewModelPwdBtnVisibility != null) {
                        // read viewModel.pwdBtnVisibility.get()
                        viewModelPwdBtnVisibilityInt = viewModelPwdBtnVisibility.get();
                    }
            }
            // Commands are plain fields, not observables. They are therefore re-read only when the
            // view model changes (0x80) or on a full invalidation (0x100).
            if ((dirtyFlags & 0x180L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.passwordShowSwitchOnClickCommand
                        passwordShowSwitchOnClickCommand = viewModel.passwordShowSwitchOnClickCommand;
                        // read viewModel.confirmOnClickCommand
                        confirmOnClickCommand = viewModel.confirmOnClickCommand;
                        // read viewModel.onPwd2FocusChangeCommand
                        onPwd2FocusChangeCommand = viewModel.onPwd2FocusChangeCommand;
                        // read viewModel.onPwdFocusChangeCommand
                        onPwdFocusChangeCommand = viewModel.onPwdFocusChangeCommand;
                        // read viewModel.password1ShowSwitchOnClickCommand
                        password1ShowSwitchOnClickCommand = viewModel.password1ShowSwitchOnClickCommand;
                        // read viewModel.password2ShowSwitchOnClickCommand
                        password2ShowSwitchOnClickCommand = viewModel.password2ShowSwitchOnClickCommand;
                        // read viewModel.onPwd1FocusChangeCommand
                        onPwd1FocusChangeCommand = viewModel.onPwd1FocusChangeCommand;
                    }
            }
            // safeUnbox turns a null Integer into 0. A missing view model, field or value
            // therefore leaves the three views this value controls visible.
            if ((dirtyFlags & 0x182L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.passwordOldVisible
                        viewModelPasswordOldVisible = viewModel.passwordOldVisible;
                    }
                    updateRegistration(1, viewModelPasswordOldVisible);


                    if (viewModelPasswordOldVisible != null) {
                        // read viewModel.passwordOldVisible.get()
                        viewModelPasswordOldVisibleGet = viewModelPasswordOldVisible.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.passwordOldVisible.get())
                    viewModelPasswordOldVisibleInt0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPasswordOldVisibleGet);
            }
            if ((dirtyFlags & 0x184L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pwdBtn1Visibility
                        viewModelPwdBtn1Visibility = viewModel.pwdBtn1Visibility;
                    }
                    updateRegistration(2, viewModelPwdBtn1Visibility);


                    if (viewModelPwdBtn1Visibility != null) {
                        // read viewModel.pwdBtn1Visibility.get()
                        viewModelPwdBtn1VisibilityInt = viewModelPwdBtn1Visibility.get();
                    }
            }
            // passwordNew feeds etPwd1. A null view model or field gives a null string, which
            // shows as empty text.
            if ((dirtyFlags & 0x188L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.passwordNew
                        viewModelPasswordNew = viewModel.passwordNew;
                    }
                    updateRegistration(3, viewModelPasswordNew);


                    if (viewModelPasswordNew != null) {
                        // read viewModel.passwordNew.get()
                        viewModelPasswordNewGet = viewModelPasswordNew.get();
                    }
            }
            if ((dirtyFlags & 0x190L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pwdBtn2Visibility
                        viewModelPwdBtn2Visibility = viewModel.pwdBtn2Visibility;
                    }
                    updateRegistration(4, viewModelPwdBtn2Visibility);


                    if (viewModelPwdBtn2Visibility != null) {
                        // read viewModel.pwdBtn2Visibility.get()
                        viewModelPwdBtn2VisibilityInt = viewModelPwdBtn2Visibility.get();
                    }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.passwordNew1
                        viewModelPasswordNew1 = viewModel.passwordNew1;
                    }
                    updateRegistration(5, viewModelPasswordNew1);


                    if (viewModelPasswordNew1 != null) {
                        // read viewModel.passwordNew1.get()
                        viewModelPasswordNew1Get = viewModelPasswordNew1.get();
                    }
            }
            // passwordOld feeds etPwd, with the same null handling as the other text fields.
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.passwordOld
                        viewModelPasswordOld = viewModel.passwordOld;
                    }
                    updateRegistration(6, viewModelPasswordOld);


                    if (viewModelPasswordOld != null) {
                        // read viewModel.passwordOld.get()
                        viewModelPasswordOldGet = viewModelPasswordOld.get();
                    }
            }
        }
        // With bit 0x40 alone, this is the only text write that runs; the other EditTexts keep
        // their text.
        if ((dirtyFlags & 0x1c0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPwd, viewModelPasswordOldGet);
        }
        // Focus commands go to the three EditTexts, the switch commands to the three ImageViews,
        // and the confirm command to the TextView in slot 10.
        if ((dirtyFlags & 0x180L) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onFocusChangeCommand(this.etPwd, onPwdFocusChangeCommand);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onFocusChangeCommand(this.etPwd1, onPwd1FocusChangeCommand);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onFocusChangeCommand(this.etPwd2, onPwd2FocusChangeCommand);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivSwichPasswrod, passwordShowSwitchOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivSwichPasswrod1, password1ShowSwitchOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivSwichPasswrod2, password2ShowSwitchOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView10, confirmOnClickCommand, false);
        }
        // Text watchers are installed only on a full invalidation, and setViewModel does not
        // reinstall them. This still works because each inverse listener reads mViewModel when it
        // fires.
        if ((dirtyFlags & 0x100L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPwd, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPwdandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPwd1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPwd1androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPwd2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPwd2androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPwd1, viewModelPasswordNewGet);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPwd2, viewModelPasswordNew1Get);
        }
        // The ints from the view model are passed straight to setVisibility, with no mapping in
        // between.
        if ((dirtyFlags & 0x181L) != 0) {

            this.ivSwichPasswrod.setVisibility(viewModelPwdBtnVisibilityInt);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            this.ivSwichPasswrod1.setVisibility(viewModelPwdBtn1VisibilityInt);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            this.ivSwichPasswrod2.setVisibility(viewModelPwdBtn2VisibilityInt);
        }
        // One value shows or hides the three views in slots 1, 2 and 5 together.
        if ((dirtyFlags & 0x182L) != 0) {

            this.mboundView1.setVisibility(viewModelPasswordOldVisibleInt0);
            this.mboundView2.setVisibility(viewModelPasswordOldVisibleInt0);
            this.mboundView5.setVisibility(viewModelPasswordOldVisibleInt0);
        }
    }
}
