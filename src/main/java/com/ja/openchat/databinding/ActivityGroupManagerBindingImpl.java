/*
 * Implements the group manager binding for activity_group_manager. mapBindings fills twenty slots:
 * slot 0 is the root LinearLayout, slot 1 the toolbar include, and slots 2 to 19 the eighteen rows
 * and switches named in sViewsWithIds. The constructor casts each slot into its superclass field
 * and starts with everything dirty. mDirtyFlags, always changed inside synchronized(this), uses
 * 0x1 for a toolbar change and 0x4 for a full invalidation. A rebind clears the flags and only
 * forwards to the toolbar, because this class writes no view properties itself.
 */
package com.ja.openchat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ja.openchat.R;

public class ActivityGroupManagerBindingImpl extends ActivityGroupManagerBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twenty slots: the root, the toolbar and eighteen id-mapped views, the same count given
        // to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {1},
            new int[] {R.layout.toolbar});
        // Slot numbers follow the views' order in the layout tree. The constructor's casts depend
        // on them, so adding or moving a view means updating both places.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_set_public_group, 2);
        sViewsWithIds.put(R.id.openAllSwitch, 3);
        sViewsWithIds.put(R.id.banAllSwitch, 4);
        sViewsWithIds.put(R.id.banListLayout, 5);
        sViewsWithIds.put(R.id.ll_ban_send_media, 6);
        sViewsWithIds.put(R.id.bandSendImgSwitch, 7);
        sViewsWithIds.put(R.id.ll_ban_send_link, 8);
        sViewsWithIds.put(R.id.bandLinkSwitch, 9);
        sViewsWithIds.put(R.id.ll_ban_send_qr, 10);
        sViewsWithIds.put(R.id.bandQrCodeSwitch, 11);
        sViewsWithIds.put(R.id.minganciLayout, 12);
        sViewsWithIds.put(R.id.ll_ban_sensitive_word, 13);
        sViewsWithIds.put(R.id.bandMGCOutSwitch, 14);
        sViewsWithIds.put(R.id.ll_ban_sensitive_word_hint, 15);
        sViewsWithIds.put(R.id.bandMGCOutHintSwitch, 16);
        sViewsWithIds.put(R.id.canInviteSwitch, 17);
        sViewsWithIds.put(R.id.inviteLinkJoinChatSwitch, 18);
        sViewsWithIds.put(R.id.blockMsgSwitch, 19);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityGroupManagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityGroupManagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to match the superclass's alphabetical parameters. For example,
        // openAllSwitch sits in slot 3 but is passed eighteenth, and llSetPublicGroup in slot 2 is
        // passed sixteenth.
        super(bindingComponent, root, 1
            , (android.widget.Switch) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.Switch) bindings[9]
            , (android.widget.Switch) bindings[16]
            , (android.widget.Switch) bindings[14]
            , (android.widget.Switch) bindings[11]
            , (android.widget.Switch) bindings[7]
            , (android.widget.Switch) bindings[19]
            , (android.widget.Switch) bindings[17]
            , (android.widget.Switch) bindings[18]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.Switch) bindings[3]
            , (com.ja.openchat.databinding.ToolbarBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the toolbar so that its changes arrive here as local field 0.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Ensures a first full pass runs even when no view model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the full-invalidation bit 0x4 alone, which covers any pending toolbar
                // bit 0x1.
                mDirtyFlags = 0x4L;
        }
        toolbar.invalidateAll();
        // Schedules executeBindings rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The nested toolbar's pending work also counts as pending for this screen.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the viewModel variable id
        if (3 == variableId) {
            // A non-null object of the wrong type under id 3 throws ClassCastException.
            setViewModel((com.ja.openchat.viewmodels.GroupChatManagerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ja.openchat.viewmodels.GroupChatManagerViewModel ViewModel) {
        // Keeps the reference only; nothing is marked dirty and no rebind is requested.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar receives the same lifecycle owner, so both bindings observe on one
        // lifecycle.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the toolbar, is observed; other ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.ja.openchat.databinding.ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.ja.openchat.databinding.ToolbarBinding Toolbar, int fieldId) {
        // 0 is the "all fields" id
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
        synchronized(this) {
            // Reset before the work, so a change during the pass sets a bit again for a later
            // pass.
            mDirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings immediately, inside this pass.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
