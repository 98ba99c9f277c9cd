// Stand-in for the picture editor (com.vachel.editor): only the members that OpenChat calls. Opens the picture
// named by the "image_uri" extra in a PictureEditView with drawing, undo and (if mSupportEmoji) a sticker panel
// from getStickerLayout(); "done" saves it.
package com.vachel.editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.InputStream;

public class PictureEditActivity extends AppCompatActivity implements IEditSave {

    private static final int MAX_SIDE = 2048;

    protected boolean mSupportEmoji;
    protected PictureEditView mPictureEditView;
    private FrameLayout stickerPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        mPictureEditView = new PictureEditView(this);
        mPictureEditView.setImageBitmap(loadBitmap((Uri) getIntent().getParcelableExtra("image_uri")));
        root.addView(mPictureEditView, new FrameLayout.LayoutParams(-1, -1));

        LinearLayout topBar = new LinearLayout(this);
        TextView cancel = textButton(getString(android.R.string.cancel));
        cancel.setId(getResources().getIdentifier("tv_cancel", "id", getPackageName()));
        cancel.setOnClickListener(v -> finish());
        topBar.addView(cancel, new LinearLayout.LayoutParams(-2, -2));
        topBar.addView(new View(this), new LinearLayout.LayoutParams(0, 0, 1f));
        TextView done = textButton(getString(android.R.string.ok));
        done.setOnClickListener(v -> clickDone());
        topBar.addView(done, new LinearLayout.LayoutParams(-2, -2));
        root.addView(topBar, new FrameLayout.LayoutParams(-1, -2, Gravity.TOP));

        LinearLayout bottom = new LinearLayout(this);
        bottom.setOrientation(LinearLayout.VERTICAL);
        stickerPanel = new FrameLayout(this);
        stickerPanel.setVisibility(View.GONE);
        bottom.addView(stickerPanel, new LinearLayout.LayoutParams(-1, -2));
        LinearLayout tools = new LinearLayout(this);
        // Only drawing, undo and stickers are offered in this stub, while the library's editor
        // also has text, mosaic and crop tools.
        ImageButton doodle = toolButton(android.R.drawable.ic_menu_edit);
        doodle.setOnClickListener(v -> {
            mPictureEditView.setDoodleEnabled(!mPictureEditView.isDoodleEnabled());
            v.setActivated(mPictureEditView.isDoodleEnabled());
            stickerPanel.setVisibility(View.GONE);
        });
        tools.addView(doodle);
        ImageButton undo = toolButton(android.R.drawable.ic_menu_revert);
        undo.setOnClickListener(v -> mPictureEditView.undo());
        tools.addView(undo);
        View stickers = mSupportEmoji ? getStickerLayout() : null;
        if (stickers != null) {
            stickerPanel.addView(stickers, new FrameLayout.LayoutParams(-1, -2));
            ImageButton sticker = toolButton(android.R.drawable.ic_menu_gallery);
            sticker.setOnClickListener(v -> stickerPanel.setVisibility(
                    stickerPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
            tools.addView(sticker);
        }
        bottom.addView(tools, new LinearLayout.LayoutParams(-1, -2));
        root.addView(bottom, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        setContentView(root);
    }

    /** Called before the screen is built, to set options such as mSupportEmoji. */
    public void initData() {
    }

    /** The sticker panel, shown when mSupportEmoji is set; none by default. */
    public View getStickerLayout() {
        return null;
    }

    /** Puts a sticker of that size on the picture and returns its view, to load the sticker into. */
    public ImageView onImage(int width, int height) {
        stickerPanel.setVisibility(View.GONE);
        return mPictureEditView.addSticker(width, height);
    }

    protected void clickDone() {
        mPictureEditView.saveEdit(this);
    }

    /** Returns the saved picture's Uri as the result. */
    @Override
    public void onSaveSuccess(String path) {
        Intent data = new Intent();
        data.putExtra("image_uri", Uri.fromFile(new File(path)));
        setResult(RESULT_OK, data);
        finish();
    }

    private Bitmap loadBitmap(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private TextView textButton(String text) {
        TextView button = new TextView(this);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        return button;
    }

    private ImageButton toolButton(int icon) {
        ImageButton button = new ImageButton(this);
        button.setImageResource(icon);
        button.setBackgroundColor(Color.TRANSPARENT);
        return button;
    }
}
