/*
 * Lets the user choose which kinds of media download automatically, on mobile data or on Wi-Fi as
 * picked by the "type" extra. The choice is stored in a preference string listing the enabled
 * kinds, 0 for images, 1 for videos and 2 for files, joined by commas. initData reads that string
 * into four switches. Each switch click recomputes the string, saves it, reloads the download
 * settings and posts an event naming the preference key. The master media switch stays on whenever
 * any single kind is on.
 */
package com.ja.openchat.ui.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Switch;

import butterknife.BindView;

import com.ja.openchat.R;
import com.ja.openchat.ui.base.JaBaseActivity;
import com.zy.openchat.core.model.setting.LocalSettingEvent;
import com.zy.openchat.util.SPUtils;

import org.greenrobot.eventbus.EventBus;

public class UseMobileNetworkActivity extends JaBaseActivity {

    @BindView(R.id.autoDownloadMediaSwitch)
    Switch autoDownloadMediaSwitch;

    @BindView(R.id.autoDownloadImageSwitch)
    Switch autoDownloadImageSwitch;

    @BindView(R.id.autoDownloadVideoSwitch)
    Switch autoDownloadVideoSwitch;

    @BindView(R.id.autoDownloadFileSwitch)
    Switch autoDownloadFileSwitch;

    /**
     * Evaluates to "0,1,2", the default when nothing is stored, so all kinds start enabled.
     */
    public static final String ALL_OPEN = String.format("%d%s%d%s%d", 0, ",", 1, ",", 2);
    public static final String SPE_LABLE = ",";

    /**
     * 网络类型  mobile: 移动网络    wifi网络
     */
    private String networkType = "spu_use_mobile_network";

    /**
     * Type 0 opens the mobile data page; any other value opens the Wi-Fi page.
     */
    public static Bundle newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        return bundle;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_use_mobile_network;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void initData() {
        int type = 0;
        if (getIntent() != null) {
            type = getIntent().getIntExtra("type", 0);
        }
        setTitle(type == 0 ? getString(R.string.when_using_mobile_data) : getString(R.string.when_using_wifi));
        networkType = type == 0 ? "spu_use_mobile_network" : "spu_use_wifi_network";
        // An empty stored string turns every switch off. Any non-empty string turns the master
        // switch on, then each kind whose digit appears; for example, "0,2" turns on images and
        // files only.
        String value = SPUtils.getString(this, networkType, ALL_OPEN);
        autoDownloadMediaSwitch.setChecked(false);
        autoDownloadImageSwitch.setChecked(false);
        autoDownloadVideoSwitch.setChecked(false);
        autoDownloadFileSwitch.setChecked(false);
        if (!TextUtils.isEmpty(value)) {
            autoDownloadMediaSwitch.setChecked(true);
            if (value.contains(String.valueOf(0))) {
                autoDownloadImageSwitch.setChecked(true);
            }
            if (value.contains(String.valueOf(1))) {
                autoDownloadVideoSwitch.setChecked(true);
            }
            if (value.contains(String.valueOf(2))) {
                autoDownloadFileSwitch.setChecked(true);
            }
        }

        autoDownloadMediaSwitch.setOnClickListener(switchClick);
        autoDownloadImageSwitch.setOnClickListener(switchClick);
        autoDownloadVideoSwitch.setOnClickListener(switchClick);
        autoDownloadFileSwitch.setOnClickListener(switchClick);
    }

    private View.OnClickListener switchClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // These are the states after the click has already toggled the tapped switch.
            boolean openImage = autoDownloadImageSwitch.isChecked();
            boolean openVideo = autoDownloadVideoSwitch.isChecked();
            boolean openFile = autoDownloadFileSwitch.isChecked();
            switch (v.getId()) {

                case R.id.autoDownloadMediaSwitch:
                    // The master switch sets all three kinds to its new state.
                    openImage = autoDownloadMediaSwitch.isChecked();
                    autoDownloadImageSwitch.setChecked(openImage);
                    autoDownloadVideoSwitch.setChecked(openImage);
                    autoDownloadFileSwitch.setChecked(openImage);
                    openVideo = openImage = openFile = openImage;
                    break;
                case R.id.autoDownloadImageSwitch:
                    // Turning one kind on turns the master on. Turning it off turns the master off
                    // only when the other two are also off.
                    if (openImage) {
                        autoDownloadMediaSwitch.setChecked(true);
                    } else {
                        if (!openVideo && !openFile) {
                            autoDownloadMediaSwitch.setChecked(false);
                        }
                    }
                    break;
                case R.id.autoDownloadVideoSwitch:
                    if (openVideo) {
                        autoDownloadMediaSwitch.setChecked(true);
                    } else {
                        if (!openImage && !openFile) {
                            autoDownloadMediaSwitch.setChecked(false);
                        }
                    }
                    break;
                case R.id.autoDownloadFileSwitch:
                    if (openFile) {
                        autoDownloadMediaSwitch.setChecked(true);
                    } else {
                        if (!openImage && !openVideo) {
                            autoDownloadMediaSwitch.setChecked(false);
                        }
                    }
                    break;
            }
            // Rebuilds the stored string in a fixed order, adding a comma only after an earlier
            // entry. Images and files on gives "0,2", and all off gives an empty string.
            String downloadFileType = "";
            if (openImage) {
                downloadFileType += String.valueOf(0) + "";
            }
            if (openVideo) {
                downloadFileType += (TextUtils.isEmpty(downloadFileType) ? "" : SPE_LABLE) + 1;
            }
            if (openFile) {
                downloadFileType += (TextUtils.isEmpty(downloadFileType) ? "" : SPE_LABLE) + 2;
            }
            // Saves first, so the settings reload and the event listeners both see the new value.
            SPUtils.putString(getApplication(), networkType, downloadFileType);
            SettingManager.getInstance().initNetworkDownload();
            EventBus.getDefault().post(new LocalSettingEvent(networkType));
        }
    };

    @Override
    protected boolean isHaveButterKnife() {
        // Enables binding of the annotated switch fields, which initData and the click listener
        // read.
        return true;
    }
}
