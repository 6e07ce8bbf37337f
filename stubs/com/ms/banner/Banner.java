// Stand-in for the Banner library (com.ms.banner): a ViewPager with one page per item that turns every few seconds.
package com.ms.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class Banner extends ViewPager {
    private static final long TURN_DELAY_MS = 3000;
    private List<?> items;
    private com.ms.banner.c.a<Object> creator;
    private int startPage;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            setCurrentItem((getCurrentItem() + 1) % items.size(), true);
            postDelayed(this, TURN_DELAY_MS);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the pages: one per item, each built by holderCreator. */
    @SuppressWarnings("unchecked")
    public <T> Banner v(List<T> data, com.ms.banner.c.a<T> holderCreator) {
        items = data;
        creator = (com.ms.banner.c.a<Object>) holderCreator;
        return this;
    }

    /** Keeps this many pages alive. */
    public Banner u(int count) {
        setOffscreenPageLimit(Math.max(1, count - 1));
        return this;
    }

    /** The page shown first. */
    public Banner r(int position) {
        startPage = position;
        return this;
    }

    /** Builds the pages, shows the start page and starts turning. */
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
        setCurrentItem(startPage, false);
        removeCallbacks(turn);
        postDelayed(turn, TURN_DELAY_MS);
        return this;
    }
}
