/*
 * Binds a bank-card account form to a SetBankCardAccountViewModel: five EditTexts are two-way
 * bound to the view model's string ObservableFields, five ImageViews take their visibility from
 * ObservableInts and run clear commands on click, and a TextView runs the confirm command. Changes
 * reach the screen through a 12-bit dirty mask: observable callbacks and setViewModel set bits
 * under a lock, and executeBindings snapshots, clears and applies them. Only views whose own bit,
 * or the view-model or full-rebind bit, is set get touched. Typing flows the other way through
 * InverseBindingListeners that copy EditText text into the matching ObservableField, which then
 * raises that field's dirty bit in turn. The view model must arrive through setViewModel or
 * setVariable so its bit is raised and a rebind is requested.
 */
package com.ja.openchat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ja.openchat.R;
import com.ja.openchat.viewmodels.SetBankCardAccountViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class FragmentSetBankCardAccountBindingImpl extends FragmentSetBankCardAccountBinding  {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that carry an id but no binding expression, each mapped to its index in the bindings
     * array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The title bar sits at index 12 of the 13-slot array built in the public constructor; it
        // is handed to the superclass rather than kept in a field here.
        sViewsWithIds.put(R.id.title_bar, 12);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Account text box at slot 1; two-way bound to userAccount and given the account focus and
     * text-change commands.
     */
    @NonNull
    private final android.widget.EditText mboundView1;
    /**
     * Clear icon for the phone box; visibility comes from clearPhoneBtnVisibility and clicks run
     * clearUserPhoneOnClickCommand.
     */
    @NonNull
    private final android.widget.ImageView mboundView10;
    /**
     * Runs confirmOnClickCommand on click; no text is bound to it.
     */
    @NonNull
    private final android.widget.TextView mboundView11;
    /**
     * Clear icon for the account box; visibility from clearAccountBtnVisibility, clicks run
     * clearUserAccountOnClickCommand.
     */
    @NonNull
    private final android.widget.ImageView mboundView2;
    /**
     * Text box at slot 3, two-way bound to userWangDian.
     */
    @NonNull
    private final android.widget.EditText mboundView3;
    /**
     * Clear icon for the slot-3 box, driven by clearWangDianBtnVisibility and
     * clearUserWangDianOnClickCommand.
     */
    @NonNull
    private final android.widget.ImageView mboundView4;
    /**
     * Text box at slot 5, two-way bound to userName; its focus and text commands are the plain
     * onFocusChangeCommand and onTextChangeCommand.
     */
    @NonNull
    private final android.widget.EditText mboundView5;
    /**
     * Clear icon for the name box; its visibility field is clearBtnVisibility and its click runs
     * clearUserNameOnClickCommand.
     */
    @NonNull
    private final android.widget.ImageView mboundView6;
    /**
     * Text box at slot 7, two-way bound to userIDCard.
     */
    @NonNull
    private final android.widget.EditText mboundView7;
    /**
     * Clear icon for the ID-card box, driven by clearIDCardBtnVisibility and
     * clearUserIDCardOnClickCommand.
     */
    @NonNull
    private final android.widget.ImageView mboundView8;
    /**
     * Text box at slot 9, two-way bound to userPhone.
     */
    @NonNull
    private final android.widget.EditText mboundView9;
    // listeners
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        // Runs when the account box's text changes: reads the current text as a String and stores
        // it into viewModel.userAccount.
        @Override
        public void onChange() {
            // Inverse of viewModel.userAccount.get()
            //         is viewModel.userAccount.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView1);
            // localize variables for thread safety
            // viewModel.userAccount
            ObservableField<String> viewModelUserAccount = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            SetBankCardAccountViewModel viewModel = mViewModel;



            // With no view model bound yet, the typed text is dropped; nothing is stored until
            // setViewModel supplies one.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelUserAccount = viewModel.userAccount;

                boolean viewModelUserAccountJavaLangObjectNull = false;
                viewModelUserAccountJavaLangObjectNull = (viewModelUserAccount) != (null);
                // A null userAccount field on the model likewise drops the input instead of
                // throwing.
                if (viewModelUserAccountJavaLangObjectNull) {




                    // Setting the field notifies its observers, which raises dirty bit 0x200
                    // through onFieldChange case 9; the next pass writes the same text back, and
                    // TextViewBindingAdapter.setText skips a write that matches what is shown, so
                    // the cursor stays put and no loop starts.
                    viewModelUserAccount.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
        // Same copy as the account listener, from the slot-3 box into userWangDian; a null model
        // or null field drops the text.
        @Override
        public void onChange() {
            // Inverse of viewModel.userWangDian.get()
            //         is viewModel.userWangDian.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView3);
            // localize variables for thread safety
            // viewModel.userWangDian
            ObservableField<String> viewModelUserWangDian = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.userWangDian != null
            boolean viewModelUserWangDianJavaLangObjectNull = false;
            // viewModel
            SetBankCardAccountViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelUserWangDian = viewModel.userWangDian;

                viewModelUserWangDianJavaLangObjectNull = (viewModelUserWangDian) != (null);
                if (viewModelUserWangDianJavaLangObjectNull) {


                    // Raises dirty bit 0x40 through onFieldChange case 6.
                    viewModelUserWangDian.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener mboundView5androidTextAttrChanged = new InverseBindingListener() {
        // Copies the slot-5 box into userName under the same null rules.
        @Override
        public void onChange() {
            // Inverse of viewModel.userName.get()
            //         is viewModel.userName.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView5);
            // localize variables for thread safety
            // viewModel.userName != null
            boolean viewModelUserNameJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.userName
            ObservableField<String> viewModelUserName = null;
            // viewModel
            SetBankCardAccountViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelUserName = viewModel.userName;

                viewModelUserNameJavaLangObjectNull = (viewModelUserName) != (null);
                if (viewModelUserNameJavaLangObjectNull) {


                    // Raises dirty bit 0x4 through onFieldChange case 2.
                    viewModelUserName.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener mboundView7androidTextAttrChanged = new InverseBindingListener() {
        // Copies the slot-7 box into userIDCard under the same null rules.
        @Override
        public void onChange() {
            // Inverse of viewModel.userIDCard.get()
            //         is viewModel.userIDCard.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView7);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            SetBankCardAccountViewModel viewModel = mViewModel;
            // viewModel.userIDCard
            ObservableField<String> viewModelUserIDCard = null;
            // viewModel.userIDCard != null
            boolean viewModelUserIDCardJavaLangObjectNull = false;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelUserIDCard = viewModel.userIDCard;

                viewModelUserIDCardJavaLangObjectNull = (viewModelUserIDCard) != (null);
                if (viewModelUserIDCardJavaLangObjectNull) {


                    // Raises dirty bit 0x2 through onFieldChange case 1.
                    viewModelUserIDCard.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener mboundView9androidTextAttrChanged = new InverseBindingListener() {
        // Copies the slot-9 box into userPhone under the same null rules.
        @Override
        public void onChange() {
            // Inverse of viewModel.userPhone.get()
            //         is viewModel.userPhone.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView9);
            // localize variables for thread safety
            // viewModel.userPhone != null
            boolean viewModelUserPhoneJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.userPhone
            ObservableField<String> viewModelUserPhone = null;
            // viewModel
            SetBankCardAccountViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelUserPhone = viewModel.userPhone;

                viewModelUserPhoneJavaLangObjectNull = (viewModelUserPhone) != (null);
                if (viewModelUserPhoneJavaLangObjectNull) {


                    // Raises dirty bit 0x100 through onFieldChange case 8.
                    viewModelUserPhone.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    private long mDirtyFlags = -1;

    /**
     * mapBindings walks the root view tree and fills a 13-entry array: tagged views at indexes 0
     * to 11, plus the title bar at 12 from sViewsWithIds. The private constructor then unpacks
     * that array.
     */
    public FragmentSetBankCardAccountBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 10 to the superclass as the number of observable slots, matching local ids 0 to 9
     * used by updateRegistration and onFieldChange; a new observable needs this count raised and a
     * new id.
     */
    private FragmentSetBankCardAccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 10
            , (com.ja.openchat.views.TopNavigationBar) bindings[12]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag the layout used to mark this view for lookup; the binding now holds the
        // reference directly.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.ImageView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.EditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.EditText) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.EditText) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.EditText) bindings[9];
        this.mboundView9.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // A full invalidation ends construction, replacing the field's initial -1 with 0x800. The
        // first executeBindings then binds every view even before a view model is set; until then
        // the boxes get null text and the icons visibility 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        // Only schedules the rebind; the work happens later in executeBindings.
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
        if (3 == variableId) {
            setViewModel((SetBankCardAccountViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SetBankCardAccountViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        // Tells observers of this binding that property id 3 changed.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelClearAccountBtnVisibility((ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelUserIDCard((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelUserName((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelClearBtnVisibility((ObservableInt) object, fieldId);
            case 4 :
                return onChangeViewModelClearWangDianBtnVisibility((ObservableInt) object, fieldId);
            case 5 :
                return onChangeViewModelClearIDCardBtnVisibility((ObservableInt) object, fieldId);
            case 6 :
                return onChangeViewModelUserWangDian((ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeViewModelClearPhoneBtnVisibility((ObservableInt) object, fieldId);
            case 8 :
                return onChangeViewModelUserPhone((ObservableField<String>) object, fieldId);
            case 9 :
                return onChangeViewModelUserAccount((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Raises bit 0x1 only for field id 0, the id ObservableInt and ObservableField send when their
     * whole value is set; any other field id is ignored and returns false.
     */
    private boolean onChangeViewModelClearAccountBtnVisibility(ObservableInt ViewModelClearAccountBtnVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 for userIDCard, same field-id rule.
     */
    private boolean onChangeViewModelUserIDCard(ObservableField<String> ViewModelUserIDCard, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 for userName, same field-id rule.
     */
    private boolean onChangeViewModelUserName(ObservableField<String> ViewModelUserName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 for clearBtnVisibility, same field-id rule.
     */
    private boolean onChangeViewModelClearBtnVisibility(ObservableInt ViewModelClearBtnVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 for clearWangDianBtnVisibility, same field-id rule.
     */
    private boolean onChangeViewModelClearWangDianBtnVisibility(ObservableInt ViewModelClearWangDianBtnVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 for clearIDCardBtnVisibility, same field-id rule.
     */
    private boolean onChangeViewModelClearIDCardBtnVisibility(ObservableInt ViewModelClearIDCardBtnVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 for userWangDian, same field-id rule.
     */
    private boolean onChangeViewModelUserWangDian(ObservableField<String> ViewModelUserWangDian, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 for clearPhoneBtnVisibility, same field-id rule.
     */
    private boolean onChangeViewModelClearPhoneBtnVisibility(ObservableInt ViewModelClearPhoneBtnVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 for userPhone, same field-id rule.
     */
    private boolean onChangeViewModelUserPhone(ObservableField<String> ViewModelUserPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 for userAccount, same field-id rule.
     */
    private boolean onChangeViewModelUserAccount(ObservableField<String> ViewModelUserAccount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the mask under the lock; a notification that arrives during the rest
        // of the pass sets a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so the whole pass works against one view model even if setViewModel runs
        // meanwhile.
        SetBankCardAccountViewModel viewModel = mViewModel;
        // Locals start at 0 or null; a value not read below keeps that default, and only the view
        // writes with matching masks use it.
        int viewModelClearAccountBtnVisibility = 0;
        BindingCommand onPhoneTextChangeCommand = null;
        BindingCommand clearUserIDCardOnClickCommand = null;
        java.lang.String viewModelUserIDCardGet = null;
        BindingCommand<Boolean> onIDCardFocusChangeCommand = null;
        BindingCommand onWangDianTextChangeCommand = null;
        int viewModelClearBtnVisibility = 0;
        BindingCommand<Boolean> onFocusChangeCommand = null;
        BindingCommand clearUserPhoneOnClickCommand = null;
        BindingCommand confirmOnClickCommand = null;
        java.lang.String viewModelUserWangDianGet = null;
        java.lang.String viewModelUserNameGet = null;
        BindingCommand clearUserAccountOnClickCommand = null;
        BindingCommand clearUserNameOnClickCommand = null;
        BindingCommand clearUserWangDianOnClickCommand = null;
        BindingCommand<Boolean> onAccountFocusChangeCommand = null;
        int viewModelClearIDCardBtnVisibility = 0;
        BindingCommand<Boolean> onPhoneFocusChangeCommand = null;
        BindingCommand onTextChangeCommand = null;
        BindingCommand onIDCardTextChangeCommand = null;
        int viewModelClearPhoneBtnVisibility = 0;
        BindingCommand<Boolean> onWangDianFocusChangeCommand = null;
        BindingCommand onAccountTextChangeCommand = null;
        java.lang.String viewModelUserPhoneGet = null;
        java.lang.String viewModelUserAccountGet = null;
        int viewModelClearWangDianBtnVisibility = 0;

        // 0xfff covers bits 0 to 11, so all reads are skipped when nothing is dirty.
        if ((dirtyFlags & 0xfffL) != 0) {


            // Mask 0xc01 is bit 0 plus bits 10 and 11, so this runs when the observable itself
            // notified, when the view model changed, or on full invalidation. Example: after
            // setViewModel the mask is 0x400, and 0x400 & 0xc01 = 0x400, which is non-zero, so the
            // branch runs.
            if ((dirtyFlags & 0xc01L) != 0) {
                    ObservableInt clearAccountBtnVisibility = null;
                    if (viewModel != null) {
                        // read viewModel.clearAccountBtnVisibility
                        clearAccountBtnVisibility = viewModel.clearAccountBtnVisibility;
                    }
                    // Points the listener for local id 0 at the current observable, dropping any
                    // listener on a previous model's field; with null it only unregisters.
                    updateRegistration(0, clearAccountBtnVisibility);
                    if (clearAccountBtnVisibility != null) {
                        // A null observable leaves 0, which is View.VISIBLE.
                        viewModelClearAccountBtnVisibility = clearAccountBtnVisibility.get();
                    }
            }
            // Each remaining observable follows the same pattern: the low bit is its own id, and
            // 0xc00 adds the view-model and full-rebind bits.
            if ((dirtyFlags & 0xc02L) != 0) {
                    ObservableField<String> viewModelUserIDCard = null;
                    if (viewModel != null) {
                        // read viewModel.userIDCard
                        viewModelUserIDCard = viewModel.userIDCard;
                    }
                    updateRegistration(1, viewModelUserIDCard);
                    if (viewModelUserIDCard != null) {
                        viewModelUserIDCardGet = viewModelUserIDCard.get();
                    }
            }
            if ((dirtyFlags & 0xc04L) != 0) {
                    ObservableField<String> viewModelUserName = null;
                    if (viewModel != null) {
                        // read viewModel.userName
                        viewModelUserName = viewModel.userName;
                    }
                    updateRegistration(2, viewModelUserName);
                    if (viewModelUserName != null) {
                        viewModelUserNameGet = viewModelUserName.get();
                    }
            }
            if ((dirtyFlags & 0xc08L) != 0) {
                    ObservableInt clearBtnVisibility = null;
                    if (viewModel != null) {
                        // read viewModel.clearBtnVisibility
                        clearBtnVisibility = viewModel.clearBtnVisibility;
                    }
                    updateRegistration(3, clearBtnVisibility);
                    if (clearBtnVisibility != null) {
                        viewModelClearBtnVisibility = clearBtnVisibility.get();
                    }
            }
            if ((dirtyFlags & 0xc10L) != 0) {
                    ObservableInt clearWangDianBtnVisibility = null;
                    if (viewModel != null) {
                        // read viewModel.clearWangDianBtnVisibility
                        clearWangDianBtnVisibility = viewModel.clearWangDianBtnVisibility;
                    }
                    updateRegistration(4, clearWangDianBtnVisibility);
                    if (clearWangDianBtnVisibility != null) {
                        viewModelClearWangDianBtnVisibility = clearWangDianBtnVisibility.get();
                    }
            }
            if ((dirtyFlags & 0xc20L) != 0) {
                    ObservableInt clearIDCardBtnVisibility = null;
                    if (viewModel != null) {
                        // read viewModel.clearIDCardBtnVisibility
                        clearIDCardBtnVisibility = viewModel.clearIDCardBtnVisibility;
                    }
                    updateRegistration(5, clearIDCardBtnVisibility);
                    if (clearIDCardBtnVisibility != null) {
                        viewModelClearIDCardBtnVisibility = clearIDCardBtnVisibility.get();
                    }
            }
            if ((dirtyFlags & 0xc40L) != 0) {
                    ObservableField<String> viewModelUserWangDian = null;
                    if (viewModel != null) {
                        // read viewModel.userWangDian
                        viewModelUserWangDian = viewModel.userWangDian;
                    }
                    updateRegistration(6, viewModelUserWangDian);
                    if (viewModelUserWangDian != null) {
                        viewModelUserWangDianGet = viewModelUserWangDian.get();
                    }
            }
            if ((dirtyFlags & 0xc80L) != 0) {
                    ObservableInt clearPhoneBtnVisibility = null;
                    if (viewModel != null) {
                        // read viewModel.clearPhoneBtnVisibility
                        clearPhoneBtnVisibility = viewModel.clearPhoneBtnVisibility;
                    }
                    updateRegistration(7, clearPhoneBtnVisibility);
                    if (clearPhoneBtnVisibility != null) {
                        viewModelClearPhoneBtnVisibility = clearPhoneBtnVisibility.get();
                    }
            }
            // 0xd00 is 0x100 | 0xc00, the phone text.
            if ((dirtyFlags & 0xd00L) != 0) {
                    ObservableField<String> viewModelUserPhone = null;
                    if (viewModel != null) {
                        // read viewModel.userPhone
                        viewModelUserPhone = viewModel.userPhone;
                    }
                    updateRegistration(8, viewModelUserPhone);
                    if (viewModelUserPhone != null) {
                        viewModelUserPhoneGet = viewModelUserPhone.get();
                    }
            }
            // 0xe00 is 0x200 | 0xc00, the account text.
            if ((dirtyFlags & 0xe00L) != 0) {
                    ObservableField<String> viewModelUserAccount = null;
                    if (viewModel != null) {
                        // read viewModel.userAccount
                        viewModelUserAccount = viewModel.userAccount;
                    }
                    updateRegistration(9, viewModelUserAccount);
                    if (viewModelUserAccount != null) {
                        viewModelUserAccountGet = viewModelUserAccount.get();
                    }
            }
            // Commands are plain fields, not observables, so they are read only when the view
            // model changes or on full invalidation. A command replaced inside the same model is
            // not picked up until setViewModel is called again.
            if ((dirtyFlags & 0xc00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.onPhoneTextChangeCommand
                        onPhoneTextChangeCommand = viewModel.onPhoneTextChangeCommand;
                        // read viewModel.clearUserIDCardOnClickCommand
                        clearUserIDCardOnClickCommand = viewModel.clearUserIDCardOnClickCommand;
                        // read viewModel.onIDCardFocusChangeCommand
                        onIDCardFocusChangeCommand = viewModel.onIDCardFocusChangeCommand;
                        // read viewModel.onWangDianTextChangeCommand
                        onWangDianTextChangeCommand = viewModel.onWangDianTextChangeCommand;
                        // read viewModel.clearUserPhoneOnClickCommand
                        clearUserPhoneOnClickCommand = viewModel.clearUserPhoneOnClickCommand;
                        // read viewModel.onTextChangeCommand
                        onTextChangeCommand = viewModel.onTextChangeCommand;
                        // read viewModel.onFocusChangeCommand
                        onFocusChangeCommand = viewModel.onFocusChangeCommand;
                        // read viewModel.confirmOnClickCommand
                        confirmOnClickCommand = viewModel.confirmOnClickCommand;
                        // read viewModel.clearUserAccountOnClickCommand
                        clearUserAccountOnClickCommand = viewModel.clearUserAccountOnClickCommand;
                        // read viewModel.clearUserNameOnClickCommand
                        clearUserNameOnClickCommand = viewModel.clearUserNameOnClickCommand;
                        // read viewModel.clearUserWangDianOnClickCommand
                        clearUserWangDianOnClickCommand = viewModel.clearUserWangDianOnClickCommand;
                        // read viewModel.onAccountFocusChangeCommand
                        onAccountFocusChangeCommand = viewModel.onAccountFocusChangeCommand;
                        // read viewModel.onPhoneFocusChangeCommand
                        onPhoneFocusChangeCommand = viewModel.onPhoneFocusChangeCommand;
                        // read viewModel.onIDCardTextChangeCommand
                        onIDCardTextChangeCommand = viewModel.onIDCardTextChangeCommand;
                        // read viewModel.onWangDianFocusChangeCommand
                        onWangDianFocusChangeCommand = viewModel.onWangDianFocusChangeCommand;
                        // read viewModel.onAccountTextChangeCommand
                        onAccountTextChangeCommand = viewModel.onAccountTextChangeCommand;
                    }
            }
        }

        // Writes reuse the read masks, so a local is applied only in a pass that refreshed it.
        if ((dirtyFlags & 0xe00L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, viewModelUserAccountGet);
        }
        // Attaches focus, text-change and click commands to every box, icon and the confirm
        // TextView together, because all of them were fetched in the single 0xc00 branch.
        if ((dirtyFlags & 0xc00L) != 0) {

            ViewAdapter.onFocusChangeCommand(this.mboundView1, onAccountFocusChangeCommand);
            me.goldze.mvvmhabit.binding.viewadapter.edittext.ViewAdapter.addTextChangedListener(this.mboundView1, onAccountTextChangeCommand);
            ViewAdapter.onClickCommand(this.mboundView10, clearUserPhoneOnClickCommand,
                false);
            ViewAdapter.onClickCommand(this.mboundView11, confirmOnClickCommand,
                false);

            ViewAdapter.onClickCommand(this.mboundView2, clearUserAccountOnClickCommand,
                false);
            ViewAdapter.onFocusChangeCommand(this.mboundView3, onWangDianFocusChangeCommand);
            me.goldze.mvvmhabit.binding.viewadapter.edittext.ViewAdapter.addTextChangedListener(this.mboundView3, onWangDianTextChangeCommand);
            ViewAdapter.onClickCommand(this.mboundView4, clearUserWangDianOnClickCommand,
                false);
            ViewAdapter.onFocusChangeCommand(this.mboundView5, onFocusChangeCommand);
            me.goldze.mvvmhabit.binding.viewadapter.edittext.ViewAdapter.addTextChangedListener(this.mboundView5, onTextChangeCommand);
            ViewAdapter.onClickCommand(this.mboundView6, clearUserNameOnClickCommand,
                false);
            ViewAdapter.onFocusChangeCommand(this.mboundView7, onIDCardFocusChangeCommand);
            me.goldze.mvvmhabit.binding.viewadapter.edittext.ViewAdapter.addTextChangedListener(this.mboundView7, onIDCardTextChangeCommand);
            ViewAdapter.onClickCommand(this.mboundView8, clearUserIDCardOnClickCommand,
                false);
            ViewAdapter.onFocusChangeCommand(this.mboundView9, onPhoneFocusChangeCommand);
            me.goldze.mvvmhabit.binding.viewadapter.edittext.ViewAdapter.addTextChangedListener(this.mboundView9, onPhoneTextChangeCommand);
        }
        // The inverse listeners are fields of this binding and do not depend on the view model, so
        // they are installed only on full invalidation, not on each model change. Without them
        // typed text never reaches the observable fields.
        if ((dirtyFlags & 0x800L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.mboundView1, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView3, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView5, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView5androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView7, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView7androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView9, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView9androidTextAttrChanged);
        }
        // Each icon's visibility and each box's text is written when its own bit or bit 10 or 11
        // is set. Example: a change of userPhone alone gives mask 0x100, which passes only the
        // 0xd00 test for the phone box and fails every other test, including 0xc00.
        if ((dirtyFlags & 0xc80L) != 0) {

            this.mboundView10.setVisibility(viewModelClearPhoneBtnVisibility);
        }
        // 0xc01: the account clear icon.
        if ((dirtyFlags & 0xc01L) != 0) {

            this.mboundView2.setVisibility(viewModelClearAccountBtnVisibility);
        }
        // 0xc40: the slot-3 box text.
        if ((dirtyFlags & 0xc40L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView3, viewModelUserWangDianGet);
        }
        // 0xc10: the slot-3 clear icon.
        if ((dirtyFlags & 0xc10L) != 0) {

            this.mboundView4.setVisibility(viewModelClearWangDianBtnVisibility);
        }
        // 0xc04: the name box text.
        if ((dirtyFlags & 0xc04L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView5, viewModelUserNameGet);
        }
        // 0xc08: the name clear icon.
        if ((dirtyFlags & 0xc08L) != 0) {

            this.mboundView6.setVisibility(viewModelClearBtnVisibility);
        }
        // 0xc02: the ID-card box text.
        if ((dirtyFlags & 0xc02L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView7, viewModelUserIDCardGet);
        }
        // 0xc20: the ID-card clear icon.
        if ((dirtyFlags & 0xc20L) != 0) {

            this.mboundView8.setVisibility(viewModelClearIDCardBtnVisibility);
        }
        if ((dirtyFlags & 0xd00L) != 0) {

            // Right after the phone box's own inverse listener stored its text, this value equals
            // what is shown, so setText skips the write.
            TextViewBindingAdapter.setText(this.mboundView9, viewModelUserPhoneGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.clearAccountBtnVisibility
        flag 1 (0x2L): viewModel.userIDCard
        flag 2 (0x4L): viewModel.userName
        flag 3 (0x8L): viewModel.clearBtnVisibility
        flag 4 (0x10L): viewModel.clearWangDianBtnVisibility
        flag 5 (0x20L): viewModel.clearIDCardBtnVisibility
        flag 6 (0x40L): viewModel.userWangDian
        flag 7 (0x80L): viewModel.clearPhoneBtnVisibility
        flag 8 (0x100L): viewModel.userPhone
        flag 9 (0x200L): viewModel.userAccount
        flag 10 (0x400L): viewModel
        flag 11 (0x800L): null
    flag mapping end*/
}
