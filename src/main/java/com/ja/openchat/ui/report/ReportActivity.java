/*
 * Lets the user report another user: it lists reasons from a string array, asks for confirmation
 * on a tap, and then sends the chosen reason together with the user name and id read from the
 * launching intent. The HTTP callback turns the raw body into a ReportResult with Gson, and
 * onSuccess shows a toast based on that result. The toolbar and list fields are filled by
 * ReportActivity_ViewBinding.
 */
package com.ja.openchat.ui.report;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.ja.openchat.R;
import com.ja.openchat.data.ReportResult;
import com.ja.openchat.databinding.ActivityReportBinding;
import com.ja.openchat.http.HttpUtil;
import com.ja.openchat.ui.base.JaBaseActivity;
import com.ja.openchat.viewmodels.ReportViewModel;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.goldze.mvvmhabit.utils.ToastUtils;

public class ReportActivity extends JaBaseActivity<ActivityReportBinding, ReportViewModel> {
    public final static String KEY_USER_NAME = "username";
    public final static String KEY_USER_ID = "userid";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private String userName;
    private Long userId;

    /**
     * Launches the screen with the reported user's name and id as intent extras, which initData
     * reads back.
     */
    public static void start(Activity activity, String userName, long userId) {
        Intent intent = new Intent();
        intent.setClass(activity, ReportActivity.class);
        intent.putExtra(KEY_USER_NAME, userName);
        intent.putExtra(KEY_USER_ID, userId);
        activity.startActivity(intent);
    }

    @Override
    public void initData() {
        // A missing id extra falls back to 0. If there is no intent at all, both fields stay null.
        if (null != getIntent()) {
            userName = getIntent().getStringExtra(KEY_USER_NAME);
            userId = getIntent().getLongExtra(KEY_USER_ID, 0);
        }
    }

    @Override
    public void initView() {
        super.initView();
        TextView tvBarTitle = (TextView) toolbar.findViewById(R.id.tv_bar_title);
        tvBarTitle.setText(getString(R.string.report));

        String[] array = getResources().getStringArray(R.array.report_items);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        List<String> data = Arrays.asList(array);
        // Each tap opens a confirmation dialog, and the report is only sent when the positive
        // button is pressed.
        ReportAdapter adapter = new ReportAdapter(data, item -> {
            new AlertDialog.Builder(this).setTitle(R.string.report_confirm_title).setMessage(getString(R.string.report_confirm_tip))
                    .setPositiveButton(R.string.dialog_ok, (dialog, which) -> {
                        requestReport(item);
                        dialog.dismiss();
                    }).setNegativeButton(R.string.dialog_cancel, (dialog, which) -> dialog.dismiss()).show();
        });
        recyclerView.setAdapter(adapter);
    }

    private void requestReport(String reason) {
        HttpUtil.sendReport(reason, userName, userId, new AbsCallback<ReportResult>() {
            @Override
            public void onSuccess(Response response) {
                ReportResult result = (ReportResult) response.body();
                // Only a code of 0 counts as success. Any other code, or a null result, shows the
                // server's message when it has one and otherwise a generic error.
                if (null != result && result.code == 0) {
                    ToastUtils.showShort(getString(R.string.report_success_tip));
                } else {
                    if (null != result && !TextUtils.isEmpty(result.msg)){
                        ToastUtils.showShort(result.msg);
                    }else {
                        ToastUtils.showShort(getString(R.string.request_error));
                    }
                }
            }

            @Override
            public void onError(Response<ReportResult> response) {
                super.onError(response);
                // Transport or conversion failures land here and always show the generic error
                // text.
                ToastUtils.showShort(getString(R.string.request_error));
            }

            @Override
            public ReportResult convertResponse(okhttp3.Response response) throws Throwable {
                // The body is read once as a string and parsed with Gson. With no body, null is
                // returned and onSuccess then shows the generic error.
                if (null != response.body()) {
                    String result = response.body().string();
                    ReportResult reportResult = new Gson().fromJson(result, ReportResult.class);
                    return reportResult;
                }
                return null;
            }
        });
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_report;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    protected boolean isHaveButterKnife() {
        return true;
    }

    private static class ReportAdapter extends RecyclerView.Adapter<ReportViewHolder> {
        private final List<String> data = new ArrayList<>();
        private final OnItemClickListener listener;

        ReportAdapter(List<String> d, OnItemClickListener l) {
            // Copies the given list into its own ArrayList, so the fixed-size Arrays.asList view
            // passed in is not held.
            data.addAll(d);
            listener = l;
        }

        @NonNull
        @Override
        public ReportViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report, parent, false);
            return new ReportViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull ReportViewHolder holder, int position) {
            String item = data.get(position);
            holder.bind(item, listener);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    static class ReportViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        ReportViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_report);
        }

        public void bind(String item, OnItemClickListener listener) {
            textView.setText(item);
            // The listener is set again on every bind, so a recycled row reports the item it
            // currently shows.
            itemView.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String item);
    }
}
