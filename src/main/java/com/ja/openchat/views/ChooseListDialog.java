/*
 * Shows a list of strings as a bottom popup with an optional title and a cancel button. The static
 * helpers build the dialog and display it through XPopup. onCreate wires the RecyclerView to a
 * ChooseListAdapter that highlights the preselected row. Tapping a row reports its index and text
 * to the listener and closes the popup; cancel closes it without a callback.
 */
package com.ja.openchat.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ja.openchat.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.List;

public class ChooseListDialog extends BottomPopupView {
    private List<String> mData;
    private OnChooseListListener onChooseListListener;
    /**
     * -1 means no preselection, but the constructor always overwrites it with the caller's value.
     */
    private int choosePosition = -1;
    private String topTitle = null;

    /**
     * Overload without a title; it passes null, which hides the title row.
     */
    public static void showChooseListDialog(Context context, List<String> data, int choosePostion, OnChooseListListener listListener) {
        ChooseListDialog.showChooseListDialog(context, data, choosePostion, null, listListener);
    }

    public static void showChooseListDialog(Context context, List<String> data, int choosePostion, String title, OnChooseListListener listListener) {
        ChooseListDialog mChooseListDialog = new ChooseListDialog(context, data, choosePostion, title, listListener);
        // XPopup.Builder takes this custom view as the popup content and shows it.
        new XPopup.Builder(context)
                .asCustom(mChooseListDialog)
                .show();
    }

    public ChooseListDialog(Context context, List<String> data, int choosePostion, String title, OnChooseListListener onChooseListListener) {
        super(context);
        this.topTitle = title;
        this.mData = data;
        this.onChooseListListener = onChooseListListener;
        choosePosition = choosePostion;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        final ChooseListAdapter mAdapter = new ChooseListAdapter(mData, choosePosition);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The listener is optional, and the popup closes after a tap either way.
                if (onChooseListListener != null) {
                    onChooseListListener.onChoose(position, mAdapter.getItem(position));
                }
                dismiss();
            }
        });
        View cancelBtn = findViewById(R.id.cancle_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView topTitleText = findViewById(R.id.top_title_text);
        View topTitleLine = findViewById(R.id.top_title_line);
        // TextUtils.isEmpty is true for both null and "", so either value hides the title and its
        // divider line.
        if (!TextUtils.isEmpty(topTitle)) {
            topTitleText.setVisibility(View.VISIBLE);
            topTitleLine.setVisibility(View.VISIBLE);
            topTitleText.setText(topTitle);
        } else {
            topTitleText.setVisibility(View.GONE);
            topTitleLine.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getPopupWidth() {
        // The popup is 90% of the app width, e.g. 1080 px gives 972 px.
        return (int) (XPopupUtils.getAppWidth(getContext()) * .9);
    }

    @Override
    protected int getMaxHeight() {
        // The height cap is derived from the app width, not the height: an app 1080 px wide gives
        // a cap of 864 px.
        return (int) (XPopupUtils.getAppWidth(getContext()) * .8);
    }

    @Override
    public void setForegroundGravity(int foregroundGravity) {
        super.setForegroundGravity(foregroundGravity);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_choose_list;
    }

}
