package com.obvazo.cdm.ahjvo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.obvazo.cdm.ahjvo.app.App;
import com.obvazo.cdm.ahjvo.bean.PhotoRealmBean;
import com.obvazo.cdm.ahjvo.util.RecordRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PictureScreensTest {
    private List<PhotoRealmBean> records;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.grantStorage();
        new File(App.getInstance().getSavePath()).mkdirs();
        for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg"}) {
            assertTrue(file(name).createNewFile());
            RecordRepository.getInstance().addRecord(name, 0);
        }
        records = RecordRepository.getInstance().queryAll();
    }

    private static File file(String url) {
        return new File(App.getInstance().getSavePath() + url);
    }

    private Intent intent(Class<?> screen, boolean modify) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("DATA", new Gson().toJson(records))
                .putExtra("MODIFY", modify).putExtra("current_position", 1);
    }

    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertOnlyLeft(PhotoRealmBean kept) {
        List<PhotoRealmBean> left = RecordRepository.getInstance().queryAll();
        assertEquals(1, left.size());
        assertEquals(kept.getId(), left.get(0).getId());
    }

    @Test
    public void viewerOpensAtPositionAndDeletesThatRecordAndFile() {
        PictureLookActivity look = Robolectric.buildActivity(PictureLookActivity.class, intent(PictureLookActivity.class, true)).setup().get();
        assertEquals(1, look.vp_look.getCurrentItem());
        assertEquals("2/3", look.tv_look_title.getText().toString());
        click(look.iv_look_delete);
        assertFalse(file(records.get(1).realmGet$url()).exists());
        assertTrue(file(records.get(0).realmGet$url()).exists() && file(records.get(2).realmGet$url()).exists());
        List<PhotoRealmBean> left = RecordRepository.getInstance().queryAll();
        assertEquals(2, left.size());
        assertFalse(left.get(0).getId().equals(records.get(1).getId()) || left.get(1).getId().equals(records.get(1).getId()));
        assertEquals("2/2", look.tv_look_title.getText().toString());

        PictureLookActivity readOnly = Robolectric.buildActivity(PictureLookActivity.class, intent(PictureLookActivity.class, false)).setup().get();
        assertEquals(View.GONE, readOnly.iv_look_delete.getVisibility());
    }

    @Test
    public void listDeletesTheTwoMarkedAndKeepsTheThird() {
        PictureListActivity list = Robolectric.buildActivity(PictureListActivity.class, intent(PictureListActivity.class, false)).setup().get();
        click(list.tv_list_select);
        assertEquals("取消", list.tv_list_select.getText().toString());
        RecyclerView rv = list.rv_picture_list;
        click(rv.getChildAt(0));
        click(rv.getChildAt(2));
        click(list.tv_list_delete);
        assertOnlyLeft(records.get(1));
        assertFalse(file(records.get(0).realmGet$url()).exists() || file(records.get(2).realmGet$url()).exists());
        assertTrue(file(records.get(1).realmGet$url()).exists());
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("选择", list.tv_list_select.getText().toString());
    }

    @Test
    public void deleteWithNoneMarkedToastsAndDeletesNothing() {
        PictureListActivity list = Robolectric.buildActivity(PictureListActivity.class, intent(PictureListActivity.class, false)).setup().get();
        click(list.tv_list_select);
        click(list.tv_list_delete);
        assertEquals("请先选择要删除的图片", ShadowToast.getTextOfLatestToast());
        assertEquals(3, RecordRepository.getInstance().queryAll().size());
    }
}
