// Stand-in for LQREmojiLibrary (com.lqr.emoji), as OpenChat uses it: only the members that OpenChat calls.
package com.lqr.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zy.openchat.core.model.sticker.StickerInfo;

import java.util.List;

/**
 * The emoji panel: a grid of the Unicode "Emoticons" block (U+1F600..U+1F64F) with a delete key, and, when stickers
 * are visible, a second tab with the saved stickers of StickerManager (tap to pick, long tap to remove).
 */
public class EmotionLayout extends LinearLayout {
    private static final int FIRST_EMOJI = 0x1F600;
    private static final int LAST_EMOJI = 0x1F64F;
    private static final String DELETE_KEY = "/DEL";

    private final GridView emojiGrid;
    private final GridView stickerGrid;
    private final LinearLayout tabs;
    private IEmotionSelectedListener listener;

    public EmotionLayout(Context context) {
        this(context, null);
    }

    public EmotionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int dp = (int) getResources().getDisplayMetrics().density;

        emojiGrid = grid(context, 8);
        emojiGrid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return LAST_EMOJI - FIRST_EMOJI + 2;
            }

            @Override
            public String getItem(int position) {
                int codePoint = FIRST_EMOJI + position;
                return codePoint > LAST_EMOJI ? DELETE_KEY : "0x" + Integer.toHexString(codePoint);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView cell = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(26);
                cell.setMinHeight(44 * dp);
                int codePoint = FIRST_EMOJI + position;
                cell.setText(codePoint > LAST_EMOJI ? "⌫" : new String(Character.toChars(codePoint)));
                return cell;
            }
        });
        emojiGrid.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onEmojiSelected((String) parent.getItemAtPosition(position));
            }
        });

        stickerGrid = grid(context, 4);
        stickerGrid.setVisibility(GONE);
        final List<StickerInfo> stickers = StickerManager.getInstance().getStickers();
        stickerGrid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return stickers.size();
            }

            @Override
            public StickerInfo getItem(int position) {
                return stickers.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView cell = convertView != null ? (ImageView) convertView : new ImageView(parent.getContext());
                cell.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 72 * dp));
                cell.setPadding(6 * dp, 6 * dp, 6 * dp, 6 * dp);
                IImageLoader loader = LQREmotionKit.getImageLoader();
                if (loader != null) {
                    loader.displayImage(parent.getContext(), StickerManager.getInstance().getStickerBitmapUri(getItem(position)), cell);
                }
                return cell;
            }
        });
        stickerGrid.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onStickerSelected(stickers.get(position));
            }
        });
        stickerGrid.setOnItemLongClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onStickerRemoved(stickers.get(position));
            }
            return true;
        });

        tabs = new LinearLayout(context);
        tabs.addView(tab(context, "\uD83D\uDE00", emojiGrid, dp));
        tabs.addView(tab(context, "★", stickerGrid, dp));

        addView(emojiGrid, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(stickerGrid, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static GridView grid(Context context, int columns) {
        GridView grid = new GridView(context);
        grid.setNumColumns(columns);
        return grid;
    }

    private TextView tab(Context context, String label, GridView page, int dp) {
        TextView tab = new TextView(context);
        tab.setText(label);
        tab.setTextSize(20);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(16 * dp, 6 * dp, 16 * dp, 6 * dp);
        tab.setOnClickListener(v -> {
            emojiGrid.setVisibility(page == emojiGrid ? VISIBLE : GONE);
            stickerGrid.setVisibility(page == stickerGrid ? VISIBLE : GONE);
            ((BaseAdapter) page.getAdapter()).notifyDataSetChanged();
        });
        return tab;
    }

    public void setEmotionSelectedListener(IEmotionSelectedListener listener) {
        this.listener = listener;
    }

    /** Shows or hides the sticker tab (and the tab bar with it). */
    public void setStickerVisible(boolean visible) {
        tabs.setVisibility(visible ? VISIBLE : GONE);
        if (!visible) {
            emojiGrid.setVisibility(VISIBLE);
            stickerGrid.setVisibility(GONE);
        }
    }

    /** This panel has no "add sticker" button, so there is nothing to hide. */
    public void setEmotionAddVisiable(boolean visible) {
    }

    /** This panel has no settings button, so there is nothing to hide. */
    public void setEmotionSettingVisiable(boolean visible) {
    }

    /** Stops reporting taps; the panel is going away. */
    public void destory() {
        listener = null;
    }
}
