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

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the pictures of "DATA" (a JSON list of PhotoRealmBean), starting at
 * "current_position". With "MODIFY" true the shown picture can be deleted; the screen closes when
 * none is left.
 */
public class PictureLookActivity extends BaseActivity {
    @BindView(R.id.vp_look)
    ViewPager vp_look;
    @BindView(R.id.tv_look_title)
    TextView tv_look_title;
    @BindView(R.id.iv_look_delete)
    ImageView iv_look_delete;
    private List<PhotoRealmBean> data = new ArrayList<>();

    @Override
    protected int getContentLayout() {
        return R.layout.activity_picture_look;
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        List<PhotoRealmBean> list = new Gson().fromJson(intent.getStringExtra("DATA"), new TypeToken<List<PhotoRealmBean>>() {
        }.getType());
        if (list != null) {
            data = list;
        }
        iv_look_delete.setVisibility(intent.getBooleanExtra("MODIFY", false) ? View.VISIBLE : View.GONE);
        vp_look.setAdapter(new LookAdapter());
        vp_look.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle();
            }
        });
        int position = intent.getIntExtra("current_position", 0);
        vp_look.setCurrentItem(Math.max(0, Math.min(position, data.size() - 1)), false);
        updateTitle();
        setOnClickListeners(new int[]{R.id.iv_look_back, R.id.iv_look_delete}, v -> {
            if (v.getId() == R.id.iv_look_back) {
                finish();
            } else if (!isRapidClick()) {
                deleteCurrent();
            }
        });
    }

    private void updateTitle() {
        tv_look_title.setText(data.isEmpty() ? "" : (vp_look.getCurrentItem() + 1) + "/" + data.size());
    }

    /**
     * Deletes the shown record with its file, tells the other screens, and shows the next picture
     * (or the previous one when the last was deleted).
     */
    private void deleteCurrent() {
        if (data.isEmpty()) {
            return;
        }
        int position = vp_look.getCurrentItem();
        RecordRepository.getInstance().deleteById(data.remove(position).getId());
        sendBroadcast(new Intent("master_long_screenshots_data_update"));
        if (data.isEmpty()) {
            finish();
            return;
        }
        vp_look.getAdapter().notifyDataSetChanged();
        vp_look.setCurrentItem(Math.min(position, data.size() - 1), false);
        updateTitle();
    }

    private class LookAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(PictureLookActivity.this).load(BitmapSaver.toImageSource(data.get(position).realmGet$url())).into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Pages are rebuilt after a delete so each one shows the picture now at its position.
            return POSITION_NONE;
        }
    }
}
