/*
 * Lets the user set a chat background from three sources: a built-in chooser screen, the photo
 * album or the camera, and stores the chosen background id or image path through
 * ChatExCacheManager. When started with a ChatInfo extra the choice applies to that chat, after
 * which the chat is reopened and this screen finishes; without one it is stored under chat id -1
 * and a button copies it to all chats. Clicks launch the sources, and all results return to
 * onActivityResult, which branches on the request code. The pending camera photo path lives in
 * MediaStoreCompat and is carried through saved instance state so a capture can still be read
 * after recreation.
 */
package com.ja.openchat.ui.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.ja.openchat.R;
import com.ja.openchat.ui.base.JaBaseActivity;
import com.zy.openchat.App;
import com.zy.openchat.Constants;
import com.zy.openchat.core.manager.ChatExCacheManager;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.util.CaptureStrategy;
import com.zy.openchat.util.MediaStoreCompat;
import com.zy.openchat.util.MediaUtils;

import java.util.List;

/**
 * 设置聊天背景
 */
public class SettingBackgroudActivity extends JaBaseActivity{
    /**
     * Read from the "chat" extra in initData; null selects the no-chat mode, which changes the
     * title, shows the apply-to-all button and makes results store under chat id -1.
     */
    private ChatInfo          chatInfo;
    /**
     * ButterKnife routes all four layout clicks here. The camera branch creates MediaStoreCompat
     * lazily and keeps it, because the same instance must resolve the captured file later in
     * onActivityResult.
     */
    @OnClick(value = { R.id.chooseBgLayout, R.id.albumBgLayout, R.id.cameraBgLayout, R.id.bgAllBtn })
    void onClick(View view){
        switch (view.getId()) {
            case R.id.chooseBgLayout:
                Intent intent = new Intent(this, ChooseBackgoundActivity.class);
                startActivityForResult(intent, REQUEST_CHOOSE_CODE);
                break;
            case R.id.albumBgLayout://选择图片
                MediaUtils.choosePhoto(this,true);
                break;
            case R.id.cameraBgLayout:
                if (mediaStoreCompat == null) {
                    mediaStoreCompat = new MediaStoreCompat(this);
                }
                mediaStoreCompat.setCaptureStrategy(new CaptureStrategy(true, App.getInstanse().getPackageName()+".utilcode.fileprovider"
                        , Constants.userImagePath()));
                startActivityForResult(mediaStoreCompat.dispatchCaptureImageIntent(this), REQUEST_CAMERA_CODE);
                break;
            case R.id.bgAllBtn://全部聊天应用此背景
                // This button is visible only when chatInfo is null, so it spreads the background
                // saved under chat id -1 to every chat view.
                ChatExCacheManager.getChatExCacheManager().applyGlobalBgToAllChatView();
                ToastUtils.showShort(getString(R.string.all_chat_bg_success));
                break;
        }
    }
    /**
     * Stays null until the camera is first used or restored state carries a photo path.
     */
    private MediaStoreCompat mediaStoreCompat;

    /**
     * The two request codes identify the chooser and the camera; album results carry neither and
     * fall to the final branch of onActivityResult.
     */
    public final static int REQUEST_CAMERA_CODE = 1012;

    public final static     int            REQUEST_CHOOSE_CODE = 1011;

    public static void start(Activity context){
        start(context,null);
    }

    public static void start(Activity context, ChatInfo chatInfo){
        Intent intent = new Intent();
        intent.setClass(context, SettingBackgroudActivity.class);
        // A null chatInfo still adds the key, and getParcelableExtra then yields null, which
        // initData treats as the no-chat mode.
        intent.putExtra("chat",chatInfo);
        context.startActivity(intent);
    }

    @Override
    protected boolean isHaveButterKnife() {
        return true;
    }

    @BindView(R.id.bgAllBtn)
    View bgAllBtn;

    @Override
    public void initData() {
        if(getIntent() != null) {
            chatInfo = getIntent().getParcelableExtra("chat");
        }
        if (null == chatInfo) {
            setTitle(getString(R.string.chat_background));
            bgAllBtn.setVisibility(View.VISIBLE);
        } else {
            setTitle(getString(R.string.set_current_chat_bg));
            bgAllBtn.setVisibility(View.GONE);
        }
        doButtonClick();
    }

    @Override
    public void setTitle(String titleStr) {
        TextView titleTextView = findViewById(R.id.tv_bar_title);
        if (null != titleTextView) {
            titleTextView.setText(titleStr);
        }
    }

    /**
     * isHaveBackButton returns true in this class, so the hide branch runs only when a subclass
     * overrides it.
     */
    private void doButtonClick() {
        View backButton = findViewById(R.id.iv_bar_back);

        if (null != backButton) {
            if (isHaveBackButton()) {
                backButton.setVisibility(View.VISIBLE);
                backButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            } else {
                backButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mediaStoreCompat != null) {
            // Keeps the pending capture path so the camera result can still be resolved if this
            // activity is recreated while the camera app is open.
            outState.putString("cameraPhotoPath", mediaStoreCompat.getCurrentPhotoPath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String cameraPhotoPath = savedInstanceState.getString("cameraPhotoPath");
        // Rebuilds the helper only when none exists yet, so an instance created in this lifetime
        // keeps its own path.
        if (mediaStoreCompat == null && cameraPhotoPath != null) {
            mediaStoreCompat = new MediaStoreCompat(this);
            mediaStoreCompat.setCurrentPhotoPath(cameraPhotoPath);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chooser returns a background id in "result"; an empty or missing id clears the
        // background instead. Example: chatInfo id 5 with bgId "" calls cleanChatBgWithChatId(5),
        // then reopens chat 5 and finishes.
        if (requestCode == REQUEST_CHOOSE_CODE && resultCode == RESULT_OK) {
            String bgId       = data.getStringExtra("result");
            if (null != chatInfo) {
                if (!TextUtils.isEmpty(bgId)) {
                    ChatExCacheManager.getChatExCacheManager().setChatBg(chatInfo.id, bgId);
                } else {
                    ChatExCacheManager.getChatExCacheManager().cleanChatBgWithChatId(chatInfo.id);
                }

                ChatActivity.startActivity(this, chatInfo);
                finish();
            } else {
                if (!TextUtils.isEmpty(bgId)) {
                    ChatExCacheManager.getChatExCacheManager().setChatBg(-1, bgId);
                } else {
                    ChatExCacheManager.getChatExCacheManager().cleanChatBgWithChatId(-1);
                }
            }
        }else if(requestCode == REQUEST_CAMERA_CODE && resultCode == RESULT_OK) {//拍摄完成
            //获取保存图片的本地地址
            String localPath =  mediaStoreCompat.onActivityResultForImage(data);
            //通过图片路径设置背景
            if(!TextUtils.isEmpty(localPath)) {
                if (null != chatInfo) {
                    ChatExCacheManager.getChatExCacheManager().setChatBg(chatInfo.id, localPath);
                    ChatActivity.startActivity(this, chatInfo);
                    finish();
                } else {
                    ChatExCacheManager.getChatExCacheManager().setChatBg(-1, localPath);
                }
            }
        }
        else{
            // Every other request code lands here, including the album picker started by
            // MediaUtils.choosePhoto; only the first returned file is used as the background.
            List<String> files =  MediaUtils.getResultAlbumData(this,requestCode,resultCode,data);
            if(files != null && files.size() > 0) {
                if (null != chatInfo) {
                    ChatExCacheManager.getChatExCacheManager().setChatBg(chatInfo.id, files.get(0));
                    ChatActivity.startActivity(this, chatInfo);
                    finish();
                } else {
                    ChatExCacheManager.getChatExCacheManager().setChatBg(-1, files.get(0));
                }
            }
        }
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_setting_backgound;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    protected boolean isHaveBackButton() {
        return true;
    }
}
