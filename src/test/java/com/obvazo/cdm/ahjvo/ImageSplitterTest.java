/*
 * Robolectric tests of the grid-cut feature. They reach it from home through the picker, change
 * grid style and border by broadcast, save the whole picture plus one JPEG per cell, delete those
 * files along with the record, and check the storage gate on save. The last test calls
 * GridCutter.cut directly to check piece sizes and framing.
 */
package com.obvazo.cdm.ahjvo;

import static com.obvazo.cdm.ahjvo.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvazo.cdm.ahjvo.app.App;
import com.obvazo.cdm.ahjvo.util.GridCutter;
import com.obvazo.cdm.ahjvo.util.RecordRepository;
import com.obvazo.cdm.ahjvo.view.picker.ImagePickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageSplitterTest {
    /**
     * Cell i of a 2×2 cut of the test picture is expected to be coloured QUARTERS[i].
     */
    private static final int[] QUARTERS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};

    @Before
    public void setUp() {
        reset();
    }

    /** Home → 宫格切图 → the one picture of the media store. */
    private ImageSplitterActivity open() throws Exception {
        grantStorage();
        // Exactly one 200×200 picture is put in the media store, so index 0 in the picker's grid
        // is that picture.
        PickerTest.addPictures(writePng(quarters(200, 200, QUARTERS)));
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.ll_grid);
        ImagePickerActivity picker = start(ImagePickerActivity.class, assertStarted(main, ImagePickerActivity.class));
        PickerTest.tap(picker.findViewById(R.id.rv_picker_grid), 0);
        click(picker, R.id.tv_picker_confirm);
        return start(ImageSplitterActivity.class, assertStarted(picker, ImageSplitterActivity.class));
    }

    private int cells(ImageSplitterActivity activity) {
        return ((RecyclerView) activity.findViewById(R.id.rv_splitter)).getAdapter().getItemCount();
    }

    private void send(Intent intent) {
        // Sent through the application so the open screen receives it; idle(0) then runs before
        // the next assertion.
        App.getInstance().sendBroadcast(intent);
        idle(0);
    }

    @Test
    public void twoByTwoCutSavesColouredPiecesAndDeletesThemWithTheRecord() throws Exception {
        ImageSplitterActivity activity = open();
        // Before any style broadcast, the screen shows 9 cells.
        assertEquals(9, cells(activity));
        // A 2 by 2 grid of square, unrounded cells with border 0, so each piece is exactly 200 / 2
        // = 100 px wide.
        send(new Intent("graphic_screenshot_cut_grid_style").putExtra("NUM_X", 2).putExtra("NUM_Y", 2)
                .putExtra("IS_ROUND", false).putExtra("ASPECT_RATIO", 1f));
        send(new Intent("graphic_screenshot_cut_border_thickness").putExtra("BORDER_RATIO", 0));
        assertEquals(4, cells(activity));
        click(activity, R.id.tv_save);

        String url = assertRecordShown(activity, 2);
        File whole = new File(App.getInstance().getSavePath() + url);
        assertTrue(whole.exists());
        File cropDir = new File(App.getInstance().getSavePath() + "Crop");
        for (int i = 0; i < 4; i++) {
            // Pieces live in the Crop subfolder and are named after the whole file, with _1 to _4
            // inserted before .jpg.
            File piece = new File(cropDir, url.replace(".jpg", "_" + (i + 1) + ".jpg"));
            Bitmap bitmap = BitmapFactory.decodeFile(piece.getPath());
            assertEquals(100, bitmap.getWidth());
            // A tolerance of 24 absorbs JPEG colour shift at the piece's centre.
            assertColor(piece.getName(), QUARTERS[i], bitmap.getPixel(50, 50), 24);
        }
        // Deleting the record by id is expected to remove every piece and the whole picture too.
        RecordRepository.getInstance().deleteById(RecordRepository.getInstance().queryAll().get(0).getId());
        assertEquals(0, cropDir.listFiles().length);
        assertFalse(whole.exists());
    }

    @Test
    public void withoutStorageSaveShowsTheTipAndWritesNothing() throws Exception {
        ImageSplitterActivity activity = open();
        // Permissions are denied only after the screen is open, so only the save is blocked.
        shadowOf(App.getInstance()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(activity, R.id.tv_save);
        assertEquals("存储权限：用于保存处理后的图片\n", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvContent)).getText().toString());
        assertEquals(0, RecordRepository.getInstance().queryAll().size());
    }

    @Test
    public void cutKeepsTheRatioAndFramesEachPiece() {
        Bitmap tall = Bitmap.createBitmap(360, 900, Bitmap.Config.ARGB_8888);
        tall.eraseColor(Color.RED);
        // at ratio 1.5: 360 × 540, 2 × 3 cells of 180 × 180, each framed by 4 px (border ratio 4 per 360 px)
        List<Bitmap> pieces = GridCutter.cut(tall, 2, 3, 1.5f, false, Color.BLUE, 4);
        assertEquals(6, pieces.size());
        // Each 180 px cell plus a 4 px frame on both sides makes 188.
        assertEquals(188, pieces.get(0).getWidth());
        assertEquals(188, pieces.get(0).getHeight());
        // (1, 1) falls inside the 4 px frame, so it is blue; (94, 94) is the piece's centre, so it
        // is red.
        assertEquals(Color.BLUE, pieces.get(0).getPixel(1, 1));
        assertEquals(Color.RED, pieces.get(0).getPixel(94, 94));
        // not tall enough for ratio 1: the width is cut
        Bitmap wide = GridCutter.cut(Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888), 1, 1, 1f, false, Color.BLUE, 0).get(0);
        // A 300×100 source is too short for ratio 1 at full width, so the height sets the size and
        // the width is cut to 100.
        assertEquals(100, wide.getWidth());
        assertEquals(100, wide.getHeight());
    }
}
