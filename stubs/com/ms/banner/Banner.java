// Stand-in for the Banner library (com.ms.banner): a ViewPager with one page per item that turns itself every few seconds.
package com.ms.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class Banner extends ViewPager {
    static final long TURN_DELAY_MS = 3000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> items = new ArrayList<>();
    private com.ms.banner.c.a<Object> creator;
    private int startPage;
    private boolean started;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int count = items.size();
            if (count > 1) {
                setCurrentItem((getCurrentItem() + 1) % count, true);
            }
            handler.postDelayed(this, TURN_DELAY_MS);
        }
    };

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the pages: one per item, each built by holderCreator. */
    @SuppressWarnings("unchecked")
    public <T> Banner v(List<T> data, com.ms.banner.c.a<T> holderCreator) {
        items.clear();
        items.addAll(data);
        creator = (com.ms.banner.c.a<Object>) holderCreator;
        return this;
    }

    /** Keeps this many pages alive, so the pages do not get rebuilt while turning. */
    public Banner u(int count) {
        setOffscreenPageLimit(Math.max(1, count - 1));
        return this;
    }

    /** The page shown first. */
    public Banner r(int position) {
        startPage = position;
        return this;
    }

    /** Builds the pages, shows the start page and starts turning automatically. */
    public Banner y() {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = creator.a(getContext(), position, items.get(position));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        if (startPage >= 0 && startPage < items.size()) {
            setCurrentItem(startPage, false);
        }
        started = true;
        handler.removeCallbacks(turn);
        handler.postDelayed(turn, TURN_DELAY_MS);
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started) {
            handler.removeCallbacks(turn);
            handler.postDelayed(turn, TURN_DELAY_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
