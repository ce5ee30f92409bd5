/*
 * Drives MainActivity under Robolectric and checks it through shadows: launch flags and background
 * colour, the stubbed banner and interstitial, the colour and font buttons, saving and sharing the
 * screen image through ImageProcessing's static fields, and the rate dialog across repeated
 * launches. Each test builds a fresh activity with launch(). The @Before hook clears AppRate's
 * singleton so the rate counters start from the new app. Ad stubs post their work to the main
 * looper, so tests idle it before checking that work. Storage tests grant the permission before
 * launching, because without it a save only requests the permission.
 */
package com.velrara.wpts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import hotchemi.android.rate.AppRate;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Each test is a new app, but AppRate keeps the first one's context in a static singleton. */
    @Before
    public void forgetRateSingleton() throws Exception {
        // This depends on the private field name; if it is missing, getDeclaredField throws
        // NoSuchFieldException and every test fails in setup.
        Field singleton = AppRate.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        // The field is static, so the target object is null, and the value null clears it.
        singleton.set(null, null);
    }

    private static MainActivity launch() {
        // setup() runs create, start, post-create and resume, and makes the activity visible, so
        // tests can click its views straight away.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static int background(Activity activity) {
        // If the background is null this throws NullPointerException, and if it is some other
        // drawable it throws ClassCastException.
        return ((ColorDrawable) activity.findViewById(R.id.rl_bgcolor).getBackground()).getColor();
    }

    private static void assertAndroidColor(int color) {
        // The check passes at the first matching entry, so duplicates in the array make no
        // difference.
        for (int c : RuntimeEnvironment.getApplication().getResources().getIntArray(R.array.androidcolors)) {
            if (c == color) return;
        }
        throw new AssertionError("not in androidcolors: " + Integer.toHexString(color));
    }

    private static int interstitialsShown() {
        // The interstitial stub logs under tag Ads only when show() finds a loaded ad, so each
        // entry is one ad shown.
        return ShadowLog.getLogsForTag("Ads").size();
    }

    @Test
    public void launchHidesActionBarAndStoresRateCounters() {
        MainActivity activity = launch();
        // Runs the posted ad work, so the banner stub has set its grey background before the
        // banner is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.getSupportActionBar().isShowing());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertAndroidColor(background(activity));
        assertNotNull("banner loaded", activity.findViewById(R.id.adView).getBackground());
        assertEquals(activity.getString(R.string.interstitial_ad_unit_id), AdHolder.interstitialAd.getAdUnitId());
        // The file and key names must match the rate library's own; the assertions expect one
        // counted launch and a non-zero install time.
        SharedPreferences rate = activity.getSharedPreferences("android_rate_pref_file", 0);
        assertEquals(1, rate.getInt("android_rate_launch_times", 0));
        assertNotEquals(0, rate.getLong("android_rate_install_date", 0));
    }

    @Test
    public void interstitialLoadsAndShowsSeventeenSecondsAfterLaunch() {
        launch();
        // After 16 s the ad has loaded, since it was posted with no delay, but it is not shown
        // yet. The next second reaches the 17 s mark, where exactly one show happens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals(0, interstitialsShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, interstitialsShown());
        // The stub's show() clears loaded, so isLoaded stays false until another load completes.
        assertFalse("a shown ad is used up", InterstitialAdLoader.interstitialAd.isLoaded());
    }

    @Test
    public void colourButtonPicksAnAndroidColor() {
        MainActivity activity = launch();
        // With the background set to null, background() fails unless the click sets a
        // ColorDrawable again, so the colour from launch cannot pass for the click's colour.
        activity.findViewById(R.id.rl_bgcolor).setBackground(null);
        activity.findViewById(R.id.ib_color).performClick();
        assertAndroidColor(background(activity));
    }

    @Test
    public void fontButtonLoadsEveryFontAsset() {
        MainActivity activity = launch();
        EditText text = activity.findViewById(R.id.et_text);
        // The typeface is cleared before each of the 400 clicks, so any click that leaves it unset
        // fails the assertion.
        for (int i = 0; i < 400; i++) {
            text.setTypeface(null);
            activity.findViewById(R.id.ib_font).performClick();
            assertNotNull(text.getTypeface());
        }
    }

    @Test
    public void saveWritesTheImageWithoutControls() throws Exception {
        grantStorage();
        MainActivity activity = launch();
        // Runs posted work first, so the banner has its grey background when the image is taken
        // and hiding it can be told apart.
        shadowOf(Looper.getMainLooper()).idle();
        View ibColor = activity.findViewById(R.id.ib_color);
        // This point is the centre of the colour button, measured while the button is visible. For
        // example, left 20 and width 40 give x = 40.
        int colorX = ibColor.getLeft() + ibColor.getWidth() / 2, colorY = ibColor.getTop() + ibColor.getHeight() / 2;
        activity.findViewById(R.id.fab_download).performClick();

        String first = ImageProcessing.savedImagePath;
        // The toast must quote the saved path exactly, including the "Image Saved at : " prefix.
        assertEquals("Image Saved at : " + first, ShadowToast.getTextOfLatestToast());
        byte[] png = Files.readAllBytes(new File(first).toPath());
        Bitmap image = BitmapFactory.decodeByteArray(png, 0, png.length);
        View content = activity.findViewById(android.R.id.content);
        // The image size equals the content view's size, not the window's, which matches
        // convertViewToBitmap.
        assertEquals(content.getWidth(), image.getWidth());
        assertEquals(content.getHeight(), image.getHeight());
        int bg = background(activity);
        assertEquals("colour button hidden", bg, image.getPixel(colorX, colorY));
        // This pixel is near the bottom-left corner, where the banner would show its grey if it
        // were not hidden.
        assertEquals("banner hidden", bg, image.getPixel(1, image.getHeight() - 2));
        // Controls hidden for the capture must be visible again after saving.
        assertEquals(View.VISIBLE, ibColor.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());

        activity.findViewById(R.id.fab_download).performClick();
        // A second save gets a new temp-file name, and the first file is kept.
        assertNotEquals(first, ImageProcessing.savedImagePath);
        assertTrue(new File(first).exists());
        assertTrue(new File(ImageProcessing.savedImagePath).exists());
    }

    @Test
    public void saveWithoutPermissionOnlyRequestsIt() {
        MainActivity activity = launch();
        activity.findViewById(R.id.fab_download).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // 23 is the request code that MainActivity gives the storage permission request.
        assertEquals(23, request.requestCode);
        File[] saved = new File(Environment.getExternalStorageDirectory(), "TextStatus").listFiles();
        // listFiles returns null when the folder does not exist, so either null or an empty array
        // means nothing was saved.
        assertTrue(saved == null || saved.length == 0);
    }

    @Test
    public void shareSendsTheImageAndDeletesItOnReturn() {
        grantStorage();
        MainActivity activity = launch();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.fab_share).performClick();

        // Share saves through ImageProcessing first, so the file it sends is the one recorded in
        // savedImageFile.
        File file = ImageProcessing.savedImageFile;
        assertTrue(file.exists());
        // The chooser is started for a result with request code 1, and the ACTION_SEND intent
        // travels inside it as EXTRA_INTENT.
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, chooser.requestCode);
        Intent send = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Delivers the chooser's result to onActivityResult, after which the file must be gone and
        // the path reset to empty.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        assertFalse(file.exists());
        assertEquals("", ImageProcessing.savedImagePath);
    }

    /** Launches the app three times; the third launch shows the rate dialog, the first two none. */
    private static AlertDialog thirdLaunchDialog() {
        launch();
        launch();
        // ShadowAlertDialog keeps the latest dialog shown, so null means no dialog has appeared
        // after two launches.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Presses the button, checks that MainActivity's listener logged it, and that the next launch shows no dialog. */
    private static void pressAndRelaunch(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first log under MainActivity's tag must be the button constant as a number, for
        // example "-3" for BUTTON_NEUTRAL and "-2" for BUTTON_NEGATIVE.
        assertEquals(String.valueOf(button),
                ShadowLog.getLogsForTag("com.velrara.wpts.MainActivity").get(0).msg);
        // Forgets the recorded dialog, so the next check sees only dialogs from the relaunch.
        ShadowAlertDialog.reset();
        launch();
        // Right after either choice, the next launch shows no dialog; the clock is not advanced,
        // so a later prompt is not tested.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void rateLaterWaitsBeforeAskingAgain() {
        AlertDialog dialog = thirdLaunchDialog();
        // The neutral "later" button has to be visible for this test to press it.
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        pressAndRelaunch(dialog, DialogInterface.BUTTON_NEUTRAL);
    }

    @Test
    public void rateNoThanksNeverAsksAgain() {
        pressAndRelaunch(thirdLaunchDialog(), DialogInterface.BUTTON_NEGATIVE);
    }
}
