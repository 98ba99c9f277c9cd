/*
 * A popup attached to an anchor that lists topics using CircleTopicAdapter. The topic list and the
 * selection listener are set from outside. The list is handed to the adapter when the popup is
 * created. A click on a row reports that topic and its position to the listener and then closes
 * the popup.
 */
package com.ja.openchat.ui.found;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ja.openchat.R;
import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zy.openchat.core.model.circle.CircleTopicInfo;

import java.util.List;

public class CircleTopicAttachDialog extends AttachPopupView {
    private List<CircleTopicInfo> mTopicInfos;
    private OnItemSelectListener<CircleTopicInfo> mListener;

    public CircleTopicAttachDialog(Context context) {
        super(context);
    }

    /**
     * The list is only read in onCreate, so it must be set before the popup is created to show up.
     */
    public void setTopicInfos(List<CircleTopicInfo> topicInfos) {
        mTopicInfos = topicInfos;
    }

    public void setListener(OnItemSelectListener<CircleTopicInfo> listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        CircleTopicAdapter adapter = new CircleTopicAdapter(mTopicInfos);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                // The item is looked up from the adapter at the clicked position. The popup is
                // dismissed even when no listener is set.
                if (mListener != null) mListener.onItemSelect(adapter.getItem(position), position);
                dismiss();
            }
        });
    }

    @Override
    protected int getPopupWidth() {
        // The width and max width are both the full app width, so the popup spans the screen and
        // is not clamped narrower.
        return XPopupUtils.getAppWidth(getContext());
    }

    @Override
    protected int getMaxWidth() {
        return XPopupUtils.getAppWidth(getContext());
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_circle_top_attach_popu;
    }
}
