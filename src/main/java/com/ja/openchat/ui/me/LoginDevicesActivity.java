/*
 * Lists the account's active sessions, with the current one in a fixed header and the rest in a
 * swipeable list; any listed session can be logged out from its swipe menu or, in edit mode, by a
 * tap. load fetches the sessions from TelegramManager and hands them to resetDevices, which splits
 * out the current session. terminateSession ends one session, or every other session when given
 * null, and calls load again on success so the screen reflects the server. The title-bar button
 * toggles edit mode, and a QR scanner can be opened whose result is passed on to MainActivity.
 */
package com.ja.openchat.ui.me;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.JsonObject;
import com.google.zxing.integration.android.IntentIntegrator;
import com.ja.openchat.R;
import com.ja.openchat.ui.MainActivity;
import com.ja.openchat.ui.base.JaBaseActivity;
import com.ja.openchat.ui.message.ScanActivity;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.user.SessionInfo;
import com.zy.openchat.core.model.user.TotalSessionsInfo;
import com.zy.openchat.util.Common;
import com.zy.openchat.util.ComplexSpannableStringUtils;
import com.zy.openchat.util.DensityUtil;

import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.utils.ToastUtils;

public class LoginDevicesActivity extends JaBaseActivity {
    @BindView(R.id.device_name)
    TextView device_name;
    @BindView(R.id.app_name)
    TextView app_name;
    @BindView(R.id.session_info)
    TextView session_info;
    @BindView(R.id.recyclerView)
    SwipeRecyclerView recyclerView;
    @BindView(R.id.itemLayout)
    View itemLayout;
    @BindView(R.id.computer_info)
    TextView computer_info;
    @BindView(R.id.tv_ok_right)
    TextView tv_ok_right;
    @BindView(R.id.bottom_line)
    View bottom_line;
    private LoginDeviceAdapter mAdapter;

    /**
     * Builds one right-side swipe action per row, as tall as the row and 75dp wide converted to
     * pixels; tapping it goes through the menu click listener set in initData, which maps the row
     * position to its session.
     */
    public final SwipeMenuCreator creator = (leftMenu, rightMenu, viewType) -> {
        SwipeMenuItem deleteItem = new SwipeMenuItem(this)
                .setBackgroundColorResource(R.color.color_fd4e57)
                .setText(getString(R.string.logout_session))
                .setTextColor(Color.WHITE)
                .setTextSize(13)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setWidth(DensityUtil.dp2px(75));
        rightMenu.addMenuItem(deleteItem);
    };

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_login_devices;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void initData() {
        setTitle(getString(R.string.device_text));
        tv_ok_right.setText(getString(R.string.edit_text));
        tv_ok_right.setTextColor(ContextCompat.getColor(this, R.color.login_btn_bg_color));
        tv_ok_right.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        tv_ok_right.setVisibility(View.VISIBLE);
        tv_ok_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit mode and swipe menus are kept mutually exclusive: entering edit mode
                // disables swiping, and the label flips between edit and finish to show which
                // state the next tap leads to.
                boolean inEditMode = !mAdapter.isInEditMode();
                recyclerView.setSwipeItemMenuEnabled(!inEditMode);
                mAdapter.setInEditMode(inEditMode);
                tv_ok_right.setText(inEditMode ? getString(R.string.finish_text) : getString(R.string.edit_text));
            }
        });
        bottom_line.setVisibility(View.INVISIBLE);

        computer_info.setText(ComplexSpannableStringUtils.getBuilder(getString(R.string.by_text))
                .append(String.format(" %s Desktop ", getString(R.string.app_name)))
                .setForegroundColor(ContextCompat.getColor(this, R.color.login_btn_bg_color))
                .append(getString(R.string.or_text))
                .append(String.format(" %s Web ", getString(R.string.app_name)))
                .setForegroundColor(ContextCompat.getColor(this, R.color.login_btn_bg_color))
                .append(String.format("%s\n%s", getString(R.string.link_text), getString(R.string.scan_qr_code)))
                .create());

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new LoginDeviceAdapter();
        recyclerView.setSwipeItemMenuEnabled(true);
        recyclerView.setSwipeMenuCreator(creator);
        // The position is an adapter row, so getItem returns a listed session and never the
        // current one, which resetDevices keeps out of the adapter.
        recyclerView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge bridge, int position) {
                terminateSession(mAdapter.getItem(position));
            }
        });
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Outside edit mode a tap on a row does nothing; in edit mode it ends that row's
                // session straight away, with no confirmation.
                if (mAdapter.isInEditMode()) {
                    terminateSession(mAdapter.getItem(position));
                }
            }
        });
        // Shown when the adapter has no rows, for example when the current session is the only
        // one.
        mAdapter.setEmptyView(R.layout.status_center_empty_view_wrap);

        load();
    }

    /**
     * Shows progress until a callback arrives. A null sessionInfo selects
     * terminateAllOtherSessions, which is how the log-out-all button reuses this path. Failure or
     * timeout shows a toast and leaves the list as it is, while success reloads it.
     */
    private void terminateSession(SessionInfo sessionInfo) {
        showProgress();
        TgResultBlock resultBlock = new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> extra, JsonObject jsonObject, TgResponse result) {
                hideProgress();
                // A null result counts as a failure, the same as ok being false.
                if (result == null || !result.ok) {
                    ToastUtils.showShort(getString(R.string.request_error));
                    return;
                }
                load();
            }

            @Override
            public void onTimeout(Map<String, Object> extra) {
                hideProgress();
                ToastUtils.showShort(getString(R.string.request_error));
            }
        };
        if (sessionInfo == null) {
            TelegramManager.getTelegramManager().terminateAllOtherSessions(LoginDevicesActivity.this, resultBlock);
        } else {
            TelegramManager.getTelegramManager().terminateSession(LoginDevicesActivity.this, sessionInfo.id, resultBlock);
        }
    }

    private void load() {
        // Only onResult updates the screen; a null result reaches resetDevices as a null list.
        TelegramManager.getTelegramManager().getActiveSessions(LoginDevicesActivity.this, new TgResultBlock<TotalSessionsInfo>() {
            @Override
            public void onResult(Map<String, Object> extra, JsonObject jsonObject, TotalSessionsInfo result) {
                resetDevices(result == null ? null : result.sessions);
            }

            @Override
            public void onTimeout(Map<String, Object> extra) {

            }
        });
    }

    // The current session is shown in its own header, the others in the list
    private void resetDevices(List<SessionInfo> sessions) {
        // A null or empty list returns before the adapter or header is touched, so whatever was
        // shown before stays on screen.
        if (Common.isEmpty(sessions)) {
            return;
        }
        SessionInfo current = null;
        for (SessionInfo sessionInfo : sessions) {
            if (sessionInfo.is_current) {
                current = sessionInfo;
                // Removing from the list inside the for-each works only because break follows at
                // once; going on with the loop would make the iterator throw
                // ConcurrentModificationException. The list passed in is changed in place.
                sessions.remove(sessionInfo);
                break;
            }
        }
        // The adapter gets only the non-current sessions; for example, three sessions with one
        // current one leave two rows.
        mAdapter.setNewInstance(sessions);
        if (current != null) {
            itemLayout.setVisibility(View.VISIBLE);
            device_name.setText(current.device_model);
            app_name.setText(String.format("%s %s", getString(R.string.app_name), current.system_version));
            session_info.setText(String.format("%s · %s", current.country , getString(R.string.currently_online)));
        } else {
            // Without a current session the header is hidden rather than left showing old text.
            itemLayout.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.logoutAllDeviceBtn, R.id.scan_qr_code_btn})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.logoutAllDeviceBtn:
                // null tells terminateSession to end every session except this one.
                terminateSession(null);
                break;
            case R.id.scan_qr_code_btn:
                // Sets up the ZXing scanner with ScanActivity as its capture screen, no prompt, no
                // beep, no saved barcode image and free rotation; the result comes back through
                // onActivityResult.
                IntentIntegrator intentIntegrator = new IntentIntegrator(this);
                intentIntegrator.setPrompt("");
                intentIntegrator.setBeepEnabled(false);
                intentIntegrator.setBarcodeImageEnabled(false);
                intentIntegrator.setOrientationLocked(false);
                intentIntegrator.setCaptureActivity(ScanActivity.class);
                intentIntegrator.initiateScan();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on, whatever its requestCode, so scan handling is shared with
        // MainActivity.
        MainActivity.onScanResult(LoginDevicesActivity.this, requestCode, resultCode, data);
    }

    @Override
    protected boolean isHaveButterKnife() {
        return true;
    }

}
