// Stand-in for the picture editor (com.vachel.editor): only the members that OpenChat calls. Shows the picture,
// takes finger drawing and movable stickers over it, and saves the result at the picture's own size.
package com.vachel.editor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureEditView extends FrameLayout {

    private final ImageView photoView;
    private final DoodleView doodleView;
    private Bitmap bitmap;
    private boolean doodleEnabled;

    public PictureEditView(Context context) {
        super(context);
        photoView = new ImageView(context);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(photoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        doodleView = new DoodleView(context);
        addView(doodleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        photoView.setImageBitmap(bitmap);
    }

    public void setDoodleEnabled(boolean enabled) {
        doodleEnabled = enabled;
    }

    public boolean isDoodleEnabled() {
        return doodleEnabled;
    }

    /** Takes back the last stroke. */
    public void undo() {
        if (!doodleView.paths.isEmpty()) {
            doodleView.paths.remove(doodleView.paths.size() - 1);
            doodleView.invalidate();
        }
    }

    /** Adds a sticker of the given size in the middle; it can be dragged. */
    @SuppressLint("ClickableViewAccessibility")
    public ImageView addSticker(int width, int height) {
        ImageView sticker = new ImageView(getContext());
        sticker.setScaleType(ImageView.ScaleType.FIT_CENTER);
        sticker.setOnTouchListener(new OnTouchListener() {
            private float lastX;
            private float lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    v.setTranslationX(v.getTranslationX() + event.getRawX() - lastX);
                    v.setTranslationY(v.getTranslationY() + event.getRawY() - lastY);
                }
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            }
        });
        addView(sticker, new LayoutParams(width, height, Gravity.CENTER));
        return sticker;
    }

    /** Draws the picture with the strokes and stickers on it into a JPEG file and tells the listener. */
    public void saveEdit(IEditSave listener) {
        if (bitmap == null || photoView.getDrawable() == null) {
            return;
        }
        RectF shown = new RectF(0, 0, photoView.getDrawable().getIntrinsicWidth(), photoView.getDrawable().getIntrinsicHeight());
        photoView.getImageMatrix().mapRect(shown);
        shown.offset(photoView.getLeft(), photoView.getTop());
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawBitmap(bitmap, 0, 0, null);
        if (shown.width() > 0 && shown.height() > 0) {
            canvas.scale(bitmap.getWidth() / shown.width(), bitmap.getHeight() / shown.height());
            canvas.translate(-shown.left, -shown.top);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child == photoView) {
                    continue;
                }
                canvas.save();
                canvas.translate(child.getLeft() + child.getTranslationX(), child.getTop() + child.getTranslationY());
                child.draw(canvas);
                canvas.restore();
            }
        }
        File dir = getContext().getExternalCacheDir() != null ? getContext().getExternalCacheDir() : getContext().getCacheDir();
        File file = new File(dir, "edit_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream stream = new FileOutputStream(file)) {
            out.compress(Bitmap.CompressFormat.JPEG, 95, stream);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        } finally {
            out.recycle();
        }
        listener.onSaveSuccess(file.getAbsolutePath());
    }

    private class DoodleView extends View {
        final List<Path> paths = new ArrayList<>();
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        DoodleView(Context context) {
            super(context);
            // Strokes are always red and of one width in this stub, while the library's editor
            // lets the user pick the drawing colour.
            paint.setColor(Color.RED);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (Path path : paths) {
                canvas.drawPath(path, paint);
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!doodleEnabled) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Path path = new Path();
                path.moveTo(event.getX(), event.getY());
                paths.add(path);
            } else if (!paths.isEmpty()) {
                paths.get(paths.size() - 1).lineTo(event.getX(), event.getY());
            }
            invalidate();
            return true;
        }
    }
}
