/*
 * Robolectric tests of the home screen: the list of saved pictures, the storage tip dialog, the
 * reward-ad entry, the grid card's route to the picker, and the settings red dot. Each test starts
 * after reset() with the PrivacyPolicy remote parameter cleared. Only the red-dot test sets that
 * parameter, and that is what makes the dot show.
 */
package com.obvazo.cdm.ahjvo;

import static com.obvazo.cdm.ahjvo.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bafenyi.zh.bafenyilib.ad.RewardAd;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.obvazo.cdm.ahjvo.util.RecordRepository;
import com.obvazo.cdm.ahjvo.view.picker.ImagePicker;
import com.obvazo.cdm.ahjvo.view.picker.ImagePickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Before
    public void setUp() {
        reset();
        BFYConfig.setOtherParams("PrivacyPolicy", null);
    }

    private MainActivity startWithRecords() throws Exception {
        // Two saved files plus a record for a file that was never written. The home screen is
        // expected to drop that record on start, leaving two.
        addSavedFiles("a.jpg", "b.jpg");
        RecordRepository.getInstance().addRecord("gone.jpg", 0);
        return start(MainActivity.class, null);
    }

    @Test
    public void startShowsSavedRecordsPrunesMissingAndAsksForStorage() throws Exception {
        MainActivity main = startWithRecords();
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals(2, RecordRepository.getInstance().queryAll().size());
        assertEquals(View.GONE, main.findViewById(R.id.ll_null).getVisibility());
        // Storage is not granted in this test, so the start shows the storage tip; its text begins
        // with "存储权限" (storage permission).
        TextView tip = ShadowDialog.getLatestDialog().findViewById(R.id.tvContent);
        assertTrue(tip.getText().toString().startsWith("存储权限"));
    }

    @Test
    public void lookMoreAndItemTapOpenTheViewers() throws Exception {
        grantStorage();
        MainActivity main = startWithRecords();
        // With storage already granted, no dialog appears on start.
        assertNull(ShadowDialog.getLatestDialog());
        click(main, R.id.tv_look_more);
        // The list is passed in the "DATA" extra and is checked only for containing b.jpg.
        assertTrue(assertStarted(main, PictureListActivity.class).getStringExtra("DATA").contains("b.jpg"));
        click(((RecyclerView) main.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(1).itemView);
        // Tapping the item at position 1 opens the viewer at that same index.
        assertEquals(1, assertStarted(main, PictureLookActivity.class).getIntExtra("current_position", -1));
    }

    @Test
    public void rewardedAdShowsRemainingCountAndUnrewardedKeepsEntry() {
        grantStorage();
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.ad_internal_iv);
        // Without a reward, the ad entry stays visible and the count stays hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ad_internal_iv).getVisibility());
        // Once the ad rewards, the entry hides, the remaining count "剩余次数：1次" (remaining uses: 1)
        // shows, and today's shown-times counter is stored as 1.
        RewardAd.setRewardForTest(true);
        click(main, R.id.ad_internal_iv);
        TextView remainder = main.findViewById(R.id.remainder_count_tv);
        assertEquals(View.VISIBLE, remainder.getVisibility());
        assertEquals("剩余次数：1次", remainder.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.ad_internal_iv).getVisibility());
        assertEquals(1, PreferenceUtil.getInt("toDayShowTimes", 0));
    }

    @Test
    public void gridCardAsksForStorageThenOpensTheGridPicker() {
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.ll_grid);
        // Allowing the tip leads to the system permission request, which Robolectric records as a
        // started REQUEST_PERMISSIONS activity.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvAllow)); // the picker's storage tip
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        grantStorage();
        // Storage is granted first and the result replayed with both codes 0, which is
        // PERMISSION_GRANTED. The picker then opens with crop mode 1.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        assertEquals(1, assertStarted(main, ImagePickerActivity.class).getIntExtra(ImagePicker.EXTRA_CROP_MODE, 0));
    }

    @Test
    public void settingsPrivacyRowClearsRedDot() {
        grantStorage();
        BFYConfig.setOtherParams("PrivacyPolicy", "2");
        // Built with a controller instead of start() so the test can drive pause, stop and restart
        // as if the user left for settings and came back.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(View.VISIBLE, home.get().findViewById(R.id.iv_red).getVisibility());
        click(home.get(), R.id.img_setting);
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        home.pause().stop();
        click(start(SettingActivity.class, intent), R.id.ll_setting_privacy);
        // Returning after the privacy row was opened is expected to hide the dot.
        home.restart().start().resume();
        assertEquals(View.GONE, home.get().findViewById(R.id.iv_red).getVisibility());
    }
}
