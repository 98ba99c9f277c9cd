/*
 * Wires the withdrawal account screen to a WithdrawalAccountViewModel: three views run three of
 * the model's click commands. The model has no observable fields here, so the only dirty bits are
 * 0x1 for a new model and 0x2 for a full refresh, and onFieldChange never marks anything. Setting
 * the model or invalidating asks for a rebind. executeBindings then snapshots and clears the bits
 * under the object's lock and reattaches all three commands together.
 */
package com.ja.openchat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ja.openchat.R;

public class FragmentWithdrawalAccountBindingImpl extends FragmentWithdrawalAccountBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The view with id title_bar goes to slot 4 of the mapped array; slots 0 to 3 are the
        // views kept in the fields below.
        sViewsWithIds.put(R.id.title_bar, 4);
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

    public FragmentWithdrawalAccountBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        // Five slots: 0 to 3 for the bound views and 4 for the title bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentWithdrawalAccountBindingImpl(DataBindingComponent bindingComponent,
        View root, Object[] bindings) {
        // Zero local observable slots, since nothing here is registered for change callbacks.
        super(bindingComponent, root, 0
            , (com.ja.openchat.views.TopNavigationBar) bindings[4]
            );
        this.boundView0 = (android.widget.LinearLayout) bindings[0];
        this.boundView0.setTag(null);
        this.boundView1 = (android.widget.TextView) bindings[1];
        this.boundView1.setTag(null);
        this.boundView2 = (android.widget.TextView) bindings[2];
        this.boundView2.setTag(null);
        this.boundView3 = (android.widget.TextView) bindings[3];
        this.boundView3.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass attaches every command.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 passes the 0x3 mask in executeBindings, so a full refresh reattaches all three
            // commands.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while a new model or refresh bit waits for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is accepted; other ids return false, and a wrong type for id 3 fails
        // the cast.
        if (3 == variableId) {
            setViewModel((com.ja.openchat.viewmodels.WithdrawalAccountViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.ja.openchat.viewmodels.WithdrawalAccountViewModel Model) {
        this.mViewModel = Model;
        synchronized(this) {
            // Bit 0x1 makes the next pass reread the three commands from the new model.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registered fields, every change callback returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a model set during the pass marks a new bit
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelBankCardOnClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelAlipayOnClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelWeChatPayOnClickCommand = null;
        com.ja.openchat.viewmodels.WithdrawalAccountViewModel viewModel = mViewModel;

        // Mask 0x3 matches a new model or a full refresh; a null model leaves all three commands
        // null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.bankCardOnClickCommand
                    viewModelBankCardOnClickCommand = viewModel.bankCardOnClickCommand;
                    // read viewModel.alipayOnClickCommand
                    viewModelAlipayOnClickCommand = viewModel.alipayOnClickCommand;
                    // read viewModel.weChatPayOnClickCommand
                    viewModelWeChatPayOnClickCommand = viewModel.weChatPayOnClickCommand;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Views 1, 2 and 3 take the weChatPay, alipay and bankCard commands, in that order.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.boundView1, viewModelWeChatPayOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.boundView2, viewModelAlipayOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.boundView3, viewModelBankCardOnClickCommand, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
