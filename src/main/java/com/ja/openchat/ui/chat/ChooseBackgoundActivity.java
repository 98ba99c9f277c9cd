/*
 * Lets the user pick one chat background from a four-column grid and returns the choice to the
 * calling screen as an activity result. initData fills the adapter with ChatExCacheManager's
 * default list, with "shape_gray_background" placed first. Each cell's checkbox writes
 * currentChoosePosition, and the adapter reads that field while binding, so only one box stays
 * ticked. Tapping a cell opens a preview rather than selecting it. The save button reads
 * currentChoosePosition and returns an empty string for the first entry, or the entry's name for
 * any other cell.
 */
package com.ja.openchat.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ja.openchat.R;
import com.ja.openchat.ui.base.JaBaseActivity;
import com.zy.openchat.core.manager.ChatExCacheManager;

import java.util.List;

public class ChooseBackgoundActivity extends JaBaseActivity {

    @BindView(R.id.tv_ok_right)
    TextView tv_ok_right;

    public static final String RESULT = "result";

    /**
     * Adapter index of the ticked cell, or -1 when nothing is ticked; save refuses to finish while
     * it is -1.
     */
    private int currentChoosePosition = -1;

    @Override
    protected boolean isHaveButterKnife() {
        return true;
    }

    @Override
    public void initData() {
        setTitle(getString(R.string.choose_backgroun_image));
        tv_ok_right.setVisibility(View.VISIBLE);
        tv_ok_right.setText(getString(R.string.save_text));
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(backgoundAdapter);

        backgoundAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // A tap on the cell previews the whole list starting at the tapped index; only the
                // checkbox changes the selection.
                PreviewLocalImageActivity.previewMedia(ChooseBackgoundActivity.this, backgoundAdapter.getData(), position);
            }
        });
        List<String> list = ChatExCacheManager.defaultChatBgList();
        // Inserting at index 0 shifts every default entry up by one, so position 0 is the only
        // entry resolved as a drawable in convert, and the rest are resolved as mipmaps.
        list.add(0, "shape_gray_background");
        backgoundAdapter.setNewInstance(list);
        // Runs after the layout is set, so the back view exists when it is looked up.
        doButtonClick();
    }


    private RecyclerView recyclerView;


    private BaseQuickAdapter<String, BaseViewHolder> backgoundAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_choose_bg) {

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageView iv = helper.getView(R.id.imageView);
            // getIdentifier returns 0 for a name with no matching resource of that type.
            if (helper.getAdapterPosition() == 0) {
                iv.setImageResource(getResourceByDrawable(item));
            } else {
                iv.setImageResource(getResource(item));
            }
            CheckBox checkBox = helper.getView(R.id.checkbox);
            // The old listener is removed before setChecked, so a recycled holder does not fire
            // its previous listener during binding and overwrite currentChoosePosition.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(currentChoosePosition == helper.getAdapterPosition());
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        int oldPosition = currentChoosePosition;
                        currentChoosePosition = helper.getAdapterPosition();
                        if (currentChoosePosition != oldPosition) {
                            notifyItemChanged(oldPosition);
                        }
                    } else {
                        // Unticking the current cell leaves nothing selected.
                        currentChoosePosition = -1;
                    }
                }
            });
        }
    };

    @Override
    protected boolean isHaveBackButton() {
        return true;
    }

    @Override
    public void setTitle(String title) {
        TextView textView = findViewById(R.id.tv_bar_title);
        if (textView != null)
            textView.setText(title);
    }

 /**
  * isHaveBackButton returns true here, so the back view is shown and closes the screen without
  * setting a result.
  */
 private void doButtonClick() {
        View view = findViewById(R.id.iv_bar_back);
        if (view != null)
            if (isHaveBackButton()) {
                view.setVisibility(View.VISIBLE);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            } else {
                view.setVisibility(View.GONE);
            }
    }

    @OnClick(R.id.tv_ok_right)
    public void onClick() {
        if (currentChoosePosition == -1) {
            ToastUtils.showShort(getString(R.string.tick_background));
            return;
        }
        Intent intent = new Intent();
        // The first entry is returned as an empty string. Any other position returns its list
        // string; position 1, for example, returns the first default background.
        if (currentChoosePosition == 0) {
            intent.putExtra(RESULT, "");
        } else {
            intent.putExtra(RESULT, backgoundAdapter.getItem(currentChoosePosition));
        }
        setResult(RESULT_OK, intent);
        finish();

    }

    public int getResource(String iconName) {
        // The name is resolved at runtime against this package's mipmap resources.
        return getResources().getIdentifier(iconName, "mipmap", getPackageName());
    }

    public int getResourceByDrawable(String iconName) {
        return getResources().getIdentifier(iconName, "drawable", getPackageName());
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_choose_background;
    }
}
