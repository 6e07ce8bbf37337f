package com.obvazo.cdm.ahjvo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.obvazo.cdm.ahjvo.app.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * Reads and writes the pictures of the save folder (App.getSavePath()).
 */
public class BitmapSaver {

    public static Uri getUri(Context context, String path) {
        return Uri.fromFile(new File(path));
    }

    /**
     * Writes a quality-100 JPEG with a unique name into the save folder; null when it can't.
     */
    public static File save(Bitmap bitmap) {
        File dir = new File(App.getInstance().getSavePath());
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, UUID.randomUUID().toString() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    /**
     * A record's url is a file name in the save folder: this is its full path.
     */
    public static String toImageSource(String url) {
        return App.getInstance().getSavePath() + url;
    }

    public static boolean isFileExists(String path) {
        return new File(path).exists();
    }
}
