/*
 * Profile screen fragment bound to fragment_me and MeViewModel. Its main behaviour is in
 * initViewObservable: each copy event from the view model opens a copy popup above the nickname or
 * phone row, and the three QR code views are then hidden.
 */
package com.ja.openchat.ui.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ja.openchat.R;
import com.ja.openchat.databinding.FragmentMeBinding;
import com.ja.openchat.viewmodels.MeViewModel;
import com.ja.openchat.views.AttachCopyPopupView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;

import me.goldze.mvvmhabit.base.BaseFragment;

public class MeFragment extends BaseFragment<FragmentMeBinding, MeViewModel> {

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // The event map carries a "content" string and an int "type". An empty or null content
        // shows nothing. The type only chooses which view the popup is anchored to.
        viewModel.mUC.getShowPaymentPasswordDialogEvent().observe(this, map -> {
            String content = (String) map.get("content");
            if(TextUtils.isEmpty(content)) return;
            int type = (int)map.get("type");
            TextView txt = binding.tvNick;
            // Only type 3 moves the anchor to the phone row. Type 1 and every other value keep the
            // nickname row, because txt starts out as tvNick.
            switch (type) {
                case 1:
                    txt = binding.tvNick;
                    break;
                case 3:
                    txt = binding.tvPhone;
                    break;
            }
            // The popup has no shadow background and sits above the chosen view. It receives the
            // content string to copy.
            new XPopup.Builder(getActivity())
                    .hasShadowBg(false)
                    .atView(txt)
                    .popupPosition(PopupPosition.Top)
                    .asCustom(new AttachCopyPopupView(getActivity(), content))
                    .show();
        });
        // Runs after the observer is registered, so the QR entries are hidden each time
        // initViewObservable runs.
        hideQrCodeEntry();
    }

    /**
     * Hides the QR code entries.
     */
    private void hideQrCodeEntry() {
        binding.qrcodeBtn.setVisibility(View.GONE);
        binding.qrcodeBtnLine.setVisibility(View.GONE);
        binding.myQrcodeBtn.setVisibility(View.GONE);
    }
    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_me;
    }
}
