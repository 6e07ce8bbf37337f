package com.obvazo.cdm.ahjvo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bafenyi.zh.bafenyilib.ad.RewardAd;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.longscreen.base.BaseActivity;
import com.obvazo.cdm.ahjvo.app.App;
import com.obvazo.cdm.ahjvo.util.RecordRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Before
    public void setUp() {
        TestSupport.reset();
        App.adsEnabled = false;
        BaseActivity.isRapidClick(); // restarts the click clock, which outlives a test
        BFYConfig.setOtherParams("PrivacyPolicy", null);
    }

    static void idle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static void click(Activity activity, int id) {
        idle();
        activity.findViewById(id).performClick();
        idle();
    }

    private MainActivity startWithRecords() throws Exception {
        File dir = new File(App.getInstance().getSavePath());
        dir.mkdirs();
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            assertTrue(new File(dir, name).createNewFile());
            RecordRepository.getInstance().addRecord(name, 0);
        }
        RecordRepository.getInstance().addRecord("gone.jpg", 0);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startShowsSavedRecordsPrunesMissingAndAsksForStorage() throws Exception {
        MainActivity main = startWithRecords();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(2, RecordRepository.getInstance().queryAll().size());
        assertEquals(View.GONE, main.findViewById(R.id.ll_null).getVisibility());
        TextView tip = ShadowDialog.getLatestDialog().findViewById(R.id.tvContent);
        assertTrue(tip.getText().toString().startsWith("存储权限"));
    }

    @Test
    public void lookMoreAndItemTapOpenTheViewers() throws Exception {
        TestSupport.grantStorage();
        MainActivity main = startWithRecords();
        assertNull(ShadowDialog.getLatestDialog());
        click(main, R.id.tv_look_more);
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(PictureListActivity.class.getName(), more.getComponent().getClassName());
        assertTrue(more.getStringExtra("DATA").contains("b.jpg"));
        RecyclerView list = main.findViewById(R.id.recyclerView);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent look = shadowOf(main).getNextStartedActivity();
        assertEquals(PictureLookActivity.class.getName(), look.getComponent().getClassName());
        assertEquals(1, look.getIntExtra("current_position", -1));
    }

    @Test
    public void rewardedAdShowsRemainingCountAndUnrewardedKeepsEntry() {
        TestSupport.grantStorage();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.ad_internal_iv);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ad_internal_iv).getVisibility());
        RewardAd.setRewardForTest(true);
        click(main, R.id.ad_internal_iv);
        TextView remainder = main.findViewById(R.id.remainder_count_tv);
        assertEquals(View.VISIBLE, remainder.getVisibility());
        assertEquals("剩余次数：1次", remainder.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.ad_internal_iv).getVisibility());
        assertEquals(1, PreferenceUtil.getInt("toDayShowTimes", 0));
    }

    @Test
    public void settingsPrivacyRowClearsRedDot() {
        TestSupport.grantStorage();
        BFYConfig.setOtherParams("PrivacyPolicy", "2");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(View.VISIBLE, home.get().findViewById(R.id.iv_red).getVisibility());
        click(home.get(), R.id.img_setting);
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        home.pause().stop();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        click(setting, R.id.ll_setting_privacy);
        home.restart().start().resume();
        assertEquals(View.GONE, home.get().findViewById(R.id.iv_red).getVisibility());
    }
}
