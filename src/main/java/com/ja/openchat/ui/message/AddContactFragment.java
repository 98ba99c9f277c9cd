/*
 * Search page for adding friends or finding groups, configured by the position argument given to
 * newInstance. Mode 0 shows the user's own name with a copy button, while mode 1 hides that row
 * and switches the hint to a group name. Every change to the search box is passed, together with
 * the position, to the view model's doSearch. initList hands the RecyclerView to the view model,
 * which receives the host activity first.
 */
package com.ja.openchat.ui.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.blankj.utilcode.util.ToastUtils;
import com.ja.openchat.AppViewModelFactory;
import com.ja.openchat.R;
import com.ja.openchat.databinding.FragmentAddContactBinding;
import com.ja.openchat.viewmodels.AddContactFragmentViewModel;
import com.ja.openchat.views.CustomEditText;
import com.zy.openchat.core.model.config.AppConfigInfo;
import com.zy.openchat.core.model.user.UserInfo;

import me.goldze.mvvmhabit.base.BaseFragment;

//搜索添加好友和群聊
public class AddContactFragment extends BaseFragment<FragmentAddContactBinding, AddContactFragmentViewModel> {

    /**
     * Page mode read from the arguments in initView. It stays 0, friend search, when no arguments
     * were set.
     */
    private int positon;

    /**
     * Stores the position in the arguments bundle under the key that initView reads back, so the
     * mode survives the system recreating the fragment.
     */
    public static AddContactFragment newInstance(int position) {
        AddContactFragment addContactFragment = new AddContactFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        addContactFragment.setArguments(bundle);
        return addContactFragment;
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_add_contact;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void initView() {
        super.initView();
        // Set first so the view model already holds the activity before initList or any doSearch
        // runs.
        viewModel.setActivity(getActivity());
        // The label joins the localized prefix, a full-width colon and the current username. The
        // copy button below copies viewModel.userNameSub, not this label text.
        viewModel.my_user_value.set(getString(R.string.my_username_text) + "：" + UserInfo.getUserInfo().username);
        if (getArguments() != null) {
            positon = getArguments().getInt("position");
        }
        /**
         * 0:添加好友， 1：添加群聊
         */
        if (positon == 0) {
            AppConfigInfo appConfigInfo = AppConfigInfo.getAppWithoutLoginConfigInfo();
            // A missing config leaves the username row interactive. Only an explicit false for
            // can_see_personal_qrcode removes its icons and disables its clicks.
            if (appConfigInfo != null && !appConfigInfo.can_see_personal_qrcode) {
                binding.myUserValue.setCompoundDrawablesRelative(null, null, null, null);
                binding.myUserValue.setClickable(false);
                binding.myUserValue.setEnabled(false);
            }
            binding.imageView.setOnClickListener(new View.OnClickListener() {//设置点击事件
                @Override
                public void onClick(View v) {
                    ClipboardManager myClipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData myClip = ClipData.newPlainText(null, viewModel.userNameSub.get());
                    myClipboard.setPrimaryClip(myClip);
                    ToastUtils.showShort(getResources().getString(R.string.copy_successful_text));
                }
            });
            // The add button is hidden in both modes here, and again on every text change in mode
            // 0.
            binding.addContactBtn.setVisibility(View.GONE);
        } else {
            //进行布局的隐藏
            binding.llNum.setVisibility(View.GONE);
            // Group mode hides the number row, the own-username row and the add button, leaving
            // only the search box and the results list.
            binding.etSearch.setHint(getString(R.string.input_group_name));
            binding.myUserValue.setVisibility(View.GONE);
            binding.addContactBtn.setVisibility(View.GONE);
        }
        binding.etSearch.setOnXTextChangeListener(new CustomEditText.OnXTextChangeListener() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only friend mode toggles the list. Clearing the box hides the list, and typing
                // one character shows it again, while doSearch still runs even with the empty
                // string. In group mode the list's visibility is left unchanged.
                if (positon == 0) {
                    binding.addContactBtn.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(s.toString())) {
                        binding.recyclerView.setVisibility(View.GONE);
                    } else {
                        binding.recyclerView.setVisibility(View.VISIBLE);
                    }
                }
                //进行搜索
                viewModel.doSearch(s.toString(), positon);
            }
        });
        // Called after the text listener is registered, and once for each call to initView.
        viewModel.initList(binding.recyclerView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public AddContactFragmentViewModel initViewModel() {
        // Scoped to this fragment, so each of the two pages gets its own view model and its own
        // search state.
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        return ViewModelProviders.of(this, factory).get(AddContactFragmentViewModel.class);
    }

}
