/*
 * A single-value slider that keeps its value within min..max and draws a grey track, an accent
 * fill up to the thumb, optional snap marks with a drawable under each, the thumb itself, and a
 * bubble above it showing the formatted value. Drawing and touch share one track geometry: xOf
 * turns a value into a pixel x and valueAt turns an x back into a value. Every change after
 * construction, whether from setProgress or a touch, goes through changeValue, which clamps,
 * redraws and reports to the listener.
 */
package com.obvazo.cdm.ahjvo.widget.range;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.obvazo.cdm.ahjvo.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * A one-thumb seek bar over rsb_min..rsb_max; with rsb_steps the thumb snaps to that many marks.
 */
public class RangeSeekBar extends View {
    /**
     * Read from XML with defaults 0 and 100; xOf and valueAt scale by max - min.
     */
    private final float min;
    private final float max;
    /**
     * Number of marks. Drawing and snapping both test steps > 1, so 0 or 1 means free movement
     * with no marks.
     */
    private final int steps;
    private float value;
    /**
     * The default pattern "0" shows whole numbers, so a value of 37.6 appears as "38".
     */
    private DecimalFormat format = new DecimalFormat("0");
    private OnRangeChangedListener listener;
    /**
     * Indexed by mark from the minimum. Entries past the last mark are never drawn, and marks past
     * the end of the list get only their dot.
     */
    private final List<Drawable> stepDrawables = new ArrayList<>();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density;
    private final float thumbRadius;
    /**
     * Space above the track kept for the value bubble; the bubble uses all of it but the bottom
     * 6dp.
     */
    private final float textAreaHeight;
    private final int accent;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
        min = a.getFloat(R.styleable.RangeSeekBar_rsb_min, 0f);
        max = a.getFloat(R.styleable.RangeSeekBar_rsb_max, 100f);
        steps = a.getInt(R.styleable.RangeSeekBar_rsb_steps, 0);
        a.recycle();
        value = min;
        density = getResources().getDisplayMetrics().density;
        // The radius also insets both ends of the track, so the thumb at min or max stays inside
        // the padding.
        thumbRadius = 10 * density;
        textAreaHeight = 28 * density;
        accent = ContextCompat.getColor(context, R.color.colorPrimary);
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public void setIndicatorTextDecimalFormat(String pattern) {
        format = new DecimalFormat(pattern);
        invalidate();
    }

    /** One drawable per mark, from the minimum up. */
    public void setStepsDrawable(List<Integer> drawableIds) {
        stepDrawables.clear();
        for (Integer id : drawableIds) {
            stepDrawables.add(ContextCompat.getDrawable(getContext(), id));
        }
        requestLayout();
        invalidate();
    }

    /** Moves the thumb (kept within the range) and tells the listener, with isFromUser false. */
    public void setProgress(float progress) {
        changeValue(progress, false);
    }

    public float getProgress() {
        return value;
    }

    private void changeValue(float v, boolean fromUser) {
        // Clamp example with min 0 and max 100: 120 becomes 100 and -5 becomes 0.
        value = Math.max(min, Math.min(max, v));
        invalidate();
        // The listener is called even when the clamped value is unchanged, for example on repeated
        // drags past an end.
        if (listener != null) {
            listener.onRangeChanged(this, value, value, fromUser);
        }
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackWidth() {
        // Kept at 1 px or more so that xOf and valueAt never divide by zero before layout gives
        // the view a width.
        return Math.max(1f, getWidth() - getPaddingRight() - thumbRadius - trackLeft());
    }

    private float xOf(float v) {
        // Example with min 0, max 100, and a track starting at 20 that is 200 px wide: value 25
        // maps to 20 + 0.25 × 200 = 70.
        return trackLeft() + (v - min) / (max - min) * trackWidth();
    }

    private float markValue(int i) {
        // Marks split the range evenly, so min 0, max 100 and 5 steps give 0, 25, 50, 75, 100.
        // Callers use it only when steps > 1.
        return min + (max - min) * i / (steps - 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The tallest mark drawable sets the extra height, and the 6dp gap is added only when that
        // height is positive.
        int marks = 0;
        for (Drawable d : stepDrawables) {
            marks = Math.max(marks, d.getIntrinsicHeight());
        }
        int h = (int) (textAreaHeight + thumbRadius * 2 + (marks > 0 ? marks + 6 * density : 0))
                + getPaddingTop() + getPaddingBottom();
        // Width follows the parent's spec. resolveSize takes an exact height as given and caps the
        // wanted height at an at-most limit.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Centre line shared by track, dots and thumb, just below the bubble area.
        float cy = getPaddingTop() + textAreaHeight + thumbRadius;
        float thumbX = xOf(value);
        float half = 2 * density;
        paint.setColor(Color.parseColor("#DDDDDD"));
        rect.set(trackLeft(), cy - half, trackLeft() + trackWidth(), cy + half);
        canvas.drawRoundRect(rect, half, half, paint);
        paint.setColor(accent);
        // Drawn after the grey track so the accent part covers it from the left end to the thumb.
        rect.set(trackLeft(), cy - half, thumbX, cy + half);
        canvas.drawRoundRect(rect, half, half, paint);
        for (int i = 0; steps > 1 && i < steps; i++) {
            float x = xOf(markValue(i));
            // The paint still holds the accent colour here, so the dots match the fill.
            canvas.drawCircle(x, cy, 3 * density, paint);
            if (i < stepDrawables.size()) {
                Drawable d = stepDrawables.get(i);
                int w = d.getIntrinsicWidth();
                // Each drawable hangs 6dp below the thumb's bottom edge and is centred on its
                // mark's x.
                int top = (int) (cy + thumbRadius + 6 * density);
                d.setBounds((int) (x - w / 2f), top, (int) (x + w / 2f), top + d.getIntrinsicHeight());
                d.draw(canvas);
            }
        }
        // The thumb comes after the marks so it covers any dot beneath it.
        paint.setColor(Color.WHITE);
        canvas.drawCircle(thumbX, cy, thumbRadius, paint);
        paint.setColor(accent);
        canvas.drawCircle(thumbX, cy, thumbRadius / 2, paint);
        // the value bubble above the thumb
        String text = format.format(value);
        // Half the bubble width: half the text width plus 6dp of padding on each side.
        float tw = paint.measureText(text) / 2 + 6 * density;
        rect.set(thumbX - tw, getPaddingTop(), thumbX + tw, getPaddingTop() + textAreaHeight - 6 * density);
        canvas.drawRoundRect(rect, 4 * density, 4 * density, paint);
        paint.setColor(Color.WHITE);
        // Shifting the baseline by -(descent + ascent) / 2 centres the text vertically in the
        // bubble.
        canvas.drawText(text, thumbX, rect.centerY() - (paint.descent() + paint.ascent()) / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the drag until the finger lifts or the
                // gesture is cancelled.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    // With only one thumb, isLeft is always reported as true.
                    listener.onStartTrackingTouch(this, true);
                }
                // A tap jumps the thumb straight to the touched spot, even without a following
                // move.
                changeValue(valueAt(event.getX()), true);
                return true;
            case MotionEvent.ACTION_MOVE:
                changeValue(valueAt(event.getX()), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Interception is handed back to the parent on both up and cancel, so the parent
                // does not stay blocked.
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) {
                    listener.onStopTrackingTouch(this, true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** The value under x, snapped to the nearest mark when the bar has marks. */
    private float valueAt(float x) {
        // Touches beyond either end of the track are clamped to fraction 0 or 1, which pins the
        // value to min or max.
        float fraction = Math.max(0f, Math.min(1f, (x - trackLeft()) / trackWidth()));
        // With 5 steps, a fraction of 0.6 rounds 2.4 down to mark 2, which is 50 on a 0..100 bar.
        // Without marks, the same touch gives 60.
        return steps > 1 ? markValue(Math.round(fraction * (steps - 1))) : min + fraction * (max - min);
    }
}
