/*
 * Binds the single-contact detail layout's views to the typed fields of its superclass. A static
 * table maps the included toolbar and 35 view ids to slots of a 37-entry array. The constructor
 * fills the array by one walk over the view tree, passes each slot in the superclass parameter
 * order, registers the toolbar as a contained binding and triggers a first rebind. One long of
 * dirty flags, read and written only under the instance lock, ties invalidateAll, onChangeToolbar,
 * hasPendingBindings and executeBindings together. A rebind only forwards to the toolbar binding;
 * the stored view model drives no view here.
 */
package com.ja.openchat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityContactDetailSingleBindingImpl extends ActivityContactDetailSingleBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Thirty-seven slots: 0 is the root LinearLayout, 1 is the toolbar binding, and 2 to 36
        // are the views put below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(37);
        // The toolbar layout is included directly in the root (layout slot 0) under the tag
        // "toolbar", and its binding lands in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {1},
            new int[] {com.ja.openchat.R.layout.toolbar});
        // Each entry pairs a view id with its slot; adding a view means a new unique slot here, a
        // larger array size above and in mapBindings, and a matching cast in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ja.openchat.R.id.ll_info1, 2);
        sViewsWithIds.put(com.ja.openchat.R.id.headerImageView, 3);
        sViewsWithIds.put(com.ja.openchat.R.id.sexTagIv, 4);
        sViewsWithIds.put(com.ja.openchat.R.id.nameText, 5);
        sViewsWithIds.put(com.ja.openchat.R.id.chat_secret_tip_text, 6);
        sViewsWithIds.put(com.ja.openchat.R.id.ll_send_group, 7);
        sViewsWithIds.put(com.ja.openchat.R.id.headerImageView_1, 8);
        sViewsWithIds.put(com.ja.openchat.R.id.ll_chat_history, 9);
        sViewsWithIds.put(com.ja.openchat.R.id.ll_chat_media_history, 10);
        sViewsWithIds.put(com.ja.openchat.R.id.ll_chat_background, 11);
        sViewsWithIds.put(com.ja.openchat.R.id.ll_chat_darao, 12);
        sViewsWithIds.put(com.ja.openchat.R.id.sb_darao, 13);
        sViewsWithIds.put(com.ja.openchat.R.id.ll_send_to_friend, 14);
        sViewsWithIds.put(com.ja.openchat.R.id.view_chat_secret_line, 15);
        sViewsWithIds.put(com.ja.openchat.R.id.ll_chat_secret, 16);
        sViewsWithIds.put(com.ja.openchat.R.id.ll_tousu, 17);
        sViewsWithIds.put(com.ja.openchat.R.id.appBarLayout, 18);
        sViewsWithIds.put(com.ja.openchat.R.id.userIntroView, 19);
        sViewsWithIds.put(com.ja.openchat.R.id.user_age_str, 20);
        sViewsWithIds.put(com.ja.openchat.R.id.user_status_str, 21);
        sViewsWithIds.put(com.ja.openchat.R.id.user_address_str, 22);
        sViewsWithIds.put(com.ja.openchat.R.id.mute_voice_btn, 23);
        sViewsWithIds.put(com.ja.openchat.R.id.sendMsgLayout, 24);
        sViewsWithIds.put(com.ja.openchat.R.id.more_handle_btn, 25);
        sViewsWithIds.put(com.ja.openchat.R.id.user_mobile_layout, 26);
        sViewsWithIds.put(com.ja.openchat.R.id.user_mobile_value, 27);
        sViewsWithIds.put(com.ja.openchat.R.id.addLayout, 28);
        sViewsWithIds.put(com.ja.openchat.R.id.user_name_layout, 29);
        sViewsWithIds.put(com.ja.openchat.R.id.userNameText, 30);
        sViewsWithIds.put(com.ja.openchat.R.id.pingbiLayout, 31);
        sViewsWithIds.put(com.ja.openchat.R.id.group_ann_layout, 32);
        sViewsWithIds.put(com.ja.openchat.R.id.group_ann_title, 33);
        sViewsWithIds.put(com.ja.openchat.R.id.recyclerView, 34);
        sViewsWithIds.put(com.ja.openchat.R.id.tablayout, 35);
        sViewsWithIds.put(com.ja.openchat.R.id.viewPager, 36);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityContactDetailSingleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings uses sIncludes and sViewsWithIds to fill a 37-element array, which the
        // private constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private ActivityContactDetailSingleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 counts the observed local fields, the toolbar alone. Casts follow parameter order,
        // not slot order: chatSecretTipText is the third view parameter and its id maps to slot 6,
        // so bindings[6] is third; viewChatSecretLine comes from slot 15 as a plain View.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[28]
            , (com.google.android.material.appbar.AppBarLayout) bindings[18]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (com.ja.openchat.views.UserAvatarView) bindings[3]
            , (com.ja.openchat.views.UserAvatarView) bindings[8]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[31]
            , (androidx.recyclerview.widget.RecyclerView) bindings[34]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[13]
            , (android.widget.TextView) bindings[24]
            , (android.widget.ImageView) bindings[4]
            , (com.google.android.material.tabs.TabLayout) bindings[35]
            , (com.ja.openchat.databinding.ToolbarBinding) bindings[1]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[21]
            , (android.view.View) bindings[15]
            , (androidx.viewpager.widget.ViewPager) bindings[36]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes toolbar changes come back through onFieldChange as local field 0.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Called last so the first rebind happens only after every field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidation bit; it overwrites pending bits instead of being
                // ORed in.
                mDirtyFlags = 0x4L;
        }
        // The included binding tracks its own state and is invalidated separately before the
        // rebind request.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means pending work, whatever its source.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Even with no local bits set, pending toolbar work makes this binding report true.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the id of the viewModel variable
        if (3 == variableId) {
            setViewModel((com.ja.openchat.viewmodels.ContactDetailSingleViewModel) variable);
        }
        else {
            // An unknown id leaves everything untouched and returns false, telling the caller this
            // layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ja.openchat.viewmodels.ContactDetailSingleViewModel ViewModel) {
        // Only stores the reference: nothing is marked dirty and no rebind is requested, so the
        // views do not change on this call.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the toolbar so both bindings observe under one lifecycle.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the toolbar, is observed; other ids fall through and return false.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.ja.openchat.databinding.ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.ja.openchat.databinding.ToolbarBinding Toolbar, int fieldId) {
        switch (fieldId) {
            // Field id 0 covers the whole toolbar binding; bit 0x1 is ORed in so an earlier 0x4
            // survives, and true lets a rebind be scheduled.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared first, so a change that arrives while the toolbar rebinds sets a
            // new bit for the next pass.
            mDirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings; this layout has no expressions of its own to
        // evaluate.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
