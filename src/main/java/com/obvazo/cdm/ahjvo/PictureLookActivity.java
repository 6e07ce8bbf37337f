/*
 * Shows each record of "DATA" full screen in a ViewPager, starting at "current_position", with the
 * current page number over the total as the title. The delete button shows only when "MODIFY" is
 * true; deleting removes the record from the list and the repository, broadcasts the data-update
 * action and rebuilds the pages. readData is shared with PictureListActivity, so both screens
 * parse the same extra.
 */
package com.obvazo.cdm.ahjvo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.longscreen.base.BaseActivity;
import com.obvazo.cdm.ahjvo.bean.PhotoRealmBean;
import com.obvazo.cdm.ahjvo.util.BitmapSaver;
import com.obvazo.cdm.ahjvo.util.RecordRepository;

import java.util.List;

/**
 * Pages through "DATA" from "current_position"; with "MODIFY" the shown picture can be deleted.
 */
public class PictureLookActivity extends BaseActivity {
    @BindView(R.id.vp_look)
    ViewPager vp_look;
    @BindView(R.id.tv_look_title)
    TextView tv_look_title;
    @BindView(R.id.iv_look_delete)
    ImageView iv_look_delete;
    private List<PhotoRealmBean> data;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_picture_look;
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        data = readData(intent);
        // A missing "MODIFY" counts as false, which hides delete.
        iv_look_delete.setVisibility(intent.getBooleanExtra("MODIFY", false) ? View.VISIBLE : View.GONE);
        vp_look.setAdapter(new LookAdapter());
        vp_look.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle();
            }
        });
        // ViewPager clamps an out-of-range position to the available pages.
        vp_look.setCurrentItem(intent.getIntExtra("current_position", 0), false);
        // For position 0 the pager reports no page change, so the first title is set here.
        updateTitle();
        setOnClickListeners(new int[]{R.id.iv_look_back, R.id.iv_look_delete}, v -> {
            if (v.getId() == R.id.iv_look_back) {
                finish();
            } else if (!isRapidClick()) {
                deleteCurrent();
            }
        });
    }

    /** "DATA": the Gson list of PhotoRealmBean, also of PictureListActivity. */
    static List<PhotoRealmBean> readData(Intent intent) {
        // Gson returns null when "DATA" is absent.
        return new Gson().fromJson(intent.getStringExtra("DATA"), new TypeToken<List<PhotoRealmBean>>() {
        }.getType());
    }

    private void updateTitle() {
        // Example: the first of five pages reads 1/5.
        tv_look_title.setText((vp_look.getCurrentItem() + 1) + "/" + data.size());
    }

    /** The pager clamps to the last picture when the last one was deleted; none left closes the screen. */
    private void deleteCurrent() {
        if (data.isEmpty()) {
            return;
        }
        int position = vp_look.getCurrentItem();
        // The bean is removed from data and its id is passed straight to the repository delete.
        RecordRepository.getInstance().deleteById(data.remove(position).getId());
        sendBroadcast(new Intent("master_long_screenshots_data_update"));
        if (data.isEmpty()) {
            finish();
            return;
        }
        // Example: with 3 pictures and the third shown, deleting leaves 2; setCurrentItem(2) then
        // clamps to index 1, and the title reads 2/2.
        vp_look.getAdapter().notifyDataSetChanged();
        vp_look.setCurrentItem(position, false);
        updateTitle();
    }

    private class LookAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the ImageView itself as the page key.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            // Glide is bound to the activity, so loads stop when the activity is destroyed.
            Glide.with(PictureLookActivity.this).load(BitmapSaver.toImageSource(data.get(position).getUrl())).into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        /** Pages are rebuilt after a delete. */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}
