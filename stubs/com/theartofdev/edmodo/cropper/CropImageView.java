// Stand-in for Android-Image-Cropper (com.theartofdev.edmodo.cropper): an ImageView with a draggable crop
// rectangle kept in bitmap pixels.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class CropImageView extends ImageView {

    /** Guidelines are never drawn here. */
    public enum Guidelines {OFF}

    public interface OnSetCropOverlayMovedListener {
        /** The crop rectangle in bitmap pixels, as getCropRect() returns it. */
        void onCropOverlayMoved(Rect rect);
    }

    private static final int NONE = 0, LEFT = 1, TOP = 2, RIGHT = 3, BOTTOM = 4, MOVE = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF crop = new RectF(); // in bitmap pixels
    private Bitmap bitmap;
    private int aspectX, aspectY; // 0: free
    private OnSetCropOverlayMovedListener listener;
    private int dragging = NONE;
    private float lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFFFFFFF);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        resetCrop();
    }

    /** Decodes the image off the main thread and shows it on the main thread. */
    public void setImageUriAsync(Uri uri) {
        // Decodes the whole image at full size with no EXIF rotation, unlike the library, which
        // samples large images down and rotates them by their EXIF orientation.
        new Thread(() -> {
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                Bitmap bm = BitmapFactory.decodeStream(in);
                new Handler(Looper.getMainLooper()).post(() -> setImageBitmap(bm));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }

    /** Fixes the aspect ratio; the crop becomes the largest centred rectangle. */
    public void q(int aspectX, int aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        resetCrop();
    }

    /**
     * Empty here, so the argument is ignored and no guidelines are ever drawn, unlike the library,
     * where this mode decides when grid lines show over the crop window.
     */
    public void setGuidelines(Guidelines guidelines) {
    }

    public void setOnSetCropOverlayMovedListener(OnSetCropOverlayMovedListener listener) {
        this.listener = listener;
    }

    public Rect getCropRect() {
        Rect r = new Rect();
        crop.round(r);
        return r;
    }

    /** Clips the rectangle to the image and shrinks it about its centre to the fixed aspect. */
    public void setCropRect(Rect rect) {
        RectF r = new RectF(rect);
        if (bitmap != null && r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            fitAspect(r);
            crop.set(r);
            changed();
        }
    }

    public Bitmap getCroppedImage() {
        Rect r = getCropRect();
        return bitmap == null ? null : Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }

    private void resetCrop() {
        if (bitmap != null) {
            crop.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            fitAspect(crop);
            changed();
        }
    }

    private void fitAspect(RectF r) {
        if (aspectX > 0) {
            float w = Math.min(r.width(), r.height() * aspectX / aspectY);
            float h = w * aspectY / aspectX;
            r.inset((r.width() - w) / 2, (r.height() - h) / 2);
        }
    }

    /** Where FIT_CENTER draws the bitmap: {scale, left, top}. */
    private float[] mapping() {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float s = w > 0 && h > 0 ? Math.min(w / bitmap.getWidth(), h / bitmap.getHeight()) : 1;
        return new float[]{s, getPaddingLeft() + (w - bitmap.getWidth() * s) / 2,
                getPaddingTop() + (h - bitmap.getHeight() * s) / 2};
    }

    private void changed() {
        invalidate();
        if (listener != null && bitmap != null) {
            listener.onCropOverlayMoved(getCropRect());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        changed();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            float[] m = mapping();
            canvas.drawRect(m[1] + crop.left * m[0], m[2] + crop.top * m[0],
                    m[1] + crop.right * m[0], m[2] + crop.bottom * m[0], paint);
        }
    }

    /** Dragging an edge moves that edge; dragging inside moves the whole rectangle. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float[] m = mapping();
        float x = (event.getX() - m[1]) / m[0], y = (event.getY() - m[2]) / m[0]; // bitmap pixels
        float touchSize = 24 * getResources().getDisplayMetrics().density / m[0];
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = handleAt(x, y, touchSize);
                getParent().requestDisallowInterceptTouchEvent(dragging != NONE);
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging != NONE) {
                    drag(x - lastX, y - lastY, touchSize);
                    changed();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = NONE;
                break;
        }
        lastX = x;
        lastY = y;
        return dragging != NONE;
    }

    private int handleAt(float x, float y, float slop) {
        boolean inY = y > crop.top - slop && y < crop.bottom + slop;
        boolean inX = x > crop.left - slop && x < crop.right + slop;
        if (inY && Math.abs(x - crop.left) <= slop) return LEFT;
        if (inY && Math.abs(x - crop.right) <= slop) return RIGHT;
        if (inX && Math.abs(y - crop.top) <= slop) return TOP;
        if (inX && Math.abs(y - crop.bottom) <= slop) return BOTTOM;
        return crop.contains(x, y) ? MOVE : NONE;
    }

    /** With a fixed aspect, an edge drag resizes the other side about its centre. */
    private void drag(float dx, float dy, float minSize) {
        float bw = bitmap.getWidth(), bh = bitmap.getHeight();
        RectF r = new RectF(crop);
        switch (dragging) {
            case LEFT: r.left = Math.min(r.left + dx, r.right - minSize); break;
            case RIGHT: r.right = Math.max(r.right + dx, r.left + minSize); break;
            case TOP: r.top = Math.min(r.top + dy, r.bottom - minSize); break;
            case BOTTOM: r.bottom = Math.max(r.bottom + dy, r.top + minSize); break;
            default: r.offset(Math.max(-r.left, Math.min(bw - r.right, dx)), Math.max(-r.top, Math.min(bh - r.bottom, dy)));
        }
        if (aspectX > 0 && (dragging == LEFT || dragging == RIGHT)) {
            r.inset(0, (r.height() - r.width() * aspectY / aspectX) / 2);
        } else if (aspectX > 0 && dragging != MOVE) {
            r.inset((r.width() - r.height() * aspectX / aspectY) / 2, 0);
        }
        if (r.intersect(0, 0, bw, bh)) {
            fitAspect(r);
            crop.set(r);
        }
    }
}
