// Stand-in for Android-Image-Cropper (com.theartofdev.edmodo.cropper): an ImageView holding a draggable crop rectangle in bitmap pixels.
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

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CropImageView extends ImageView {

    public enum Guidelines {OFF, ON_TOUCH, ON}

    public interface OnSetCropOverlayMovedListener {
        /** The crop rectangle in the displayed image's coordinates (bitmap pixels times the display scale). */
        void onCropOverlayMoved(Rect rect);
    }

    private static final int NONE = 0, LEFT = 1, TOP = 2, RIGHT = 3, BOTTOM = 4, MOVE = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private Bitmap bitmap;
    private final RectF crop = new RectF(); // in bitmap pixels
    private int aspectX, aspectY; // 0: free
    private Guidelines guidelines = Guidelines.ON_TOUCH;
    private OnSetCropOverlayMovedListener listener;
    private int dragging = NONE;
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        setScaleType(ScaleType.FIT_CENTER);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        if (bm != null) {
            crop.set(0, 0, bm.getWidth(), bm.getHeight());
            fitAspect(crop);
        } else {
            crop.setEmpty();
        }
        changed();
    }

    /** Decodes the content or file Uri off the main thread and shows it on the main thread. */
    public void setImageUriAsync(Uri uri) {
        Context context = getContext();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap decoded = null;
            try (InputStream in = uri.getScheme() == null || "file".equals(uri.getScheme())
                    ? new FileInputStream(uri.getPath())
                    : context.getContentResolver().openInputStream(uri)) {
                decoded = in == null ? null : BitmapFactory.decodeStream(in);
            } catch (IOException | SecurityException e) {
                e.printStackTrace();
            }
            Bitmap result = decoded;
            if (result != null) {
                main.post(() -> setImageBitmap(result));
            }
        }, "CropImageView-load").start();
    }

    /** Fixes the crop rectangle's aspect ratio; the rectangle becomes the largest centred one. */
    public void q(int aspectX, int aspectY) {
        if (aspectX <= 0 || aspectY <= 0) {
            throw new IllegalArgumentException("aspect ratio must be positive");
        }
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        if (bitmap != null) {
            crop.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            fitAspect(crop);
            changed();
        }
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    public void setOnSetCropOverlayMovedListener(OnSetCropOverlayMovedListener listener) {
        this.listener = listener;
    }

    /** The crop rectangle in bitmap pixels. */
    public Rect getCropRect() {
        Rect r = new Rect();
        crop.round(r);
        return r;
    }

    /** Clamps the rectangle to the image and, with a fixed aspect, shrinks it about its centre to that aspect. */
    public void setCropRect(Rect rect) {
        if (bitmap == null) {
            return;
        }
        RectF r = new RectF(rect);
        if (!r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            return;
        }
        fitAspect(r);
        crop.set(r);
        changed();
    }

    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        Rect r = getCropRect();
        return Bitmap.createBitmap(bitmap, r.left, r.top, Math.max(1, r.width()), Math.max(1, r.height()));
    }

    /** Shrinks r about its centre to the fixed aspect, if one is set. */
    private void fitAspect(RectF r) {
        if (aspectX <= 0 || aspectY <= 0) {
            return;
        }
        float w = r.width(), h = r.height();
        if (w * aspectY > h * aspectX) {
            w = h * aspectX / aspectY;
        } else {
            h = w * aspectY / aspectX;
        }
        float cx = r.centerX(), cy = r.centerY();
        r.set(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
    }

    // Display mapping, as FIT_CENTER draws the bitmap.
    private float scale() {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (bitmap == null || w <= 0 || h <= 0) {
            return 1f;
        }
        return Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
    }

    private float offsetX() {
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - bitmap.getWidth() * scale()) / 2;
    }

    private float offsetY() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - bitmap.getHeight() * scale()) / 2;
    }

    private void changed() {
        invalidate();
        if (listener != null && bitmap != null) {
            float s = scale();
            listener.onCropOverlayMoved(new Rect(Math.round(crop.left * s), Math.round(crop.top * s),
                    Math.round(crop.right * s), Math.round(crop.bottom * s)));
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
        if (bitmap == null) {
            return;
        }
        float s = scale(), ox = offsetX(), oy = offsetY();
        float l = ox + crop.left * s, t = oy + crop.top * s, r = ox + crop.right * s, b = oy + crop.bottom * s;
        paint.setColor(0xFFFFFFFF);
        paint.setStrokeWidth(2 * density);
        canvas.drawRect(l, t, r, b, paint);
        if (guidelines == Guidelines.ON || (guidelines == Guidelines.ON_TOUCH && dragging != NONE)) {
            paint.setStrokeWidth(density);
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(l + (r - l) * i / 3, t, l + (r - l) * i / 3, b, paint);
                canvas.drawLine(l, t + (b - t) * i / 3, r, t + (b - t) * i / 3, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }
        float s = scale();
        float x = (event.getX() - offsetX()) / s, y = (event.getY() - offsetY()) / s; // bitmap pixels
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = handleAt(x, y, 24 * density / s);
                lastX = x;
                lastY = y;
                if (dragging != NONE && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                invalidate();
                return dragging != NONE;
            case MotionEvent.ACTION_MOVE:
                if (dragging != NONE) {
                    drag(x - lastX, y - lastY, 32 * density / s);
                    lastX = x;
                    lastY = y;
                    changed();
                }
                return dragging != NONE;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean was = dragging != NONE;
                dragging = NONE;
                invalidate();
                return was;
            default:
                return dragging != NONE;
        }
    }

    /** Which edge (within slop) or the inside is under the point. */
    private int handleAt(float x, float y, float slop) {
        boolean inY = y > crop.top - slop && y < crop.bottom + slop;
        boolean inX = x > crop.left - slop && x < crop.right + slop;
        if (inY && Math.abs(x - crop.left) <= slop) return LEFT;
        if (inY && Math.abs(x - crop.right) <= slop) return RIGHT;
        if (inX && Math.abs(y - crop.top) <= slop) return TOP;
        if (inX && Math.abs(y - crop.bottom) <= slop) return BOTTOM;
        return crop.contains(x, y) ? MOVE : NONE;
    }

    private void drag(float dx, float dy, float minSize) {
        float bw = bitmap.getWidth(), bh = bitmap.getHeight();
        float l = crop.left, t = crop.top, r = crop.right, b = crop.bottom;
        float minW = Math.min(minSize, bw), minH = Math.min(minSize, bh);
        boolean fixed = aspectX > 0 && aspectY > 0;
        switch (dragging) {
            case LEFT: l = clamp(l + dx, 0, r - minW); break;
            case RIGHT: r = clamp(r + dx, l + minW, bw); break;
            case TOP: t = clamp(t + dy, 0, b - minH); break;
            case BOTTOM: b = clamp(b + dy, t + minH, bh); break;
            default:
                dx = clamp(dx, -l, bw - r);
                dy = clamp(dy, -t, bh - b);
                l += dx; r += dx; t += dy; b += dy;
        }
        if (fixed && (dragging == TOP || dragging == BOTTOM)) {
            float w = (b - t) * aspectX / aspectY;
            if (w > bw) { // too tall for the image's width: give back height at the dragged edge
                w = bw;
                float h = w * aspectY / aspectX;
                if (dragging == TOP) t = b - h; else b = t + h;
            }
            float cx = clamp((l + r) / 2, w / 2, bw - w / 2);
            l = cx - w / 2;
            r = cx + w / 2;
        } else if (fixed && (dragging == LEFT || dragging == RIGHT)) {
            float h = (r - l) * aspectY / aspectX;
            if (h > bh) {
                h = bh;
                float w = h * aspectX / aspectY;
                if (dragging == LEFT) l = r - w; else r = l + w;
            }
            float cy = clamp((t + b) / 2, h / 2, bh - h / 2);
            t = cy - h / 2;
            b = cy + h / 2;
        }
        crop.set(l, t, r, b);
    }

    private static float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(max, v));
    }
}
