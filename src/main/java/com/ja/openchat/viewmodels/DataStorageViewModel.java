/*
 * Backs the data and storage settings page with observable fields bound to the layout. The
 * constructor loads the auto-download labels for mobile and Wi-Fi networks, plus three boolean
 * switches, from shared preferences through SPUtils. Each toggle command flips its switch, saves
 * the new value, then updates the field. When a LocalSettingEvent for either network key arrives
 * on the main thread, the matching label is rebuilt from preferences.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.ja.openchat.ui.me.MemoryDosageActivity;
import com.ja.openchat.ui.me.SettingManager;
import com.ja.openchat.ui.me.UseMobileNetworkActivity;
import com.zy.openchat.core.model.setting.LocalSettingEvent;
import com.zy.openchat.util.SPUtils;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DataStorageViewModel extends BaseViewModel {

    /**
     * Holds the display text of the auto-download types, for example "图片/视频", as built by
     * getNetworkValue.
     */
    public ObservableField<String> mobileNetworkLables = new ObservableField<>("");//使用移动网络自动下载的类型
    public ObservableField<String> wifiNetworkLables = new ObservableField<>("");//使用wifi网络自动下载的类型
    public ObservableField<Boolean> autoAutoSaveImage = new ObservableField<>(true);//自动保存到相册
    public ObservableField<Boolean> autoAutoSaveEditImage = new ObservableField<>(true);//自动保存编辑的图片
    public ObservableField<Boolean> autoAutoPlayGif = new ObservableField<>(true);//自动播放GIF
    /**
     * Separator placed between labels by getNetworkValue.
     */
    private final String SPE_LABLE = "/";

    public DataStorageViewModel(@NonNull Application application) {
        super(application);
        mobileNetworkLables.set(getNetworkValue("spu_use_mobile_network"));
        wifiNetworkLables.set(getNetworkValue("spu_use_wifi_network"));
        autoAutoSaveImage.set(SPUtils.getBoolean(getApplication(), "spu_auto_save_image", true));
        autoAutoSaveEditImage.set(SPUtils.getBoolean(getApplication(), "spu_auto_save_edit_image", true));
        autoAutoPlayGif.set(SPUtils.getBoolean(getApplication(), "spu_auto_play_gif", true));

    }

    /**
     * Builds the display string from the stored value by checking which digits it contains: 0 adds
     * 图片, 1 adds 视频 and 2 adds 文件, always in that order. The separator is inserted only when a
     * label already precedes it. For example, a value containing 0 and 2 gives "图片/文件", and an
     * empty value gives "". A missing key falls back to UseMobileNetworkActivity.ALL_OPEN.
     */
    private String getNetworkValue(String key) {
        String value = SPUtils.getString(getApplication(), key, UseMobileNetworkActivity.ALL_OPEN);
        String lables = "";
        if (!TextUtils.isEmpty(value)) {
            if (value.contains(String.valueOf(0))) lables += "图片";
            if (value.contains(String.valueOf(1))) {
                lables += (TextUtils.isEmpty(lables) ? "" : SPE_LABLE) + "视频";
            }
            if (value.contains(String.valueOf(2))) {
                lables += (TextUtils.isEmpty(lables) ? "" : SPE_LABLE) + "文件";
            }
        }
        return lables;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocalSettingEvent(LocalSettingEvent event) {
        // Events without a key, or with any other key, leave both labels unchanged.
        if (event != null && !TextUtils.isEmpty(event.SpuKey)) {
            if ("spu_use_mobile_network".equals(event.SpuKey)) {
                mobileNetworkLables.set(getNetworkValue("spu_use_mobile_network"));
            } else if ("spu_use_wifi_network".equals(event.SpuKey)) {
                wifiNetworkLables.set(getNetworkValue("spu_use_wifi_network"));
            }
        }
    }

    public BindingCommand toggleAutoSaveImage = new BindingCommand<>(()->{
        // The new value is saved to preferences before the field is set, so the stored state and
        // the shown state agree.
        boolean state = !autoAutoSaveImage.get();
        SPUtils.put(getApplication(), "spu_auto_save_image", state);
        autoAutoSaveImage.set(state);
    });

    public BindingCommand toggleAutoSaveEditImage = new BindingCommand<>(()->{
        boolean state = !autoAutoSaveEditImage.get();
        SPUtils.put(getApplication(), "spu_auto_save_edit_image", state);
        autoAutoSaveEditImage.set(state);
    });

    public BindingCommand togglAutoPlayGif = new BindingCommand<>(()->{
        boolean state = !autoAutoPlayGif.get();
        SPUtils.put(getApplication(), "spu_auto_play_gif", state);
        autoAutoPlayGif.set(state);
        // SettingManager.initPlayGif is called only after the new preference is saved.
        SettingManager.getInstance().initPlayGif();
    });


    //跳转到使用移动网络自动下载
    public BindingCommand btnOnClickMobileNetwork = new BindingCommand<>(()->{
        // Opens the same page as the Wi-Fi command; the only difference is the argument 0 passed
        // to newInstance, where the Wi-Fi command passes 1.
        startActivity(UseMobileNetworkActivity.class, UseMobileNetworkActivity.newInstance(0));
    });

    //跳转到使用wifi网络自动下载
    public BindingCommand btnOnClickWifiNetwork = new BindingCommand<>(()->{
        startActivity(UseMobileNetworkActivity.class, UseMobileNetworkActivity.newInstance(1));
    });

    //跳转到内存开销
    public BindingCommand memoryDosageClick = new BindingCommand<>(()->{
        // Opens the memory usage page with no extras.
        startActivity(MemoryDosageActivity.class);
    });

}
