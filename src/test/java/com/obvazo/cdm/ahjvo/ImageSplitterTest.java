package com.obvazo.cdm.ahjvo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import com.obvazo.cdm.ahjvo.app.App;
import com.obvazo.cdm.ahjvo.bean.PhotoRealmBean;
import com.obvazo.cdm.ahjvo.util.GridCutter;
import com.obvazo.cdm.ahjvo.util.RecordRepository;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageSplitterTest {
    private static final int[] QUARTERS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /** A 200 × 200 PNG: red, green / blue, yellow quarters. */
    private String writePicture() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        for (int i = 0; i < 4; i++) {
            paint.setColor(QUARTERS[i]);
            canvas.drawRect((i % 2) * 100, (i / 2) * 100, (i % 2) * 100 + 100, (i / 2) * 100 + 100, paint);
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "quarters.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private ImageSplitterActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageSplitterActivity.class);
        intent.putExtra("FILE_PATH", writePicture());
        return Robolectric.buildActivity(ImageSplitterActivity.class, intent).setup().get();
    }

    private int cells(ImageSplitterActivity activity) {
        return ((RecyclerView) activity.findViewById(R.id.rv_splitter)).getAdapter().getItemCount();
    }

    private void send(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void clickSave(ImageSplitterActivity activity) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        activity.findViewById(R.id.tv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void twoByTwoCutSavesColouredPiecesAndDeletesThemWithTheRecord() throws Exception {
        TestSupport.grantStorage();
        ImageSplitterActivity activity = open();
        assertEquals(9, cells(activity));

        send(new Intent("graphic_screenshot_cut_grid_style").putExtra("NUM_X", 2).putExtra("NUM_Y", 2)
                .putExtra("IS_ROUND", false).putExtra("ASPECT_RATIO", 1f));
        send(new Intent("graphic_screenshot_cut_border_thickness").putExtra("BORDER_RATIO", 0));
        assertEquals(4, cells(activity));
        clickSave(activity);

        List<PhotoRealmBean> records = RecordRepository.getInstance().queryAll();
        assertEquals(1, records.size());
        PhotoRealmBean record = records.get(0);
        assertEquals(2, record.realmGet$createType());
        String base = record.realmGet$url().replace(".jpg", "");
        assertTrue(new File(App.getInstance().getSavePath() + record.realmGet$url()).exists());
        File cropDir = new File(App.getInstance().getSavePath() + "Crop");
        for (int i = 0; i < 4; i++) {
            File piece = new File(cropDir, base + "_" + (i + 1) + ".jpg");
            Bitmap bitmap = BitmapFactory.decodeFile(piece.getPath());
            assertEquals(100, bitmap.getWidth());
            int pixel = bitmap.getPixel(50, 50);
            int expected = QUARTERS[i];
            assertTrue(piece.getName() + " " + Integer.toHexString(pixel),
                    Math.abs(Color.red(pixel) - Color.red(expected)) < 24
                            && Math.abs(Color.green(pixel) - Color.green(expected)) < 24
                            && Math.abs(Color.blue(pixel) - Color.blue(expected)) < 24);
        }
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(PictureLookActivity.class.getName(), viewer.getComponent().getClassName());
        assertTrue(viewer.getStringExtra("DATA").contains(record.realmGet$url()));

        RecordRepository.getInstance().deleteById(record.getId());
        assertEquals(0, cropDir.listFiles().length);
        assertFalse(new File(App.getInstance().getSavePath() + record.realmGet$url()).exists());
    }

    @Test
    public void withoutStorageSaveShowsTheTipAndWritesNothing() throws Exception {
        ImageSplitterActivity activity = open();
        clickSave(activity);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals(0, RecordRepository.getInstance().queryAll().size());
    }

    @Test
    public void cutKeepsTheRatioAndFramesEachPiece() {
        Bitmap tall = Bitmap.createBitmap(360, 900, Bitmap.Config.ARGB_8888);
        tall.eraseColor(Color.RED);
        // 360 wide at ratio 1.5: 540 high, 2 × 3 cells of 180 × 180, border 4 px (ratio 4 per 360 px).
        List<Bitmap> pieces = GridCutter.cut(tall, 2, 3, 1.5f, false, Color.BLUE, 4);
        assertEquals(6, pieces.size());
        assertEquals(188, pieces.get(0).getWidth());
        assertEquals(188, pieces.get(0).getHeight());
        assertEquals(Color.BLUE, pieces.get(0).getPixel(1, 1));
        assertEquals(Color.RED, pieces.get(0).getPixel(94, 94));
        // Not tall enough for ratio 1: the width is cut to 100.
        List<Bitmap> wide = GridCutter.cut(Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888), 1, 1, 1f, false, Color.BLUE, 0);
        assertEquals(100, wide.get(0).getWidth());
        assertEquals(100, wide.get(0).getHeight());
    }
}
