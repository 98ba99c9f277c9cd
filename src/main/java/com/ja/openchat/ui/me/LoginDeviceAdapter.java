/*
 * Renders one row per login session: an icon chosen by platform type, or a remove icon in edit
 * mode, plus the device model, the app name with the system version, and the country with the last
 * active date.
 */
package com.ja.openchat.ui.me;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ja.openchat.R;
import com.zy.openchat.core.model.user.SessionInfo;
import com.zy.openchat.util.TimeUtils;

public class LoginDeviceAdapter extends BaseQuickAdapter<SessionInfo, BaseViewHolder> {

  /**
   * When true, every row shows the remove icon instead of its platform icon.
   */
  private boolean isInEditMode = false;

  public LoginDeviceAdapter() {
    super(R.layout.item_login_device);
  }

  public boolean isInEditMode() {
    return isInEditMode;
  }

  public void setInEditMode(boolean inEditMode) {
    isInEditMode = inEditMode;
    // Redraws all rows so the icon swap applies at once.
    notifyDataSetChanged();
  }

  @Override protected void convert(BaseViewHolder helper, SessionInfo item) {

    ImageView deviceIcon = helper.getView(R.id.device_icon);

    if (isInEditMode) {
      deviceIcon.setImageResource(R.drawable.ic_login_device_remove);
    } else {
      int platformType = item.getPlatformType();
      // Platform types 1 and 2 both get the PC icon, 3 gets the web icon, and any other value gets
      // the phone icon.
      switch (platformType) {
        case 1:
        case 2:
          deviceIcon.setImageResource(R.drawable.login_device_for_pc);
          break;
        case 3:
          deviceIcon.setImageResource(R.drawable.login_device_for_web);
          break;
        default:
          deviceIcon.setImageResource(R.drawable.login_device_for_phone);
          break;
      }
    }

    helper.setText(R.id.device_name, item.device_model);
    helper.setText(R.id.app_name, String.format("%s %s", getContext().getString(R.string.app_name),
        item.system_version));
    // last_active_date is in seconds; multiplying by 1000L gives milliseconds in long arithmetic,
    // so e.g. 1,700,000,000 becomes 1,700,000,000,000 without int overflow.
    helper.setText(R.id.session_info, String.format("%s · %s", item.country,
        TimeUtils.getMsgFormatTimeForYYMMDD(item.last_active_date * 1000L)));
  }
}
