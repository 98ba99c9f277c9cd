/*
 * Sets a nickname and avatar. Arguments captured in initParam are given to the view model as the
 * current user's info in initData. Tapping the avatar opens a photo chooser through MediaUtils.
 * The chosen album result comes back in onActivityResult; its first path is recorded on the view
 * model and loaded into the avatar image.
 */
package com.ja.openchat.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ja.openchat.R;
import com.ja.openchat.databinding.FragmentSetNickNameBinding;
import com.ja.openchat.viewmodels.SetNickNameViewModel;
import com.zy.openchat.util.MediaUtils;
import com.zy.openchat.util.glide.GlideApp;

import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;

public class SetNickNameFragment extends BaseFragment<FragmentSetNickNameBinding, SetNickNameViewModel> {
    Bundle arguments;
    @Override
    public void initParam() {
        arguments = getArguments();
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.setCurUserInfo(arguments);

        binding.setAvatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This fragment is passed in so the chooser's result is delivered to its
                // onActivityResult below.
                MediaUtils.choosePhotoFg(SetNickNameFragment.this, true);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<String> result = MediaUtils.getResultAlbumData(getActivity(),requestCode,resultCode, data);
        // A null or empty result, as when nothing was picked, leaves the avatar unchanged; only
        // the first path is used even if several come back.
        if(result != null && result.size() > 0){
            setUserHeader(result.get(0));
        }
    }

    private void setUserHeader(String path) {
        // Empty paths are ignored so the placeholder overlay stays visible.
        if(TextUtils.isEmpty(path)) return;
        // INVISIBLE rather than GONE keeps the overlay's space, so the avatar area does not shift
        // when the picture appears.
        binding.llAvatarTop.setVisibility(View.INVISIBLE);
        viewModel.localHeadImage = path;
        GlideApp.with(binding.setAvatar).load(path).into(binding.setAvatar);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_set_nick_name;
    }

    @Override
    public int initVariableId() {
        return 3;
    }
}
