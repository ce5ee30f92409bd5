/*
 * Boots the app in a plain JVM, lets its delayed work run, then draws the whole window into a PNG
 * so its look can be seen without a device.
 */
package com.velrara.wpts;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start, with Robolectric as its host: launches MainActivity as Android starts a launcher
 * activity, runs past the interstitial's 17 s delay and writes what the window shows to
 * target/screen.png. Not a test: surefire runs it only when named (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // idleFor moves Robolectric's clock forward and runs each task that falls due by then;
        // with less than 17 s the delayed interstitial stays pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(17));
        // This uses the decor view, not the content view that ImageProcessing captures, so the
        // picture covers the whole window.
        View window = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        // The path is relative to the working directory, and the target folder must already exist
        // or the stream throws.
        File png = new File("target/screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png);
    }
}
