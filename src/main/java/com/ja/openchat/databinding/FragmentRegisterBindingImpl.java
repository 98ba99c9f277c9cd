/*
 * Keeps the register form's views in step with a RegisterViewModel. It reads the model's
 * observable fields and commands into the views, and copies text typed into six edit fields back
 * into the model's observables. Each observable the views read is registered under a slot number
 * from 0 to 13, and a change to one sets the matching bit in mDirtyFlags; bit 14 marks a new view
 * model and bit 15 a full refresh. executeBindings takes and clears those bits under the object
 * lock, then updates only the views whose bits are set, so setViewModel or invalidateAll must run
 * before any view shows model data. The inverse listeners read mViewModel each time text changes,
 * so they follow whichever view model is current without being reinstalled.
 */
package com.ja.openchat.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.ja.openchat.R;
import com.ja.openchat.viewmodels.RegisterViewModel;
import com.ja.openchat.views.TopNavigationBar;
import com.sahooz.library.Country;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Binds the register layout to its view model. The base class receives the named views passed to
 * its constructor (etPassword, imgSure, titleBar and others), while this class keeps the other
 * bound views, the inverse text listeners and the dirty-flag state that decides what each binding
 * pass rewrites.
 */
public class FragmentRegisterBindingImpl extends FragmentRegisterBinding  {

    /**
     * Stays null because the layout has no included layouts, so mapBindings has nothing extra to
     * resolve for includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views that are found by id rather than
     * through a binding expression.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The bottom Space is found by its id and stored in slot 21, which the private constructor
        // passes to the base class; no expression in executeBindings touches it.
        sViewsWithIds.put(R.id.space_bottom, 21);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Shown or hidden by inviterViewVisibility, bit 1.
     */
    @NonNull
    private final LinearLayout mboundView14;
    /**
     * Two-way bound to userCode, sharing that observable with mboundView7.
     */
    @NonNull
    private final EditText mboundView15;
    /**
     * Runs toAgree1OnClickCommand when tapped.
     */
    @NonNull
    private final TextView mboundView17;
    /**
     * Runs toAgree2OnClickCommand when tapped.
     */
    @NonNull
    private final TextView mboundView18;
    /**
     * Shows submitButtonText and runs loginOnClickCommand when tapped.
     */
    @NonNull
    private final TextView mboundView19;
    /**
     * Shows the selected country's name and runs countryOnClickCommand when tapped.
     */
    @NonNull
    private final TextView mboundView2;
    /**
     * Runs loginByPwdOnClickCommand when tapped.
     */
    @NonNull
    private final TextView mboundView20;
    /**
     * Shown or hidden by phoneViewVisibility, bit 9.
     */
    @NonNull
    private final LinearLayout mboundView3;
    /**
     * Shows the selected country's codeStr and runs the same country command as mboundView2.
     */
    @NonNull
    private final TextView mboundView4;
    /**
     * Two-way bound to userPhone; it also carries a focus command and a text-change command from
     * the model.
     */
    @NonNull
    private final EditText mboundView5;
    /**
     * Visibility follows clearBtnVisibility, and a tap runs clearUserNameOnClickCommand.
     */
    @NonNull
    private final ImageView mboundView6;
    /**
     * Two-way bound to userCode, the same observable that feeds mboundView15.
     */
    @NonNull
    private final EditText mboundView7;
    /**
     * Two-way bound to userName.
     */
    @NonNull
    private final EditText mboundView9;
    // Inverse Binding Event Handlers
    private InverseBindingListener etPasswordandroidTextAttrChanged = new InverseBindingListener() {
        // Copies etPassword's current text into viewModel.password each time the text changes;
        // setTextWatcher attaches it in executeBindings, but only on a pass that carries bit 15.
        @Override
        public void onChange() {
            // Inverse of viewModel.password.get()
            //         is viewModel.password.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etPassword);
            // localize variables for thread safety
            // viewModel.password
            ObservableField<java.lang.String> viewModelPassword = null;
            // viewModel
            RegisterViewModel viewModel = mViewModel;

            // With no model, or a model whose password field is null, the typed text is not stored
            // anywhere and nothing is rebound.
            if ((viewModel != null)) {
                // read viewModel.password
                viewModelPassword = viewModel.password;

                boolean viewModelPasswordJavaLangObjectNull = false;
                viewModelPasswordJavaLangObjectNull = (((viewModelPassword) != (null)));
                if (viewModelPasswordJavaLangObjectNull) {
                    // Setting the observable reaches onFieldChange slot 7, sets bit 0x80 and
                    // schedules a pass that writes the same text back;
                    // TextViewBindingAdapter.setText skips a view whose text already matches, so
                    // the cursor is not reset.
                    viewModelPassword.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern as the etPassword listener, writing etPassword1's text into
     * viewModel.password1, which is observed in slot 12.
     */
    private InverseBindingListener etPassword1androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.password1.get()
            //         is viewModel.password1.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etPassword1);
            // localize variables for thread safety
            // viewModel.password1
            ObservableField<java.lang.String> viewModelPassword1 = null;
            // viewModel
            RegisterViewModel viewModel = mViewModel;

            // A null model or a null password1 field drops the text.
            if ((viewModel != null)) {
                // read viewModel.password1
                viewModelPassword1 = viewModel.password1;

                boolean viewModelPassword1JavaLangObjectNull = false;
                viewModelPassword1JavaLangObjectNull = (((viewModelPassword1) != (null)));
                if (viewModelPassword1JavaLangObjectNull) {
                    viewModelPassword1.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Writes mboundView15's text into viewModel.userCode, observed in slot 13.
     */
    private InverseBindingListener mboundView15androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.userCode.get()
            //         is viewModel.userCode.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView15);
            // localize variables for thread safety
            // viewModel.userCode
            ObservableField<java.lang.String> viewModelUserCode = null;
            // viewModel
            RegisterViewModel viewModel = mViewModel;

            if ((viewModel != null)) {
                // read viewModel.userCode
                viewModelUserCode = viewModel.userCode;

                boolean viewModelUserCodeJavaLangObjectNull = false;
                viewModelUserCodeJavaLangObjectNull = (((viewModelUserCode) != (null)));
                if (viewModelUserCodeJavaLangObjectNull) {
                    viewModelUserCode.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Writes mboundView5's text into viewModel.userPhone, observed in slot 11; the model's
     * onTextChangeCommand on the same view is attached separately in executeBindings.
     */
    private InverseBindingListener mboundView5androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.userPhone.get()
            //         is viewModel.userPhone.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView5);
            // localize variables for thread safety
            // viewModel.userPhone
            ObservableField<java.lang.String> viewModelUserPhone = null;
            // viewModel
            RegisterViewModel viewModel = mViewModel;

            if ((viewModel != null)) {
                // read viewModel.userPhone
                viewModelUserPhone = viewModel.userPhone;

                boolean viewModelUserPhoneJavaLangObjectNull = false;
                viewModelUserPhoneJavaLangObjectNull = (((viewModelUserPhone) != (null)));
                if (viewModelUserPhoneJavaLangObjectNull) {
                    viewModelUserPhone.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Writes to the same userCode observable as the mboundView15 listener, so whichever of the two
     * fields changed last decides the stored code.
     */
    private InverseBindingListener mboundView7androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.userCode.get()
            //         is viewModel.userCode.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView7);
            // localize variables for thread safety
            // viewModel.userCode
            ObservableField<java.lang.String> viewModelUserCode = null;
            // viewModel
            RegisterViewModel viewModel = mViewModel;

            if ((viewModel != null)) {
                // read viewModel.userCode
                viewModelUserCode = viewModel.userCode;

                boolean viewModelUserCodeJavaLangObjectNull = false;
                viewModelUserCodeJavaLangObjectNull = (((viewModelUserCode) != (null)));
                if (viewModelUserCodeJavaLangObjectNull) {
                    viewModelUserCode.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Writes mboundView9's text into viewModel.userName, observed in slot 3.
     */
    private InverseBindingListener mboundView9androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.userName.get()
            //         is viewModel.userName.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView9);
            // localize variables for thread safety
            // viewModel.userName
            ObservableField<java.lang.String> viewModelUserName = null;
            // viewModel
            RegisterViewModel viewModel = mViewModel;

            if ((viewModel != null)) {
                // read viewModel.userName
                viewModelUserName = viewModel.userName;

                boolean viewModelUserNameJavaLangObjectNull = false;
                viewModelUserNameJavaLangObjectNull = (((viewModelUserName) != (null)));
                if (viewModelUserNameJavaLangObjectNull) {
                    viewModelUserName.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // End Inverse Binding Event Handlers

    public FragmentRegisterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills a 22-entry array, slots 0 to 21,
        // which the private constructor then casts; each slot's view type must match its cast
        // there or construction throws ClassCastException.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    /**
     * Takes the already-mapped views, hands the named ones to the base class and keeps the rest in
     * fields.
     */
    private FragmentRegisterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 14 is the number of observable slots, 0 to 13, that the base class reserves for
        // updateRegistration; watching another observable needs a larger count here and a new slot
        // in onFieldChange.
        super(bindingComponent, root, 14
            , (EditText) bindings[10]
            , (EditText) bindings[12]
            , (ImageView) bindings[16]
            , (ImageView) bindings[11]
            , (ImageView) bindings[13]
            , (Space) bindings[21]
            , (TopNavigationBar) bindings[1]
            , (TextView) bindings[8]
            );
        this.etPassword.setTag(null);
        this.etPassword1.setTag(null);
        this.imgSure.setTag(null);
        this.ivSwichPasswrod.setTag(null);
        this.ivSwichPasswrod1.setTag(null);
        // Slot 0 holds the root FrameLayout, slots 1 to 20 the bound views and slot 21 the Space.
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView14 = (LinearLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (EditText) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView17 = (TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (TextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (TextView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (EditText) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (EditText) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (EditText) bindings[9];
        this.mboundView9.setTag(null);
        this.titleBar.setTag(null);
        this.tvCode.setTag(null);
        // setRootTag links root to this binding so that the binding can later be looked up from
        // the view.
        setRootTag(root);
        // Requests a full first pass, so every view is filled and the text watchers are installed;
        // until that pass runs, the views show only the layout's own values.
        invalidateAll();
    }

    /**
     * Overwrites the flags rather than ORing into them, because bit 15 on its own already
     * satisfies every branch mask in executeBindings, each of which includes 0x8000. requestRebind
     * schedules the pass instead of running it on this call.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including bit 14 for a new view model, counts as pending; the flags are
        // read under the same lock that executeBindings uses to clear them.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Variable id 3 is the only one this layout declares. Any other id returns false and
        // leaves the binding unchanged, so the caller can tell the variable was not taken.
        boolean variableSet = true;
        // 3: viewModel
        if (3 == variableId) {
            // A null variable is accepted; any other object that is not a RegisterViewModel throws
            // ClassCastException at this cast.
            setViewModel((RegisterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the new model, sets bit 14 and asks for a rebind. The old model's observables stay
     * registered until executeBindings calls updateRegistration with the new model's fields. A
     * null model is allowed: the next pass unregisters every slot, sets the bound texts to null
     * and passes 0, which is View.VISIBLE, to each visibility.
     */
    @Override
    public void setViewModel(@Nullable RegisterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        // Tells listeners of this binding that variable 3, the viewModel, has changed; the number
        // matches the id checked in setVariable.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Routes a change from a registered observable to its handler by the slot number that
     * executeBindings passed to updateRegistration. The casts hold only because each slot is
     * always registered with the same observable type. Returning true makes the base class request
     * a rebind, and an unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPwdBtnVisibility((ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelInviterViewVisibility((ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelSubmitButtonText((ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelUserName((ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelRegisterTitle((ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelPwdBtnVisibility1((ObservableInt) object, fieldId);
            case 6 :
                return onChangeViewModelClearBtnVisibility((ObservableInt) object, fieldId);
            case 7 :
                return onChangeViewModelPassword((ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelIsRead((ObservableField<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeViewModelPhoneViewVisibility((ObservableInt) object, fieldId);
            case 10 :
                return onChangeViewModelCountry((ObservableField<Country>) object, fieldId);
            case 11 :
                return onChangeViewModelUserPhone((ObservableField<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeViewModelPassword1((ObservableField<java.lang.String>) object, fieldId);
            case 13 :
                return onChangeViewModelUserCode((ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    // fieldId 0 means the whole observable changed
    private boolean onChangeViewModelPwdBtnVisibility(ObservableInt ViewModelPwdBtnVisibility, int fieldId) {
        // Only a whole-value change, fieldId 0, sets bit 0x1. ObservableInt.set reports its
        // changes that way, so any new pwdBtnVisibility value ends up here and redraws
        // ivSwichPasswrod.
        if (fieldId == 0) {
            // This lock matches the one executeBindings holds while it copies and clears the
            // flags, so a bit set during a pass is kept for the next pass.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 redraws only the visibility of mboundView14.
     */
    private boolean onChangeViewModelInviterViewVisibility(ObservableInt ViewModelInviterViewVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 redraws only the text of mboundView19.
     */
    private boolean onChangeViewModelSubmitButtonText(ObservableField<java.lang.String> ViewModelSubmitButtonText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 redraws only the text of mboundView9.
     */
    private boolean onChangeViewModelUserName(ObservableField<java.lang.String> ViewModelUserName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 redraws only the title passed to titleBar.
     */
    private boolean onChangeViewModelRegisterTitle(ObservableField<java.lang.String> ViewModelRegisterTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 redraws only the visibility of ivSwichPasswrod1.
     */
    private boolean onChangeViewModelPwdBtnVisibility1(ObservableInt ViewModelPwdBtnVisibility1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 redraws only the visibility of mboundView6.
     */
    private boolean onChangeViewModelClearBtnVisibility(ObservableInt ViewModelClearBtnVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 redraws etPassword. Typing into etPassword also lands here through its inverse
     * listener, and the rebind then finds the text unchanged.
     */
    private boolean onChangeViewModelPassword(ObservableField<java.lang.String> ViewModelPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 reselects the imgSure background drawable.
     */
    private boolean onChangeViewModelIsRead(ObservableField<java.lang.Boolean> ViewModelIsRead, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 redraws only the visibility of mboundView3.
     */
    private boolean onChangeViewModelPhoneViewVisibility(ObservableInt ViewModelPhoneViewVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 rewrites the country name in mboundView2 and codeStr in mboundView4. Only a set
     * call that stores a different Country object notifies; changing fields inside the same
     * Country sets no bit.
     */
    private boolean onChangeViewModelCountry(ObservableField<Country> ViewModelCountry, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 redraws only the text of mboundView5.
     */
    private boolean onChangeViewModelUserPhone(ObservableField<java.lang.String> ViewModelUserPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000 redraws only the text of etPassword1.
     */
    private boolean onChangeViewModelPassword1(ObservableField<java.lang.String> ViewModelPassword1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2000 rewrites both mboundView15 and mboundView7, which both show userCode.
     */
    private boolean onChangeViewModelUserCode(ObservableField<java.lang.String> ViewModelUserCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs one binding pass. It first reads the model only for dirty groups, re-registering each
     * observable it reads, then writes the views in a second phase. Each group's mask is its own
     * bit plus 0xc000, so a group runs when its observable changed, when the model was replaced
     * (0x4000) or on a full refresh (0x8000). Example: with only userPhone changed, dirtyFlags is
     * 0x800, the 0xc800 tests match, and only mboundView5 gets new text; commands and watchers
     * stay as they were.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags in one locked step means a change that arrives while the
        // views are being written sets a fresh bit, which a later pass handles instead of losing
        // it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These locals are the values used when the model or an observable is null: 0 for a
        // visibility is View.VISIBLE, so a missing model shows every toggled view, and null
        // strings empty the text views.
        int viewModelPwdBtnVisibilityGet = 0;
        BindingCommand viewModelLoginOnClickCommand = null;
        java.lang.String viewModelCountryName = null;
        Country viewModelCountryGet = null;
        java.lang.Boolean viewModelIsReadGet = null;
        boolean viewModelIsReadGetSafeUnbox = false;
        int viewModelPwdBtnVisibility1Get = 0;
        java.lang.String viewModelSubmitButtonTextGet = null;
        java.lang.String viewModelUserNameGet = null;
        int viewModelPhoneViewVisibilityGet = 0;
        Drawable imgSureAndroidInterfaceDrawableImgSureImgSureViewModelIsReadDrawable = null;
        java.lang.String viewModelRegisterTitleGet = null;
        int viewModelInviterViewVisibilityGet = 0;
        BindingCommand<java.lang.Boolean> viewModelOnPwdFocusChangeCommand = null;
        java.lang.String viewModelPasswordGet = null;
        BindingCommand viewModelToAgree1OnClickCommand = null;
        BindingCommand viewModelLoginByPwdOnClickCommand = null;
        java.lang.String viewModelUserPhoneGet = null;
        java.lang.String viewModelUserCodeGet = null;
        java.lang.String viewModelPassword1Get = null;
        BindingCommand<java.lang.Boolean> viewModelOnPwdFocusChangeCommand1 = null;
        BindingCommand viewModelIsReadOnClickCommand = null;
        int viewModelClearBtnVisibilityGet = 0;
        BindingCommand viewModelToAgree2OnClickCommand = null;
        BindingCommand viewModelCountryOnClickCommand = null;
        BindingCommand viewModelPasswordShowSwitchOnClickCommand = null;
        BindingCommand viewModelPasswordShowSwitchOnClickCommand1 = null;
        ObservableField<java.lang.String> viewModelSubmitButtonText = null;
        ObservableField<Country> viewModelCountry = null;
        ObservableField<java.lang.Boolean> viewModelIsRead = null;
        ObservableInt viewModelPwdBtnVisibility1 = null;
        ObservableInt viewModelInviterViewVisibility = null;
        ObservableInt viewModelClearBtnVisibility = null;
        BindingCommand<java.lang.Boolean> viewModelOnFocusChangeCommand = null;
        ObservableField<java.lang.String> viewModelUserCode = null;
        ObservableField<java.lang.String> viewModelUserName = null;
        ObservableField<java.lang.String> viewModelUserPhone = null;
        BindingCommand viewModelOnTextChangeCommand = null;
        ObservableField<java.lang.String> viewModelRegisterTitle = null;
        ObservableInt viewModelPwdBtnVisibility = null;
        ObservableInt viewModelPhoneViewVisibility = null;
        BindingCommand viewModelPhoneCodeClickCommand = null;
        ObservableField<java.lang.String> viewModelPassword1 = null;
        // The model is read once into a local, so the whole pass works on one instance even if
        // setViewModel runs in the meantime.
        RegisterViewModel viewModel = mViewModel;
        BindingCommand viewModelClearUserNameOnClickCommand = null;
        ObservableField<java.lang.String> viewModelPassword = null;
        java.lang.String viewModelCountryCodeStr = null;

        // Bits 0 to 15 cover every read below. With none of them set, the read phase is skipped,
        // and every write test below fails as well, since each write mask lies within these bits.
        if ((dirtyFlags & 0xffffL) != 0) {


            // Mask 0xc001 is bit 0 for pwdBtnVisibility plus the model and refresh bits.
            if ((dirtyFlags & 0xc001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pwdBtnVisibility
                        viewModelPwdBtnVisibility = viewModel.pwdBtnVisibility;
                    }
                    // updateRegistration puts slot 0's listener on this observable and drops the
                    // one on an earlier model's observable; given null, it only unregisters, so a
                    // discarded model no longer triggers rebinds.
                    updateRegistration(0, viewModelPwdBtnVisibility);


                    if (viewModelPwdBtnVisibility != null) {
                        // read viewModel.pwdBtnVisibility.get()
                        viewModelPwdBtnVisibilityGet = viewModelPwdBtnVisibility.get();
                    }
            }
            // Commands are plain fields, not observables, so they are read only when the model is
            // replaced or everything is refreshed; assigning a new command to the current model
            // shows in the views only after setViewModel or invalidateAll.
            if ((dirtyFlags & 0xc000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.countryOnClickCommand
                        viewModelCountryOnClickCommand = viewModel.countryOnClickCommand;
                        // read viewModel.isReadOnClickCommand
                        viewModelIsReadOnClickCommand = viewModel.isReadOnClickCommand;
                        // read viewModel.onTextChangeCommand
                        viewModelOnTextChangeCommand = viewModel.onTextChangeCommand;
                        // read viewModel.phoneCodeClickCommand
                        viewModelPhoneCodeClickCommand = viewModel.phoneCodeClickCommand;
                        // read viewModel.toAgree2OnClickCommand
                        viewModelToAgree2OnClickCommand = viewModel.toAgree2OnClickCommand;
                        // read viewModel.onPwdFocusChangeCommand1
                        viewModelOnPwdFocusChangeCommand1 = viewModel.onPwdFocusChangeCommand1;
                        // read viewModel.onFocusChangeCommand
                        viewModelOnFocusChangeCommand = viewModel.onFocusChangeCommand;
                        // read viewModel.passwordShowSwitchOnClickCommand
                        viewModelPasswordShowSwitchOnClickCommand = viewModel.passwordShowSwitchOnClickCommand;
                        // read viewModel.clearUserNameOnClickCommand
                        viewModelClearUserNameOnClickCommand = viewModel.clearUserNameOnClickCommand;
                        // read viewModel.loginOnClickCommand
                        viewModelLoginOnClickCommand = viewModel.loginOnClickCommand;
                        // read viewModel.onPwdFocusChangeCommand
                        viewModelOnPwdFocusChangeCommand = viewModel.onPwdFocusChangeCommand;
                        // read viewModel.loginByPwdOnClickCommand
                        viewModelLoginByPwdOnClickCommand = viewModel.loginByPwdOnClickCommand;
                        // read viewModel.toAgree1OnClickCommand
                        viewModelToAgree1OnClickCommand = viewModel.toAgree1OnClickCommand;
                        // read viewModel.passwordShowSwitchOnClickCommand1
                        viewModelPasswordShowSwitchOnClickCommand1 = viewModel.passwordShowSwitchOnClickCommand1;
                    }
            }
            // Mask 0xc002 covers inviterViewVisibility in slot 1.
            if ((dirtyFlags & 0xc002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.inviterViewVisibility
                        viewModelInviterViewVisibility = viewModel.inviterViewVisibility;
                    }
                    updateRegistration(1, viewModelInviterViewVisibility);


                    if (viewModelInviterViewVisibility != null) {
                        // read viewModel.inviterViewVisibility.get()
                        viewModelInviterViewVisibilityGet = viewModelInviterViewVisibility.get();
                    }
            }
            // Mask 0xc004 covers submitButtonText in slot 2.
            if ((dirtyFlags & 0xc004L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.submitButtonText
                        viewModelSubmitButtonText = viewModel.submitButtonText;
                    }
                    updateRegistration(2, viewModelSubmitButtonText);


                    if (viewModelSubmitButtonText != null) {
                        // read viewModel.submitButtonText.get()
                        viewModelSubmitButtonTextGet = viewModelSubmitButtonText.get();
                    }
            }
            // Mask 0xc008 covers userName in slot 3.
            if ((dirtyFlags & 0xc008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userName
                        viewModelUserName = viewModel.userName;
                    }
                    updateRegistration(3, viewModelUserName);


                    if (viewModelUserName != null) {
                        // read viewModel.userName.get()
                        viewModelUserNameGet = viewModelUserName.get();
                    }
            }
            // Mask 0xc010 covers registerTitle in slot 4.
            if ((dirtyFlags & 0xc010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.registerTitle
                        viewModelRegisterTitle = viewModel.registerTitle;
                    }
                    updateRegistration(4, viewModelRegisterTitle);


                    if (viewModelRegisterTitle != null) {
                        // read viewModel.registerTitle.get()
                        viewModelRegisterTitleGet = viewModelRegisterTitle.get();
                    }
            }
            // Mask 0xc020 covers pwdBtnVisibility1 in slot 5.
            if ((dirtyFlags & 0xc020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pwdBtnVisibility1
                        viewModelPwdBtnVisibility1 = viewModel.pwdBtnVisibility1;
                    }
                    updateRegistration(5, viewModelPwdBtnVisibility1);


                    if (viewModelPwdBtnVisibility1 != null) {
                        // read viewModel.pwdBtnVisibility1.get()
                        viewModelPwdBtnVisibility1Get = viewModelPwdBtnVisibility1.get();
                    }
            }
            // Mask 0xc040 covers clearBtnVisibility in slot 6.
            if ((dirtyFlags & 0xc040L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.clearBtnVisibility
                        viewModelClearBtnVisibility = viewModel.clearBtnVisibility;
                    }
                    updateRegistration(6, viewModelClearBtnVisibility);


                    if (viewModelClearBtnVisibility != null) {
                        // read viewModel.clearBtnVisibility.get()
                        viewModelClearBtnVisibilityGet = viewModelClearBtnVisibility.get();
                    }
            }
            // Mask 0xc080 covers password in slot 7.
            if ((dirtyFlags & 0xc080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.password
                        viewModelPassword = viewModel.password;
                    }
                    updateRegistration(7, viewModelPassword);


                    if (viewModelPassword != null) {
                        // read viewModel.password.get()
                        viewModelPasswordGet = viewModelPassword.get();
                    }
            }
            // isRead holds a Boolean, which may be null; safeUnbox turns null into false, and
            // false picks the unselected drawable.
            if ((dirtyFlags & 0xc100L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isRead
                        viewModelIsRead = viewModel.isRead;
                    }
                    updateRegistration(8, viewModelIsRead);


                    if (viewModelIsRead != null) {
                        // read viewModel.isRead.get()
                        viewModelIsReadGet = viewModelIsRead.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isRead.get())
                    viewModelIsReadGetSafeUnbox = ViewDataBinding.safeUnbox(viewModelIsReadGet);
                // Records which drawable branch was taken, bit 17 for true and bit 16 for false,
                // in the local copy of the flags only; mDirtyFlags is not touched.
                if((dirtyFlags & 0xc100L) != 0) {
                    if(viewModelIsReadGetSafeUnbox) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // read viewModel.isRead.get() ? @drawable/ic_login_agree_selected : @drawable/ic_login_agree_unselected
                    imgSureAndroidInterfaceDrawableImgSureImgSureViewModelIsReadDrawable = viewModelIsReadGetSafeUnbox ? AppCompatResources.getDrawable(imgSure.getContext(), R.drawable.ic_login_agree_selected) : AppCompatResources.getDrawable(imgSure.getContext(), R.drawable.ic_login_agree_unselected);
            }
            // Mask 0xc200 covers phoneViewVisibility in slot 9.
            if ((dirtyFlags & 0xc200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.phoneViewVisibility
                        viewModelPhoneViewVisibility = viewModel.phoneViewVisibility;
                    }
                    updateRegistration(9, viewModelPhoneViewVisibility);


                    if (viewModelPhoneViewVisibility != null) {
                        // read viewModel.phoneViewVisibility.get()
                        viewModelPhoneViewVisibilityGet = viewModelPhoneViewVisibility.get();
                    }
            }
            // Mask 0xc400 covers country in slot 10.
            if ((dirtyFlags & 0xc400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.country
                        viewModelCountry = viewModel.country;
                    }
                    updateRegistration(10, viewModelCountry);


                    if (viewModelCountry != null) {
                        // read viewModel.country.get()
                        viewModelCountryGet = viewModelCountry.get();
                    }


                // codeStr and name are read only when a Country is set; otherwise both stay null,
                // and mboundView2 and mboundView4 are cleared.
                if (viewModelCountryGet != null) {
                    // read viewModel.country.get().codeStr
                    viewModelCountryCodeStr = viewModelCountryGet.codeStr;
                    // read viewModel.country.get().name
                    viewModelCountryName = viewModelCountryGet.name;
                }
            }
            // Mask 0xc800 covers userPhone in slot 11.
            if ((dirtyFlags & 0xc800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userPhone
                        viewModelUserPhone = viewModel.userPhone;
                    }
                    updateRegistration(11, viewModelUserPhone);


                    if (viewModelUserPhone != null) {
                        // read viewModel.userPhone.get()
                        viewModelUserPhoneGet = viewModelUserPhone.get();
                    }
            }
            // Mask 0xd000 is 0x1000 for password1 in slot 12 plus 0xc000.
            if ((dirtyFlags & 0xd000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.password1
                        viewModelPassword1 = viewModel.password1;
                    }
                    updateRegistration(12, viewModelPassword1);


                    if (viewModelPassword1 != null) {
                        // read viewModel.password1.get()
                        viewModelPassword1Get = viewModelPassword1.get();
                    }
            }
            // Mask 0xe000 is 0x2000 for userCode in slot 13 plus 0xc000.
            if ((dirtyFlags & 0xe000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userCode
                        viewModelUserCode = viewModel.userCode;
                    }
                    updateRegistration(13, viewModelUserCode);


                    if (viewModelUserCode != null) {
                        // read viewModel.userCode.get()
                        viewModelUserCodeGet = viewModelUserCode.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc080L) != 0) {

            // The password field follows the password observable; TextViewBindingAdapter.setText
            // leaves the view alone when the text equals what it already shows, so echoing a typed
            // value back does not move the cursor.
            TextViewBindingAdapter.setText(this.etPassword, viewModelPasswordGet);
        }
        // Attaches three focus commands, eleven click commands and one text-change command. With a
        // null model, each of them receives null.
        if ((dirtyFlags & 0xc000L) != 0) {

            ViewAdapter.onFocusChangeCommand(this.etPassword, viewModelOnPwdFocusChangeCommand);
            ViewAdapter.onFocusChangeCommand(this.etPassword1, viewModelOnPwdFocusChangeCommand1);
            ViewAdapter.onClickCommand(this.imgSure, viewModelIsReadOnClickCommand, false);
            ViewAdapter.onClickCommand(this.ivSwichPasswrod, viewModelPasswordShowSwitchOnClickCommand, false);
            ViewAdapter.onClickCommand(this.ivSwichPasswrod1, viewModelPasswordShowSwitchOnClickCommand1, false);
            ViewAdapter.onClickCommand(this.mboundView17, viewModelToAgree1OnClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView18, viewModelToAgree2OnClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView19, viewModelLoginOnClickCommand, false);
            // mboundView2 and mboundView4, the country name and code, share countryOnClickCommand,
            // so a tap on either runs the same command.
            ViewAdapter.onClickCommand(this.mboundView2, viewModelCountryOnClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView20, viewModelLoginByPwdOnClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView4, viewModelCountryOnClickCommand, false);
            ViewAdapter.onFocusChangeCommand(this.mboundView5, viewModelOnFocusChangeCommand);
            me.goldze.mvvmhabit.binding.viewadapter.edittext.ViewAdapter.addTextChangedListener(this.mboundView5, viewModelOnTextChangeCommand);
            ViewAdapter.onClickCommand(this.mboundView6, viewModelClearUserNameOnClickCommand, false);
            ViewAdapter.onClickCommand(this.tvCode, viewModelPhoneCodeClickCommand, false);
        }
        // Watchers are attached only with bit 15, that is after invalidateAll; setViewModel does
        // not reattach them, because each listener reads mViewModel at the moment the text
        // changes.
        if ((dirtyFlags & 0x8000L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.etPassword, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etPasswordandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etPassword1, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etPassword1androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView15, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView15androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView5, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView5androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView7, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView7androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView9, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView9androidTextAttrChanged);
        }
        // etPassword1 follows password1 with the same unchanged-text check as etPassword.
        if ((dirtyFlags & 0xd000L) != 0) {

            TextViewBindingAdapter.setText(this.etPassword1, viewModelPassword1Get);
        }
        // Applies the drawable chosen from isRead in the read phase.
        if ((dirtyFlags & 0xc100L) != 0) {

            ViewBindingAdapter.setBackground(this.imgSure, imgSureAndroidInterfaceDrawableImgSureImgSureViewModelIsReadDrawable);
        }
        // The model's int goes straight to setVisibility, so it is expected to hold one of
        // View.VISIBLE, INVISIBLE or GONE.
        if ((dirtyFlags & 0xc001L) != 0) {

            this.ivSwichPasswrod.setVisibility(viewModelPwdBtnVisibilityGet);
        }
        if ((dirtyFlags & 0xc020L) != 0) {

            this.ivSwichPasswrod1.setVisibility(viewModelPwdBtnVisibility1Get);
        }
        // Shows or hides mboundView14 from inviterViewVisibility.
        if ((dirtyFlags & 0xc002L) != 0) {

            this.mboundView14.setVisibility(viewModelInviterViewVisibilityGet);
        }
        // Both fields show userCode and each writes userCode back through its own watcher, so text
        // typed into one is copied into the other on the next pass.
        if ((dirtyFlags & 0xe000L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView15, viewModelUserCodeGet);
            TextViewBindingAdapter.setText(this.mboundView7, viewModelUserCodeGet);
        }
        // The submit view's text follows submitButtonText.
        if ((dirtyFlags & 0xc004L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView19, viewModelSubmitButtonTextGet);
        }
        // The name and codeStr come from the same Country read, so they always change together.
        if ((dirtyFlags & 0xc400L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, viewModelCountryName);
            TextViewBindingAdapter.setText(this.mboundView4, viewModelCountryCodeStr);
        }
        // Shows or hides mboundView3 from phoneViewVisibility.
        if ((dirtyFlags & 0xc200L) != 0) {

            this.mboundView3.setVisibility(viewModelPhoneViewVisibilityGet);
        }
        // The phone field follows userPhone; the unchanged-text check keeps typing from looping
        // through its watcher.
        if ((dirtyFlags & 0xc800L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView5, viewModelUserPhoneGet);
        }
        // Shows or hides mboundView6 from clearBtnVisibility.
        if ((dirtyFlags & 0xc040L) != 0) {

            this.mboundView6.setVisibility(viewModelClearBtnVisibilityGet);
        }
        // The name field follows userName.
        if ((dirtyFlags & 0xc008L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView9, viewModelUserNameGet);
        }
        // The title goes to titleBar through TopNavigationBar's static setter and is null when the
        // model or its registerTitle is null.
        if ((dirtyFlags & 0xc010L) != 0) {

            TopNavigationBar.setTopnavigationTitle(this.titleBar, viewModelRegisterTitleGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.pwdBtnVisibility
        flag 1 (0x2L): viewModel.inviterViewVisibility
        flag 2 (0x4L): viewModel.submitButtonText
        flag 3 (0x8L): viewModel.userName
        flag 4 (0x10L): viewModel.registerTitle
        flag 5 (0x20L): viewModel.pwdBtnVisibility1
        flag 6 (0x40L): viewModel.clearBtnVisibility
        flag 7 (0x80L): viewModel.password
        flag 8 (0x100L): viewModel.isRead
        flag 9 (0x200L): viewModel.phoneViewVisibility
        flag 10 (0x400L): viewModel.country
        flag 11 (0x800L): viewModel.userPhone
        flag 12 (0x1000L): viewModel.password1
        flag 13 (0x2000L): viewModel.userCode
        flag 14 (0x4000L): viewModel
        flag 15 (0x8000L): null
        flag 16 (0x10000L): viewModel.isRead.get() ? @drawable/ic_login_agree_selected : @drawable/ic_login_agree_unselected
        flag 17 (0x20000L): viewModel.isRead.get() ? @drawable/ic_login_agree_selected : @drawable/ic_login_agree_unselected
    flag mapping end*/
}
