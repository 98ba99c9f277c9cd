/*
 * Extends the picture editor for chat images. It makes the status bar translucent and pushes the
 * cancel button below it, and it fills the sticker panel with an emoji and sticker picker that
 * drops the chosen item onto the picture. The "image_type" extra decides what Done does. For type
 * 1, a bottom menu records the choice in clickDonePosition before saving, and onSaveSuccess reads
 * that choice to forward or store the file. For any other type, the saved file's URI goes back to
 * the caller as the activity result.
 */
package com.ja.openchat.ui.chat;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.ja.openchat.R;
import com.lqr.emoji.EmojiManager;
import com.lqr.emoji.EmotionLayout;
import com.lqr.emoji.IEmotionSelectedListener;
import com.lqr.emoji.IImageLoader;
import com.lqr.emoji.LQREmotionKit;
import com.lqr.emoji.StickerManager;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.util.XPopupUtils;
import com.vachel.editor.PictureEditActivity;
import com.zy.openchat.core.model.sticker.StickerInfo;
import com.zy.openchat.util.SingleMediaScanner;

import java.io.File;
import java.io.FileNotFoundException;

public class GoChatPicEditActivity extends PictureEditActivity {

    /**
     * Read once from the "image_type" extra; only 1 switches Done to the send/save menu, and any
     * other value returns the image to the caller.
     */
    private int mImageType = 0;
    /**
     * Menu position picked in the Done menu (0 send, 1 save, 2 cancel), or -1 when nothing was
     * picked; clickDone writes it before saveEdit so onSaveSuccess can read it.
     */
    private int clickDonePosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 19 and later the window draws behind a translucent status bar, which is why the
        // cancel button gets a top margin equal to the status bar height below.
        if (Build.VERSION.SDK_INT >= 19) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        View iv = findViewById(R.id.tv_cancel);
        ViewGroup.MarginLayoutParams lp= (ViewGroup.MarginLayoutParams) iv.getLayoutParams();
        // The params are changed in place during onCreate, before the first layout pass, so no
        // further layout request is made here.
        lp.topMargin = ImmersionBar.getStatusBarHeight(this);
        mImageType = getIntent().getIntExtra("image_type",0);
    }

    @Override
    public void initData() {
        // Switches on the emoji support flag inherited from the editor base class.
        mSupportEmoji = true;
    }

    @Override
    public View getStickerLayout() {
        EmotionLayout emotionLayout = new EmotionLayout(this);
        emotionLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        emotionLayout.setEmotionSelectedListener(new IEmotionSelectedListener() {
            @Override
            public void onEmojiSelected(String key) {
                // The key is parsed with Integer.decode, so decimal, 0x hex or leading-zero octal
                // forms are accepted, and the resulting id picks the emoji drawable shown at 40x40
                // dp.
                onImage(XPopupUtils.dp2px(GoChatPicEditActivity.this,40),XPopupUtils.dp2px(GoChatPicEditActivity.this,40)).setImageDrawable(EmojiManager.getDrawable(GoChatPicEditActivity.this,Integer.decode(key)));
            }

            @Override
            public void onStickerSelected(StickerInfo stickerInfo) {
                String url = StickerManager.getInstance().getStickerBitmapUri(stickerInfo);
                IImageLoader imageLoader = LQREmotionKit.getImageLoader();
                // Stickers are loaded asynchronously by the kit's image loader into a 60x60 dp
                // target, larger than the 40 dp used for emoji.
                imageLoader.displayImage(GoChatPicEditActivity.this,url,onImage(XPopupUtils.dp2px(GoChatPicEditActivity.this,60),XPopupUtils.dp2px(GoChatPicEditActivity.this,60)));
            }

            @Override
            public void onStickerRemoved(StickerInfo stickerInfo) {

            }
        });
        return emotionLayout;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void clickDone() {
        // Reset so a choice from an earlier Done press cannot carry over if this menu is dismissed
        // without a pick.
        clickDonePosition = -1;
        if (mImageType == 1){
            new XPopup.Builder(this).asBottomList(null, new String[]{getString(R.string.send_to_friend),getString(R.string.save_picture), getString(R.string.cancle_text)}, new OnSelectListener() {
                @Override
                public void onSelect(int position, String text) {
                    clickDonePosition = position;
                    // Picking cancel (position 2) still saves, but onSaveSuccess has no case for
                    // 2, so nothing more happens after the save.
                    mPictureEditView.saveEdit(GoChatPicEditActivity.this);
                }
            }).show();
        }else {
            mPictureEditView.saveEdit(GoChatPicEditActivity.this);
        }
    }

    @Override
    public void onSaveSuccess(String path) {
        if (mImageType == 1){
            switch (clickDonePosition){
                case 0:
                    Intent intent = new Intent(this, ForwardActivity.class);
                    intent.putExtra("bundle_outer_path", path);
                    startActivity(intent);
                    break;
                case 1:
                    // Below Android Q the file is also inserted into the media store images table;
                    // from Q on, only the media scan runs.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        try {
                            MediaStore.Images.Media.insertImage(getContentResolver(), path, getResources().getString(R.string.app_name),getResources().getString(R.string.app_name));
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    // The success toast is shown from the scanner's onScanFinish callback rather
                    // than right after the insert.
                    new SingleMediaScanner(getApplicationContext(), path, new SingleMediaScanner.ScanListener() {
                        @Override
                        public void onScanFinish() {
                            ToastUtils.showShort(getString(R.string.save_album_success));
                        }
                    });
                    break;
            }
        }else {
            Intent intenta = new Intent();
            Uri uri = Uri.fromFile(new File(path));
            intenta.putExtra("image_uri", uri);
            this.setResult(RESULT_OK, intenta);
            finish();
        }

    }



}
