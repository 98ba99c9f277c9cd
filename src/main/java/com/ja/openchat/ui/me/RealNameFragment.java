/*
 * Handles picking and previewing a front and a back photo, while the view model owns the stored
 * data and the upload. Integer commands from viewModel.uc choose the action: 1 or 2 open the photo
 * picker and remember the side, and 3 or 4 preview the stored front or back image. The picker
 * result goes to afterPickUpload with that side. Photo-download events from the event bus are
 * passed to the view model.
 */
package com.ja.openchat.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ja.openchat.R;
import com.ja.openchat.databinding.FragmentRealNameBinding;
import com.ja.openchat.ui.chat.PreviewLocalMediaActivity;
import com.ja.openchat.viewmodels.RealNameViewModel;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgEvent;
import com.zy.openchat.core.model.circle.MediaInfo;
import com.zy.openchat.core.model.file.FileInfo;
import com.zy.openchat.core.model.file.FileTaskInfo;
import com.zy.openchat.util.MediaUtils;

import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RealNameFragment extends BaseFragment<FragmentRealNameBinding, RealNameViewModel> {

    /**
     * 1 means front and 2 back; set before the picker opens and read in onActivityResult, where
     * any value other than 1 counts as back.
     */
    private int pickType = 0;

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.uc.observe(this, integer -> {
            if (integer == null)
                return;

            if (integer == 1 || integer == 2) {
                pickType = integer;
                MediaUtils.choosePhotoFg(this, true);
            } else if (integer == 3) {
                preview(viewModel.frontPreview.get());
            } else if (integer == 4) {
                preview(viewModel.backPreview.get());
            }
        });
    }

    private void preview(String url) {
        if (getActivity() == null)
            return;
        // A null or empty path opens nothing.
        if (url != null && url.length() != 0) {
            MediaInfo mediaInfo = new MediaInfo();
            mediaInfo.setVideo(false);
            mediaInfo.setMediaPath(url);
            PreviewLocalMediaActivity.previewImage(getActivity(), mediaInfo);
        }
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.loadInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTgEvent(TgEvent event) {
        if (event == null) return;
        // Only photo-ready events whose data is a FileTaskInfo with a non-null id and whose dataEx
        // is a FileInfo reach the view model.
        if (event.event == TelegramManager.EUser_TgEvent.EUser_Td_Message_Photo_Ok) {
            if (!(event.data instanceof FileTaskInfo && event.dataEx instanceof FileInfo)) {
                return;
            }

            FileTaskInfo data = (FileTaskInfo) event.data;
            FileInfo dataEx = (FileInfo) event.dataEx;

            if (data == null || dataEx == null)
                return;

            if (data != null && data.id != null) {
                viewModel.onRemotePhotoDownloaded(data.id, dataEx);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the first picked path is used, so picking several images uploads just one.
        List<String> result = MediaUtils.getResultAlbumData(getActivity(), requestCode, resultCode, data);
        if (result != null && result.size() > 0) {
            String path = result.get(0);

            boolean isFront = pickType == 1;
            viewModel.afterPickUpload(isFront, path);
        }
    }


    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_real_name;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    protected boolean isHaveEventBus() {
        return true;
    }
}
