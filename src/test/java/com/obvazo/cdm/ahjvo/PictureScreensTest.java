/*
 * Checks the picture viewer and the picture list against three saved files and their records, set
 * up fresh before each test. Both screens get the same intent from open: the records as JSON, a
 * MODIFY flag and position 1. The tests then compare the record store and the files on disk with
 * what the screens show.
 */
package com.obvazo.cdm.ahjvo;

import static com.obvazo.cdm.ahjvo.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.obvazo.cdm.ahjvo.app.App;
import com.obvazo.cdm.ahjvo.bean.PhotoRealmBean;
import com.obvazo.cdm.ahjvo.util.RecordRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PictureScreensTest {
    /**
     * Snapshot taken before any deletion, so indexes 0 to 2 keep naming the original three
     * records.
     */
    private List<PhotoRealmBean> records;

    @Before
    public void setUp() throws Exception {
        reset();
        grantStorage();
        addSavedFiles("a.jpg", "b.jpg", "c.jpg");
        records = RecordRepository.getInstance().queryAll();
    }

    private File file(int record) {
        // A record's url is a name relative to the save folder, so joining the two gives the file
        // that addSavedFiles created.
        return new File(App.getInstance().getSavePath() + records.get(record).getUrl());
    }

    private <T extends Activity> T open(Class<T> screen, boolean modify) {
        return start(screen, new Intent().putExtra("DATA", new Gson().toJson(records))
                .putExtra("MODIFY", modify).putExtra("current_position", 1));
    }

    @Test
    public void viewerOpensAtPositionAndDeletesThatRecordAndFile() {
        PictureLookActivity look = open(PictureLookActivity.class, true);
        assertEquals(1, look.vp_look.getCurrentItem());
        // Position 1 of three records is shown one-based as 2/3.
        assertEquals("2/3", look.tv_look_title.getText().toString());
        click(look.iv_look_delete);
        assertFalse(file(1).exists());
        assertTrue(file(0).exists() && file(2).exists());
        List<PhotoRealmBean> left = RecordRepository.getInstance().queryAll();
        assertEquals(2, left.size());
        assertFalse(left.get(0).getId().equals(records.get(1).getId()) || left.get(1).getId().equals(records.get(1).getId()));
        // After the middle record is deleted, two are left and the title reads 2/2, the second of
        // the two.
        assertEquals("2/2", look.tv_look_title.getText().toString());
        // Opened with MODIFY false, the viewer hides its delete button.
        assertEquals(View.GONE, open(PictureLookActivity.class, false).iv_look_delete.getVisibility());
    }

    @Test
    public void listDeletesTheTwoMarkedAndKeepsTheThird() {
        PictureListActivity list = open(PictureListActivity.class, false);
        click(list.tv_list_select);
        assertEquals("取消", list.tv_list_select.getText().toString());
        RecyclerView rv = list.rv_picture_list;
        // Marks the first and third rows; the expected ids assume the list shows the records in
        // the snapshot's order.
        click(rv.getChildAt(0));
        click(rv.getChildAt(2));
        click(list.tv_list_delete);
        List<PhotoRealmBean> left = RecordRepository.getInstance().queryAll();
        assertEquals(1, left.size());
        assertEquals(records.get(1).getId(), left.get(0).getId());
        assertFalse(file(0).exists() || file(2).exists());
        assertTrue(file(1).exists());
        assertEquals(1, rv.getAdapter().getItemCount());
        // Deleting leaves selection mode, so the toggle goes back from its cancel label to its
        // select label.
        assertEquals("选择", list.tv_list_select.getText().toString());
    }

    @Test
    public void deleteWithNoneMarkedToastsAndDeletesNothing() {
        PictureListActivity list = open(PictureListActivity.class, false);
        click(list.tv_list_select);
        click(list.tv_list_delete);
        assertEquals("请先选择要删除的图片", ShadowToast.getTextOfLatestToast());
        assertEquals(3, RecordRepository.getInstance().queryAll().size());
    }
}
