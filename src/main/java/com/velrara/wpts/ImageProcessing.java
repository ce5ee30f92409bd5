/*
 * convertViewToBitmap copies the activity's drawn content into a bitmap, and saveBitmaptoDisk
 * writes that bitmap as a PNG. The two static fields change only when a write succeeds. After a
 * failed save they still name the previous file, or hold the empty path and a null file if no save
 * has worked yet.
 */
package com.velrara.wpts;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Turns what the screen shows into an image file; MainActivity's save and share read the file
 * that it last wrote from savedImageFile and savedImagePath.
 */
public final class ImageProcessing {
    static String savedImagePath = "";
    static File savedImageFile;

    /** Draws the activity's content view, at its size, into a new bitmap. */
    public static Bitmap convertViewToBitmap(Activity activity) {
        View contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // This throws if the view has not been laid out yet, because a zero width or height is
        // rejected.
        Bitmap bitmap = Bitmap.createBitmap(contentView.getWidth(), contentView.getHeight(), Bitmap.Config.ARGB_8888);
        contentView.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Writes the bitmap as a PNG file of a new name into the app's folder on external storage. */
    public static void saveBitmaptoDisk(Bitmap bitmap) {
        File folder = new File(Environment.getExternalStorageDirectory(), "TextStatus");
        // The result is ignored; if the folder is missing, createTempFile throws and the save is
        // only logged.
        folder.mkdirs();
        try {
            // createTempFile picks a name that no file has yet, so saves never overwrite each other
            File file = File.createTempFile("status_", ".png", folder);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            savedImageFile = file;
            savedImagePath = file.getAbsolutePath();
        } catch (IOException e) {
            Log.e("ImageProcessing", "image not saved", e);
        }
    }
}
