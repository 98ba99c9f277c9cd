/*
 * Maps the 47 slots of the single group chat settings layout into the fields of
 * ActivityGroupChatSettingsSingleBinding and tracks the included toolbar for rebinding. Slot 0 is
 * the root LinearLayout, slot 1 the toolbar binding and slots 2 to 46 the views listed by id; the
 * private constructor casts each slot into the superclass constructor. Dirty state lives in
 * mDirtyFlags: invalidateAll sets 0x4, a full toolbar change sets 0x1, and executeBindings clears
 * them and only forwards to the toolbar, since this layout binds no expression of its own.
 */
package com.ja.openchat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityGroupChatSettingsSingleBindingImpl extends ActivityGroupChatSettingsSingleBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 47 matches the slot count given to mapBindings in the public constructor, one past the
        // highest slot 46; the two numbers must change together when a view is added.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(47);
        // The include tagged "toolbar" under the root at index 0 is inflated from R.layout.toolbar
        // into slot 1, the slot the constructor casts to ToolbarBinding.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {1},
            new int[] {com.ja.openchat.R.layout.toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id gets its own slot; for example R.id.sb_darao maps to 24, so bindings[24] is cast
        // to SwitchButton and passed on as sbDarao.
        sViewsWithIds.put(com.ja.openchat.R.id.ll_header, 2);
        sViewsWithIds.put(com.ja.openchat.R.id.headerImageView, 3);
        sViewsWithIds.put(com.ja.openchat.R.id.ll_group_name, 4);
        sViewsWithIds.put(com.ja.openchat.R.id.group_name, 5);
        sViewsWithIds.put(com.ja.openchat.R.id.chat_secret_tip_text, 6);
        sViewsWithIds.put(com.ja.openchat.R.id.iv_group_name_arrow, 7);
        sViewsWithIds.put(com.ja.openchat.R.id.ll_group_notice, 8);
        sViewsWithIds.put(com.ja.openchat.R.id.ll_group_media, 9);
        sViewsWithIds.put(com.ja.openchat.R.id.ll_search, 10);
        sViewsWithIds.put(com.ja.openchat.R.id.ll_group_settings, 11);
        sViewsWithIds.put(com.ja.openchat.R.id.managerListLayout, 12);
        sViewsWithIds.put(com.ja.openchat.R.id.group_member, 13);
        sViewsWithIds.put(com.ja.openchat.R.id.manager_list_title, 14);
        sViewsWithIds.put(com.ja.openchat.R.id.manager_list_num, 15);
        sViewsWithIds.put(com.ja.openchat.R.id.manager_recyclerView, 16);
        // The _1 ids are views distinct from their unsuffixed counterparts: share_link_layout_1
        // fills slot 17 as a LinearLayout, while share_link_layout fills slot 39 as a
        // ConstraintLayout.
        sViewsWithIds.put(com.ja.openchat.R.id.share_link_layout_1, 17);
        sViewsWithIds.put(com.ja.openchat.R.id.share_title_1, 18);
        sViewsWithIds.put(com.ja.openchat.R.id.share_url_1, 19);
        sViewsWithIds.put(com.ja.openchat.R.id.qr_img, 20);
        sViewsWithIds.put(com.ja.openchat.R.id.group_niky_view_1, 21);
        sViewsWithIds.put(com.ja.openchat.R.id.nick_name_text, 22);
        sViewsWithIds.put(com.ja.openchat.R.id.ll_chat_darao, 23);
        sViewsWithIds.put(com.ja.openchat.R.id.sb_darao, 24);
        sViewsWithIds.put(com.ja.openchat.R.id.group_summary_layout_1, 25);
        sViewsWithIds.put(com.ja.openchat.R.id.ll_chat_history, 26);
        sViewsWithIds.put(com.ja.openchat.R.id.ll_tousu, 27);
        sViewsWithIds.put(com.ja.openchat.R.id.ll_group_logout, 28);
        sViewsWithIds.put(com.ja.openchat.R.id.appBarLayout, 29);
        sViewsWithIds.put(com.ja.openchat.R.id.group_member_status_str, 30);
        sViewsWithIds.put(com.ja.openchat.R.id.add_member_btn, 31);
        sViewsWithIds.put(com.ja.openchat.R.id.close_notify_btn, 32);
        sViewsWithIds.put(com.ja.openchat.R.id.search_member_btn, 33);
        sViewsWithIds.put(com.ja.openchat.R.id.more_handle_btn, 34);
        sViewsWithIds.put(com.ja.openchat.R.id.group_niky_view, 35);
        sViewsWithIds.put(com.ja.openchat.R.id.group_summary_layout, 36);
        sViewsWithIds.put(com.ja.openchat.R.id.group_summary_title, 37);
        sViewsWithIds.put(com.ja.openchat.R.id.summary_arrow, 38);
        sViewsWithIds.put(com.ja.openchat.R.id.share_link_layout, 39);
        sViewsWithIds.put(com.ja.openchat.R.id.share_title, 40);
        sViewsWithIds.put(com.ja.openchat.R.id.share_url, 41);
        sViewsWithIds.put(com.ja.openchat.R.id.group_ann_layout, 42);
        sViewsWithIds.put(com.ja.openchat.R.id.group_ann_title, 43);
        sViewsWithIds.put(com.ja.openchat.R.id.ann_content_arrow, 44);
        sViewsWithIds.put(com.ja.openchat.R.id.tablayout, 45);
        sViewsWithIds.put(com.ja.openchat.R.id.viewPager, 46);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityGroupChatSettingsSingleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the 47-slot array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 47, sIncludes, sViewsWithIds));
    }
    private ActivityGroupChatSettingsSingleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts are matched to the superclass constructor by position. Tracing the first one:
        // parameter addMemberBtn receives bindings[31], the slot sViewsWithIds assigns to
        // R.id.add_member_btn. Swapping two casts here silently crosses two fields or fails at
        // runtime.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[31]
            , (android.widget.ImageView) bindings[44]
            , (com.google.android.material.appbar.AppBarLayout) bindings[29]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[32]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.TextView) bindings[43]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.TextView) bindings[37]
            , (com.ja.openchat.views.UserAvatarView) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[22]
            , (android.widget.ImageView) bindings[20]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[24]
            , (android.widget.TextView) bindings[33]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageView) bindings[38]
            , (com.google.android.material.tabs.TabLayout) bindings[45]
            , (com.ja.openchat.databinding.ToolbarBinding) bindings[1]
            , (androidx.viewpager.widget.ViewPager) bindings[46]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared after mapping; setRootTag then ties this binding to the root
        // view.
        this.mboundView0.setTag(null);
        // Makes the toolbar a child binding so its rebind requests pass through this one.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Runs last, once every field including toolbar is assigned, because it calls into toolbar
        // and schedules the first bind.
        invalidateAll();
    }

    /**
     * Sets bit 0x4 under the lock, cascades the invalidation to the included toolbar, then asks
     * for a rebind, which leads to executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    /**
     * Pending if this binding's own flags are non-zero or the toolbar still has work; either alone
     * is enough to return true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts only variable id 3; any other id returns false so the caller learns this layout has
     * no such variable, and an object of the wrong type for id 3 throws on the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the id of the viewModel variable
        if (3 == variableId) {
            setViewModel((com.ja.openchat.viewmodels.GroupChatSettingSingleViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Keeps the reference without setting a dirty bit or requesting a rebind, so no view is
     * refreshed by this call.
     */
    public void setViewModel(@Nullable com.ja.openchat.viewmodels.GroupChatSettingSingleViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    /**
     * Passes the same owner to the toolbar so anything it observes follows this screen's
     * lifecycle.
     */
    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local field 0 is the toolbar, the only one declared by the 1 in the constructor; any other
     * id returns false and triggers nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.ja.openchat.databinding.ToolbarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a fieldId of 0, meaning every toolbar field changed, sets bit 0x1 and returns true to
     * request a rebind; a single-field change returns false.
     */
    private boolean onChangeToolbar(com.ja.openchat.databinding.ToolbarBinding Toolbar, int fieldId) {
        // 0 means all fields changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Clearing first means a toolbar change during executeBindingsOn sets new bits and leads to
     * another pass instead of being wiped.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
