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

    /** A JPEG with a unique name in the save folder; null when it can't be written. */
    public static File save(Bitmap bitmap) {
        File file = new File(App.getInstance().getSavePath(), UUID.randomUUID() + ".jpg");
        return writeJpeg(bitmap, file) ? file : null;
    }

    /** Writes a quality-100 JPEG, creating the folder; false when it can't. */
    public static boolean writeJpeg(Bitmap bitmap, File file) {
        File dir = file.getParentFile();
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (FileOutputStream fos = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** A record's url is a file name in the save folder: this is its full path. */
    public static String toImageSource(String url) {
        return App.getInstance().getSavePath() + url;
    }

    public static boolean isFileExists(String path) {
        return new File(path).exists();
    }
}
