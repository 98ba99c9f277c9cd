/*
 * Displays a group's QR code and lets the user save it to the gallery or share it as an image. The
 * arguments carry a ChatInfo and a SuperGroupFullInfo. When present, initData draws the group
 * avatar, the title and a QR bitmap of the invite link; otherwise only the current user's avatar
 * is shown. Save and share events from the view model both go through doSaveOrShare. On first use
 * it switches the layout into a capture state, renders the QR container to a file and then
 * restores the normal state. The path is kept, so later saves and shares reuse that image.
 */
package com.ja.openchat.ui.me;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ja.openchat.R;
import com.ja.openchat.databinding.FragmentQrCodeBinding;
import com.ja.openchat.viewmodels.QrCodeModel;
import com.zhihu.matisse.internal.utils.SingleMediaScanner;
import com.zy.openchat.App;
import com.zy.openchat.core.model.group.SuperGroupFullInfo;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.ScreenViewUtil;
import com.zy.openchat.util.share.GoShare;

import java.io.FileNotFoundException;

import me.goldze.mvvmhabit.base.BaseFragment;

import net.glxn.qrgen.android.QRCode;

public class QrCodeFragment extends BaseFragment<FragmentQrCodeBinding, QrCodeModel> {

    private ChatInfo chatInfo;
    /**
     * Set only when the arguments carried it; its presence selects the group branch in initData.
     */
    private SuperGroupFullInfo super_groupFullInfo;

    /**
     * Path of the rendered image; empty means no capture has been made yet.
     */
    private String qrFilePath = null;

    @Override
    public void initParam() {
        super.initParam();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Both values are read only when the full-info parcel exists; otherwise both stay null
            // and the user branch runs.
            Parcelable parcelable = bundle.getParcelable("super_groupFullInfo");
            if (parcelable != null) {
                chatInfo = (ChatInfo) bundle.getParcelable("chatInfo");
                super_groupFullInfo = (SuperGroupFullInfo) bundle.getParcelable("super_groupFullInfo");
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        BarUtils.setStatusBarColor(getActivity(), ColorStateList.valueOf(Color.parseColor("#0ad59f")).getDefaultColor());
    }

    @Override
    public void initData() {
        super.initData();
        if (super_groupFullInfo != null) { // 群
            binding.headerImageView.showGroup(chatInfo, (int) getResources().getDimension(R.dimen.x70));
            binding.titleBar.setTitle(getString(R.string.group_qr_code));
            binding.qrDesc.setText(String.format(getString(R.string.group_qr_tip), getString(R.string.app_name)));
            viewModel.userName.set(chatInfo.title);
            // Encodes the group's invite link as an 800 by 800 pixel bitmap.
            viewModel.myBitmap.set(QRCode.from(super_groupFullInfo.invite_link).withSize(800, 800).bitmap());
            viewModel.genrateLink(chatInfo);
        } else { // 用户
            binding.headerImageView.showUser(UserInfo.getUserInfo(), (int) getResources().getDimension(R.dimen.x70));
        }
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.uc.onQrCodeSaveEvent.observe(this, o -> {
            doSaveOrShare(0);
        });

        viewModel.uc.onQrCodeShareEvent.observe(this, o -> {
            doSaveOrShare(1);
        });
    }

    /**
     * 1 shares and any other value saves; the observers pass 0 for save.
     */
    private void doSaveOrShare(int shareOrSave) {
        if (TextUtils.isEmpty(qrFilePath)) {
            // The capture state is applied before rendering so the saved image shows the logo and
            // leaves out the save and share buttons.
            doSaveView();
            qrFilePath = ScreenViewUtil.getFileByView(getContext(), binding.flQrContent);
        }

        if (!TextUtils.isEmpty(qrFilePath)) {
            if (shareOrSave == 1) {
                // The file is shared through a FileProvider whose authority is the package name
                // plus ".utilcode.fileprovider".
                GoShare.FShareBuilder builder = new GoShare.FShareBuilder(getActivity(), App.getInstanse().getPackageName() + ".utilcode.fileprovider")
                        .setFilePath(qrFilePath)
                        .setShareSubject(getResources().getString(R.string.app_name));
                builder.build().shareByCustom();
            } else {
                try {
                    // A failed insert is only printed; the media scan and its success toast still
                    // run.
                    MediaStore.Images.Media.insertImage(getContext().getContentResolver(), qrFilePath, getResources().getString(R.string.app_name), getResources().getString(R.string.app_name));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                new SingleMediaScanner(getContext(), qrFilePath, new SingleMediaScanner.ScanListener() {
                    @Override
                    public void onScanFinish() {
                        ToastUtils.showShort(getString(R.string.save_album_success));
                    }
                });
            }
            // Both branches restore the normal state, whether or not a file was produced.
            initReplayView();
        } else {
            initReplayView();
        }
    }

    private void doSaveView() {
        // Capture state: logo shown, buttons hidden, description in black.
        binding.llLogo.setVisibility(View.VISIBLE);
        binding.tvSave.setVisibility(View.GONE);
        binding.tvShare.setVisibility(View.GONE);
        binding.qrDesc.setTextColor(getResources().getColor(R.color.black));
    }

    private void initReplayView() {
        // Normal state: logo hidden but keeping its space, buttons shown, description in grey.
        binding.llLogo.setVisibility(View.INVISIBLE);
        binding.tvSave.setVisibility(View.VISIBLE);
        binding.tvShare.setVisibility(View.VISIBLE);
        binding.qrDesc.setTextColor(getResources().getColor(R.color.color_bdbdbd));
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_qr_code;
    }

    @Override
    public int initVariableId() {
        return 3;
    }
}
