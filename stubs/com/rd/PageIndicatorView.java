// Stand-in for PageIndicatorView (com.rd): one dot per page, the selected one darker.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius = 3 * getResources().getDisplayMetrics().density;
    private final float gap = 8 * getResources().getDisplayMetrics().density;
    private int count;
    private int selected;

    /**
     * Layout attributes are passed on but never read here, unlike the library, which takes
     * colours, radius and padding from them.
     */
    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        this.count = count;
        requestLayout();
    }

    public void setSelected(int position) {
        selected = position;
        invalidate();
    }

    private float dotsWidth() {
        return Math.max(0, count * (2 * radius + gap) - gap);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) Math.ceil(dotsWidth()), widthMeasureSpec),
                resolveSize((int) Math.ceil(2 * radius), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = (getWidth() - dotsWidth()) / 2 + radius;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selected ? 0xFF333333 : 0xFFCCCCCC);
            canvas.drawCircle(x + i * (2 * radius + gap), getHeight() / 2f, radius, paint);
        }
    }
}
