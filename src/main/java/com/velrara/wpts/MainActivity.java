/*
 * Runs a full-screen text-status editor: the user types over a colored background, picks a random
 * color or font, and saves or shares the screen as an image. Save and share hide the controls and
 * banner, render the view to a bitmap through ImageProcessing, and then restore the views. Share
 * sends the saved file through a chooser, and the result callback deletes it and clears
 * ImageProcessing.savedImagePath. On creation it wires the click handler, loads banner and
 * interstitial ads into AdHolder, sets up the rating prompt, and schedules another interstitial
 * load after 17 seconds.
 */
package com.velrara.wpts;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.Random;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

/**
 * One listener serves every button, and onClick tells them apart by view id.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

   private EditText textInput;
   private FloatingActionButton downloadButton, shareButton;
   private TextView fontButton;
   private ImageButton colorButton, emojiButton;
   /**
    * Its background is what changeBackgroundColor replaces.
    */
   private RelativeLayout backgroundLayout;
   private FloatingActionMenu floatingMenu;
   /**
    * Banner view from the layout, hidden together with the buttons before each capture.
    */
   private AdView adView;


    /**
     * Picks one entry of the androidcolors integer array: with n colors, nextInt(n) gives an index
     * from 0 to n-1, so five colors give indices 0 to 4. An empty array makes nextInt throw.
     */
    private void changeBackgroundColor() {
        Resources res = getResources();
        int[] mColor = res.getIntArray(R.array.androidcolors);
        int randomColor = mColor[new Random().nextInt(mColor.length)];
        backgroundLayout.setBackgroundColor(randomColor);
    }

    /**
     * Hides the color and font buttons, the floating menu with its save and share buttons, and the
     * banner. onClick calls this before rendering and showViews afterwards.
     */
    private void hideViews() {
        colorButton.setVisibility(View.GONE);
        floatingMenu.setVisibility(View.GONE);
        fontButton.setVisibility(View.GONE);
        downloadButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        adView.setVisibility(View.GONE);
    }

    /**
     * Restores the same six views that hideViews hid.
     */
    private void showViews() {
        colorButton.setVisibility(View.VISIBLE);
        fontButton.setVisibility(View.VISIBLE);
        floatingMenu.setVisibility(View.VISIBLE);
        downloadButton.setVisibility(View.VISIBLE);
        shareButton.setVisibility(View.VISIBLE);
        adView.setVisibility(View.VISIBLE);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("result", String.valueOf(resultCode));
        // Request code 1 is the one passed when the share chooser starts. When the chooser
        // returns, the image saved for sharing is deleted.
        if(requestCode == 1) {
            File file = new File(ImageProcessing.savedImagePath);
            file.delete();
            // The path is reset so no later reader finds the name of a deleted file.
            ImageProcessing.savedImagePath= "";
        } else if(resultCode == RESULT_CANCELED)
        {
            File file = new File(ImageProcessing.savedImagePath);
            file.delete();
            ImageProcessing.savedImagePath= "";
        } else if(requestCode == RESULT_OK) {
            File file = new File(ImageProcessing.savedImagePath);
            file.delete();
            ImageProcessing.savedImagePath= "";

        }


        // The result is still passed to the superclass after the cleanup.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // An id with no case, such as the emoji button's, falls through and does nothing.
        switch (v.getId()) {
            case R.id.ib_color:
                changeBackgroundColor();
                break;
            case R.id.fab_download:

                // Every save also requests an interstitial, which InterstitialAdLoader shows later
                // once its load completes.
                InterstitialAdLoader.loadInterstitial(MainActivity.this);
                // The controls and banner are hidden before rendering and restored by showViews at
                // the end of this case.
                hideViews();
                // From API 23 writing storage needs a runtime grant, while older versions grant it
                // at install, so they save directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                        // The toast explains the need only when the user has declined before. The
                        // request below is made either way.
                        if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Toast.makeText(getApplicationContext(), "Need Storage Permissions To Save & Share an Images",
                                    Toast.LENGTH_LONG).show();
                        }
                        // When the permission is missing, this click only asks for it, and nothing
                        // is saved.
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 23);
                    } else {
                        Bitmap bitmap = ImageProcessing.convertViewToBitmap(MainActivity.this);
                        ImageProcessing.saveBitmaptoDisk(bitmap);
                        // The path shown is read from ImageProcessing.savedImagePath after the
                        // save has run.
                        Toast.makeText(this, "Image Saved at : " + ImageProcessing.savedImagePath, Toast.LENGTH_LONG).show();

                    }

                } else {
                    // Below API 23 the same save runs without a permission check.
                    Bitmap bitmap = ImageProcessing.convertViewToBitmap(MainActivity.this);
                    ImageProcessing.saveBitmaptoDisk(bitmap);
                    Toast.makeText(this, "Image Saved at : " + ImageProcessing.savedImagePath, Toast.LENGTH_LONG).show();
                }
                // This runs on every path, including after a permission request, so the controls
                // come back whether or not an image was saved.
                showViews();
                break;
            case R.id.fab_share:
                // Share hides the same views as save, but it loads no interstitial.
                hideViews();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                        if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Toast.makeText(getApplicationContext(), "Need Storage Permissions To Save & Share an Images",
                                    Toast.LENGTH_LONG).show();
                        }
                        // As in save, a missing permission means only the request is made on this
                        // click.
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 23);
                    } else {
                        Bitmap bitmap = ImageProcessing.convertViewToBitmap(MainActivity.this);
                        // The file written here is what the intent streams. Its path stays in
                        // ImageProcessing so onActivityResult can delete it.
                        ImageProcessing.saveBitmaptoDisk(bitmap);

                        Uri uri = null;
                        uri= Uri.fromFile(ImageProcessing.savedImageFile);
                        // ACTION_SEND with an image MIME type offers the picture to any app that
                        // accepts images, with the promo text as EXTRA_TEXT.
                        Intent whatsapp_intent = new Intent(Intent.ACTION_SEND);
                        whatsapp_intent.setType("image/*");
                        whatsapp_intent.putExtra(Intent.EXTRA_SUBJECT, "Text StatusApplication");
                        final String app_url = "\n Download Text Status Cool App For Download Status And Share  \n\n"+ "https://download.example/app" + " \n\n";
                        whatsapp_intent.putExtra(Intent.EXTRA_SUBJECT, "Text StatusApplication");
                        whatsapp_intent.putExtra(Intent.EXTRA_TEXT, app_url);
                        whatsapp_intent.putExtra(Intent.EXTRA_STREAM, uri);
                        // Request code 1 ties the chooser's return to the cleanup in
                        // onActivityResult.
                        startActivityForResult(Intent.createChooser(whatsapp_intent, "Share via"), 1);



                    }

                } else {
                    // Below API 23 the share runs without a permission check.
                    Bitmap bitmap = ImageProcessing.convertViewToBitmap(MainActivity.this);
                    ImageProcessing.saveBitmaptoDisk(bitmap);

                    Uri uri = null;
                    uri= Uri.fromFile(ImageProcessing.savedImageFile);
                    Intent whatsapp_intent = new Intent(Intent.ACTION_SEND);
                    whatsapp_intent.setType("image/*");
                    whatsapp_intent.putExtra(Intent.EXTRA_SUBJECT, "Text StatusApplication");
                    final String app_url = "\n Download Text Status Cool App For Download Status And Share  \n\n"+ "https://download.example/app" + " \n\n";
                    whatsapp_intent.putExtra(Intent.EXTRA_SUBJECT, "Text StatusApplication");
                    whatsapp_intent.putExtra(Intent.EXTRA_TEXT, app_url);
                    whatsapp_intent.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivityForResult(Intent.createChooser(whatsapp_intent, "Share via"), 1);


                }
                // startActivityForResult returns at once, so the views come back right after the
                // chooser is launched, not when it returns.
                showViews();
                break;
            case R.id.ib_font:
                // Each name must match an asset at fonts/<name>.ttf. The list holds 34 names, so
                // nextInt gives 0 to 33, and index 2 loads fonts/Amarante-Regular.ttf.
                String[] fontNames = {"Briem Script Std", "AlikeAngular-Regular", "Amarante-Regular", "Anaheim-Regular", "AnnieUseYourTelescope", "Arizonia-Regular", "BilboSwashCaps-Regular"
                        , "Molle-Regular", "Bonbon-Regular", "ButterflyKids-Regular", "Cedarville-Cursive", "Chathura-Regular", "ClickerScript-Regular", "DawningofaNewDay"
                        , "DeliusUnicase-Regular", "EmilysCandy-Regular", "FrederickatheGreat-Regular", "Frijole-Regular", "GiveYouGlory", "GlassAntiqua-Regular"
                        , "Griffy-Regular", "Gruppo-Regular", "HennyPenny-Regular", "HerrVonMuellerhoff-Regular", "Italianno-Regular","3 theHard way RMX","always forever","Bleeding Cowboys","Cocaine sans","Roboto-Light","Bungee-Shade","FasterOne-Regular","Kranky","Monoton-Regular"};
                Random rand = new Random();
                int index = rand.nextInt(fontNames.length);
                String fontName = fontNames[index];
                Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/" + fontName + ".ttf");
                // Only the edit text's typeface changes. Each pick is independent, so the same
                // font can come up twice in a row.
                textInput.setTypeface(typeface);
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the framework throws. With the
        // fullscreen flag it removes the title and status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        textInput = (EditText) findViewById(R.id.et_text);
        downloadButton = (FloatingActionButton) findViewById(R.id.fab_download);
        shareButton = (FloatingActionButton) findViewById(R.id.fab_share);
        colorButton = (ImageButton) findViewById(R.id.ib_color);
        emojiButton = (ImageButton) findViewById(R.id.ib_imoj);
        fontButton = (TextView) findViewById(R.id.ib_font);
        backgroundLayout = (RelativeLayout) findViewById(R.id.rl_bgcolor);
        floatingMenu = (FloatingActionMenu) findViewById(R.id.menu_yellow);
        adView=(AdView)findViewById(R.id.adView);
        // The emoji button is registered too, but onClick has no case for its id.
        colorButton.setOnClickListener(this);
        emojiButton.setOnClickListener(this);
        fontButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        View contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        // Place in static class
        AdHolder.interstitialAd = new InterstitialAd(this);
        // Request for Ads
        AdRequest adRequest = new AdRequest.Builder().build();
        // Looking up the id inside android.R.id.content finds the same banner view that the adView
        // field already holds.
        AdHolder.bannerAd = (AdView) contentView.findViewById(R.id.adView);
        AdHolder.bannerAd.loadAd(adRequest);
        AdHolder.interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        AdHolder.interstitialAd.loadAd(adRequest);
        AdHolder.interstitialAd.show();
        // Setup Interstitial Ad
        if (AdHolder.interstitialAd.isLoaded()) {
            AdHolder.interstitialAd.show();
            AdRequest adRequest1 = new AdRequest.Builder().build();

            AdHolder.interstitialAd.loadAd(adRequest1);
        }
// Reload Interstitial Ads
        AdHolder.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Each time the user closes the interstitial, a new request is loaded into the
                // same AdHolder instance.
                AdRequest adRequest =new AdRequest.Builder() .build();
                AdHolder.interstitialAd.loadAd(adRequest);
            }
        });
        // getSupportActionBar returns null when the theme has no action bar, hence the check.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide(); // hide the action bar
        }

        // A random background is chosen each time the activity is created, including when it is
        // recreated after rotation.
        changeBackgroundColor();

        // The rating settings below are set before monitor and showRateDialogIfMeetsConditions
        // run, so this launch already uses them.
        AppRate appRate = AppRate.with(this);
        appRate.setInstallDays(0); // the difference in days between the first launch and the first navigate to play
        appRate.setLaunchTimes(3); // the number of launches required before prompt the user
        appRate.setRemindInterval(2); // the number of days required before prompt the user
        appRate.setShowLaterButton(true);
        appRate.setDebug(false);

        appRate.setOnClickButtonListener(new OnClickButtonListener(){ // intercept the user response
            @Override
            public void onClickButton (int value) {
                Log.d("com.velrara.wpts.MainActivity", Integer.toString(value)); // just log to logcat
            }
        });

        // store the install date on the first launch
        // The counter is read, incremented and stored before showRateDialogIfMeetsConditions runs,
        // so this launch is included: the third launch stores 3, matching setLaunchTimes(3).
        appRate.monitor();

        AppRate.showRateDialogIfMeetsConditions(this); // show the dialog if the conditions are met

        // The Handler is created on the main thread in onCreate, so after 17000 ms the Runnable
        // loads another interstitial there, and it is shown once ready.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InterstitialAdLoader.loadInterstitial(MainActivity.this);
            }
        },17000);


    }
}
