/*
 * Starts MainActivity under Robolectric with native graphics, draws its decor view into an ARGB
 * bitmap, and writes it as a PNG. The path comes from the screen.png system property and defaults
 * to target/screen.png.
 */
package com.obvazo.cdm.ahjvo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** The README's start command (not part of the test run): starts MainActivity and writes a PNG of the screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        View root = TestSupport.start(MainActivity.class, null).getWindow().getDecorView();
        TestSupport.idle(0);
        // createBitmap throws when the decor view still has zero width or height, so layout must
        // be done by this point.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("screen.png", "target/screen.png")).getAbsoluteFile();
        // Creates missing parent folders, for example target/ on a fresh checkout, so the write
        // can succeed.
        png.getParentFile().mkdirs();
        System.out.println("Screen written to " + TestSupport.writePng(bitmap, png));
    }
}
