/*
 * Keeps the toolbar views in step with a MsgViewModel: a title, a connection-state row, a
 * reconnect label and a debug text line. Six bits in mDirtyFlags record what changed: four for
 * observed fields, one for the model and one for a full refresh. Setting the model, or a change in
 * an observed field, sets a bit and schedules a pass. executeBindings then snapshots and clears
 * the mask, re-registers listeners on the model's current fields and writes only the views whose
 * mask overlaps the snapshot.
 */
package com.ja.openchat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ja.openchat.R;

public class FragmentToolbarBindingImpl extends FragmentToolbarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Child views with these ids land at the given slots of the bindings array; slot 0 is the
        // root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_bar_title, 1);
        sViewsWithIds.put(R.id.connect_state_layout, 2);
        sViewsWithIds.put(R.id.tv_connect_state, 3);
        sViewsWithIds.put(R.id.tv_reconnect, 4);
        sViewsWithIds.put(R.id.tv_connect_debug, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentToolbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observable slots, matching registrations 0 to 3 in executeBindings; each cast takes
        // the view from the slot set in the static map.
        super(bindingComponent, root, 4
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the refresh bit, which every view mask in executeBindings includes, so
                // the next pass rewrites all views even with no model set.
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
        // Only the viewModelChild id is accepted; for any other id nothing is stored and false
        // tells the caller the variable does not belong to this layout.
        if (com.ja.openchat.BR.viewModelChild == variableId) {
            setViewModelChild((com.ja.openchat.viewmodels.MsgViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModelChild(@Nullable com.ja.openchat.viewmodels.MsgViewModel ViewModelChild) {
        this.mViewModelChild = ViewModelChild;
        synchronized(this) {
            // 0x10 is in every view mask, so a new model, or null, refreshes all toolbar views on
            // the next pass.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(com.ja.openchat.BR.viewModelChild);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // fieldId 0 means the whole observable changed, and localFieldId is its registration slot.
        // For example, a change in connect_state (slot 2) sets 1L << 2 = 0x4, so only
        // tvConnectState is rewritten. Returning true lets the base class schedule the rebind.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId < 4) {
            synchronized(this) {
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the mask under the lock means changes that arrive during the
            // pass set fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ja.openchat.viewmodels.MsgViewModel viewModelChild = mViewModelChild;
        androidx.databinding.ObservableField<java.lang.String> viewModelChildFragmentTitle = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelChildIsShowState = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelChildConnectState = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelChildConnectDebugText = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelChildShowConnectionDebugClick = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelChildReconnectClick = null;

        if (viewModelChild != null) {
            // read viewModelChild.fragmentTitle, isShowState, connect_state, connect_debug_text
            viewModelChildFragmentTitle = viewModelChild.fragmentTitle;
            viewModelChildIsShowState = viewModelChild.isShowState;
            viewModelChildConnectState = viewModelChild.connect_state;
            viewModelChildConnectDebugText = viewModelChild.connect_debug_text;
            viewModelChildShowConnectionDebugClick = viewModelChild.showConnectionDebugClick;
            viewModelChildReconnectClick = viewModelChild.reconnectClick;
        }
        // Moves the listeners from the previous model's fields to these, or drops them when a
        // value is null, so a later set() on a field reaches onFieldChange with slots 0 to 3.
        updateRegistration(0, viewModelChildFragmentTitle);
        updateRegistration(1, viewModelChildIsShowState);
        updateRegistration(2, viewModelChildConnectState);
        updateRegistration(3, viewModelChildConnectDebugText);
        java.lang.String fragmentTitle = viewModelChildFragmentTitle != null ? viewModelChildFragmentTitle.get() : null;
        // Both a null field and a null Boolean inside it give false, through safeUnbox.
        boolean isShowState = viewModelChildIsShowState != null && androidx.databinding.ViewDataBinding.safeUnbox(viewModelChildIsShowState.get());
        java.lang.String connectState = viewModelChildConnectState != null ? viewModelChildConnectState.get() : null;
        java.lang.String connectDebugText = viewModelChildConnectDebugText != null ? viewModelChildConnectDebugText.get() : null;

        // 0x33 covers the refresh, model, isShowState and title bits. A true isShowState hides the
        // title and shows the state row; false does the reverse.
        if ((dirtyFlags & 0x33L) != 0) {
            // read viewModelChild.isShowState.get() ? View.GONE : View.VISIBLE
            this.tvBarTitle.setText(fragmentTitle);
            this.tvBarTitle.setVisibility(isShowState ? android.view.View.GONE : android.view.View.VISIBLE);
            this.connectStateLayout.setVisibility(isShowState ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            this.tvConnectState.setText(connectState);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            this.tvConnectDebug.setText(connectDebugText);
            // isEmpty is true for null as well as for an empty string, so the debug line is hidden
            // in both cases.
            this.tvConnectDebug.setVisibility(android.text.TextUtils.isEmpty(connectDebugText) ? android.view.View.GONE : android.view.View.VISIBLE);
        }
        // 0x30 holds only the refresh and model bits because the two commands are plain fields
        // with no registration; a command replaced on the model later is bound only after
        // setViewModelChild or invalidateAll.
        if ((dirtyFlags & 0x30L) != 0) {
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.connectStateLayout, viewModelChildShowConnectionDebugClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvReconnect, viewModelChildReconnectClick, false);
        }
    }
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModelChild.fragmentTitle
        flag 1 (0x2L): viewModelChild.isShowState
        flag 2 (0x4L): viewModelChild.connect_state
        flag 3 (0x8L): viewModelChild.connect_debug_text
        flag 4 (0x10L): viewModelChild
        flag 5 (0x20L): null
    flag mapping end*/
}
