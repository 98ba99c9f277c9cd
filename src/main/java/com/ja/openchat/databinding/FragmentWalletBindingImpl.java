/*
 * Keeps the wallet screen in step with a WalletViewModel: one text view follows the model's
 * walletValue field, and three other views run the model's withdrawal, transaction record and pay
 * password commands on click. Setting the model, a change of walletValue, and invalidateAll each
 * set a bit in mDirtyFlags and ask for a rebind. executeBindings then takes and clears those bits
 * and updates only the views they touch. The bits are 0x1 for walletValue, 0x2 for a new view
 * model and 0x4 for a full refresh, and after construction every read or write of mDirtyFlags
 * happens under the object's lock.
 */
package com.ja.openchat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ja.openchat.R;

public class FragmentWalletBindingImpl extends FragmentWalletBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Puts the view with id title_bar in slot 5 of the array mapBindings fills; slots 0 to 4
        // hold the views kept in the fields below.
        sViewsWithIds.put(R.id.title_bar, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout boundView0;
    @NonNull
    private final android.widget.TextView boundView1;
    @NonNull
    private final android.widget.TextView boundView2;
    @NonNull
    private final android.widget.TextView boundView3;
    @NonNull
    private final android.widget.TextView boundView4;

    public FragmentWalletBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 to 4 for the bound views and 5 for the title bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentWalletBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable slot, which walletValue takes as registration 0.
        super(bindingComponent, root, 1
            , (com.ja.openchat.views.TopNavigationBar) bindings[5]
            );
        this.boundView0 = (android.widget.LinearLayout) bindings[0];
        this.boundView0.setTag(null);
        this.boundView1 = (android.widget.TextView) bindings[1];
        this.boundView1.setTag(null);
        this.boundView2 = (android.widget.TextView) bindings[2];
        this.boundView2.setTag(null);
        this.boundView3 = (android.widget.TextView) bindings[3];
        this.boundView3.setTag(null);
        this.boundView4 = (android.widget.TextView) bindings[4];
        this.boundView4.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs. 0x4 alone passes both masks in executeBindings (0x4 & 0x7
            // and 0x4 & 0x6 are non-zero), so every view is refreshed.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is still waiting for executeBindings to clear it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is accepted. Any other id returns false and changes nothing, and a
        // value of the wrong type for id 3 fails the cast.
        if (3 == variableId) {
            setViewModel((com.ja.openchat.viewmodels.WalletViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.ja.openchat.viewmodels.WalletViewModel Model) {
        this.mViewModel = Model;
        synchronized(this) {
            // Bit 0x2 makes the next pass reread walletValue and all three commands from the new
            // model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local slot 0 is the walletValue field registered in executeBindings; any other
                // slot returns false.
                return onChangeViewModelWalletValue((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelWalletValue(androidx.databinding.ObservableField<java.lang.String> viewModelWalletValue, int fieldId) {
        // Only field id 0 sets the walletValue bit; any other id returns false and schedules
        // nothing.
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
            // Copying and clearing under the lock means a change that arrives while views are
            // being updated sets a fresh bit for the next pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelWalletValueGet = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelWithdrawalOnClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelTransactionRecordOnClickCommand = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelWalletValue = null;
        com.ja.openchat.viewmodels.WalletViewModel viewModel = mViewModel;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelPayPwdOnClickCommand = null;

        // Mask 0x7 matches any of walletValue, new model or full refresh. A null model leaves all
        // four values null, so the text becomes null and the commands are null.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.walletValue
                    viewModelWalletValue = viewModel.walletValue;
                    // read viewModel.withdrawalOnClickCommand
                    viewModelWithdrawalOnClickCommand = viewModel.withdrawalOnClickCommand;
                    // read viewModel.transactionRecordOnClickCommand
                    viewModelTransactionRecordOnClickCommand = viewModel.transactionRecordOnClickCommand;
                    // read viewModel.payPwdOnClickCommand
                    viewModelPayPwdOnClickCommand = viewModel.payPwdOnClickCommand;
                }
                // Moves the observer in slot 0 to the current walletValue field, so later changes
                // to that field reach onFieldChange with local id 0.
                updateRegistration(0, viewModelWalletValue);


                if (viewModelWalletValue != null) {
                    // read viewModel.walletValue.get()
                    viewModelWalletValueGet = viewModelWalletValue.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.boundView1, viewModelWalletValueGet);
        }
        // Commands are reattached only on a new model or full refresh (0x6). A walletValue change
        // alone gives 0x1, which fails this test and skips these three calls.
        if ((dirtyFlags & 0x6L) != 0) {

            // Attaches each command to its view's clicks: view 2 withdrawal, view 3 transaction
            // record, view 4 pay password.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.boundView2, viewModelWithdrawalOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.boundView3, viewModelTransactionRecordOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.boundView4, viewModelPayPwdOnClickCommand, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
