/*
 * Builds the start screen. On creation it settles the display language on en, gr or de, shows the
 * sound state held in GlobalClass, measures the screen in pixels and sizes every image from those
 * measurements. Language-dependent button art is found in two steps: a string resource named by a
 * prefix plus lang holds a drawable name, which is then looked up as a drawable. allages repeats
 * that lookup after a language switch. Click handlers toggle sound, show the language choices,
 * switch language, open the store page, end the process, or replace this screen with the learn or
 * play selection screens.
 */
package com.elneto;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gunhansancar.android.sdk.helper.LocaleHelper;

public class HomeScreen extends AppCompatActivity {
    int imagesize;
    ImageView img1;
    /**
     * Set by getratio to the label of the closest standard ratio, for example "1610" for a
     * 1280x800 screen.
     */
    String suffixres;
    String lang;

    /**
     * Local copy of GlobalClass ixos. click_sound changes both together, so they stay equal.
     */
    int soundsetting;
    float dpHeight;
    float dpWidth;
    /**
     * Set once in onCreate and reused by getratio and allages for all layout arithmetic.
     */
    int pixelsw;
    int pixelsh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before any content is added, so these calls come
        // before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);
        lang = LocaleHelper.getLanguage(this);
        // A language other than en, gr or de, compared ignoring case, falls back to en. This keeps
        // the suffix used by the later resource lookups within the supported three.
        if ((!lang.equalsIgnoreCase("en")) && (!lang.equalsIgnoreCase("gr")) && (!lang.equalsIgnoreCase("de"))) {
            LocaleHelper.onCreate(this, "en");
            lang = "en";
            ImageView imgsimaia = findViewById(R.id.imageHomeImage0);
            imgsimaia.setImageResource(R.drawable.simaia_en);

        } else {
            LocaleHelper.onCreate(this, lang);
            ImageView imgsimaia = findViewById(R.id.imageHomeImage0);
            if (lang.equalsIgnoreCase("en")) {
                imgsimaia.setImageResource(R.drawable.simaia_en);
            }
            if (lang.equalsIgnoreCase("de")) {
                imgsimaia.setImageResource(R.drawable.simaia_de);
            }
            if (lang.equalsIgnoreCase("gr")) {
                imgsimaia.setImageResource(R.drawable.simaia);
            }


        }
        // The cast works only when GlobalClass is the application class the app runs with;
        // otherwise it throws ClassCastException.
        GlobalClass globalVariable = (GlobalClass) getApplicationContext();
        soundsetting = globalVariable.getIxos();
        ImageView imgsound = findViewById(R.id.imageSound);


        // Only the value 1 shows the sound icon; any other value shows nosound.
        if (soundsetting == 1) {
            imgsound.setImageResource(R.drawable.sound);
        } else {
            imgsound.setImageResource(R.drawable.nosound);
        }
        Display display = this.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = getResources().getDisplayMetrics().density;
        // Pixels divided by density give dp; for example 1920 px at density 3.0 is 640 dp.
        dpHeight = outMetrics.heightPixels / density;
        dpWidth = outMetrics.widthPixels / density;

        pixelsw = outMetrics.widthPixels;
        pixelsh = outMetrics.heightPixels;
        // getratio reads pixelsw and pixelsh, so it must run after they are assigned above.
        getratio();
        Log.d("Main", String.valueOf(pixelsw) + " " + String.valueOf(pixelsh));
        // pixelsh / 2 is integer division before rounding, so a height of 1081 gives 540.
        imagesize = Math.round(pixelsh / 2);
        ImageView img0 = findViewById(R.id.imageBackhomeFull);
        // getIdentifier returns 0 when no drawable has this name.
        int res_imagehome = this.getResources().getIdentifier("background", "drawable", this.getPackageName());
        img0.setImageResource(res_imagehome);
        img0.setScaleType(ImageView.ScaleType.FIT_XY);
        img0.getLayoutParams().width = (pixelsw);
        img0.getLayoutParams().height = (pixelsh);
        imagesize = Math.round(pixelsh / 2);
        ImageView imgTop = findViewById(R.id.imageCenterTop);
        // Two-step lookup: for lang "de" the string resource homescreen_topde holds a drawable
        // name, which is then resolved. getString throws Resources.NotFoundException for id 0, so
        // each supported language needs this string.
        int res_imagecentertop = this.getResources().getIdentifier("homescreen_top" + lang, "string", this.getPackageName());
        int res_imagecentertop1 = this.getResources().getIdentifier(getString(res_imagecentertop), "drawable", this.getPackageName());
        imgTop.setImageResource(res_imagecentertop1);
        // The top image is as wide as the screen is tall and half as high, for example 1080x540 on
        // a 1080-pixel-high screen.
        imgTop.getLayoutParams().width = (pixelsh);
        imgTop.getLayoutParams().height = (pixelsh / 2);


        img1 = findViewById(R.id.imageLearn);

        int res_image1 = this.getResources().getIdentifier("homescreen_learn" + lang, "string", this.getPackageName());
        int res_imagelearn = this.getResources().getIdentifier(getString(res_image1), "drawable", this.getPackageName());
        img1.setImageResource(res_imagelearn);
        RelativeLayout.LayoutParams paramsrel1 = (RelativeLayout.LayoutParams) img1.getLayoutParams();
        // The left margin centres the pixelsh/3-wide button on the first quarter of the width. For
        // 1920x1080 that is 480 - 180 = 300 px, with a top margin of 540 and a size of 360.
        paramsrel1.setMargins(pixelsw / 4 - pixelsh / 6, pixelsh / 2, 0, 0);
        img1.setLayoutParams(paramsrel1);


        img1.getLayoutParams().width = (pixelsh / 3);
        img1.getLayoutParams().height = (pixelsh / 3);
        img1 = findViewById(R.id.imagePlay);
        int res_image2 = this.getResources().getIdentifier("homescreen_play" + lang, "string", this.getPackageName());
        int res_imageplay = this.getResources().getIdentifier(getString(res_image2), "drawable", this.getPackageName());
        img1.setImageResource(res_imageplay);
        RelativeLayout.LayoutParams paramsrel2 = (RelativeLayout.LayoutParams) img1.getLayoutParams();
        // Mirrors the learn button's margins with a right margin instead of a left one.
        paramsrel2.setMargins(0, pixelsh / 2, pixelsw / 4 - pixelsh / 6, 0);
        img1.setLayoutParams(paramsrel2);

        img1.getLayoutParams().width = (pixelsh / 3);
        img1.getLayoutParams().height = (pixelsh / 3);

        // The small icons below are a quarter of imagesize, for example 540 / 4 = 135 px on a
        // 1080-pixel-high screen.
        img1 = findViewById(R.id.imageCloseApp);
        img1.getLayoutParams().width = (imagesize / 4);
        img1.getLayoutParams().height = (imagesize / 4);
        img1 = findViewById(R.id.imageHomeImage0);
        img1.getLayoutParams().width = (imagesize / 4);
        img1.getLayoutParams().height = (imagesize / 4);
        img1 = findViewById(R.id.imageHomeImage1);
        img1.getLayoutParams().width = (imagesize / 4);
        img1.getLayoutParams().height = (imagesize / 4);

        img1 = findViewById(R.id.imageHomeImage2);
        img1.getLayoutParams().width = (imagesize / 4);
        img1.getLayoutParams().height = (imagesize / 4);

        img1 = findViewById(R.id.imageHomeImage5);
        img1.getLayoutParams().width = (imagesize / 4);
        img1.getLayoutParams().height = (imagesize / 4);
        img1 = findViewById(R.id.imageSound);
        img1.getLayoutParams().width = (imagesize / 4);
        img1.getLayoutParams().height = (imagesize / 4);
        img1 = findViewById(R.id.imageRateApp);
        img1.getLayoutParams().width = (imagesize / 4);
        img1.getLayoutParams().height = (imagesize / 4);


    }

    // Finds the standard aspect ratio closest to the screen's and logs how much it must be stretched
    public void getratio() {
        // Numbers the candidate ratios 1 to 5 in the order they are tested below: 16:9, 5:3,
        // 16:10, 3:2, 4:3.
        int sosti_analisi = 1;
        double a169 = ((double) 16 / 9);
        double a53 = ((double) 5 / 3);
        double a1610 = ((double) 16 / 10);
        double a32 = ((double) 3 / 2);
        double a43 = ((double) 4 / 3);
        double epipeda = 0;
        int stretchx = 0;
        int stretchy = 0;
        double screen_ratio = ((double) pixelsw / pixelsh);
        double apostasi = 0;
        Log.d("MainScreen", String.valueOf(screen_ratio));

        // 16:9 is the starting best. Distance is relative to the candidate ratio, not absolute.
        apostasi = Math.abs((screen_ratio - a169) / a169);
        epipeda = a169;
        suffixres = "169";
        // stretchx is 1 when the screen is narrower than the chosen ratio; otherwise stretchy is
        // 1, including an exact match.
        if (screen_ratio < epipeda) {
            stretchx = 1;
            stretchy = 0;
        } else {
            stretchy = 1;
            stretchx = 0;
        }
        //5/3
        if (Math.abs((screen_ratio - a53) / a53) < apostasi) {
            // Each later candidate replaces the current best only when it is strictly closer, so
            // on a tie the earlier one in the order is kept.
            apostasi = Math.abs((screen_ratio - a53) / a53);
            epipeda = a53;
            suffixres = "53";
            if (screen_ratio < epipeda) {
                stretchx = 1;
                stretchy = 0;
            } else {
                stretchy = 1;
                stretchx = 0;
            }
            sosti_analisi = 2;
        }

        //16/10
        if (Math.abs((screen_ratio - a1610) / a1610) < apostasi) {
            // For 1280x800 the ratio is 1.6. 16:9 gives 0.1, 5:3 gives 0.04, and 16:10 gives 0 and
            // wins with sosti_analisi 3. 3:2 and 4:3 cannot beat 0.
            apostasi = Math.abs((screen_ratio - a1610) / a1610);
            epipeda = a1610;
            suffixres = "1610";
            if (screen_ratio < epipeda) {
                stretchx = 1;
                stretchy = 0;
            } else {
                stretchy = 1;
                stretchx = 0;
            }
            sosti_analisi = 3;
        }
        //3/2
        if (Math.abs((screen_ratio - a32) / a32) < apostasi) {
            apostasi = Math.abs((screen_ratio - a32) / a32);
            epipeda = a32;
            suffixres = "32";
            if (screen_ratio < epipeda) {
                stretchx = 1;
                stretchy = 0;
            } else {
                stretchy = 1;
                stretchx = 0;
            }
            sosti_analisi = 4;
        }
        //4/3
        if (Math.abs((screen_ratio - a43) / a43) < apostasi) {
            apostasi = Math.abs((screen_ratio - a43) / a43);
            epipeda = a43;
            suffixres = "43";
            if (screen_ratio < epipeda) {
                stretchx = 1;
                stretchy = 0;
            } else {
                stretchy = 1;
                stretchx = 0;
            }
            sosti_analisi = 5;
        }


        // The logged percent is the relative distance times 100, for example 10 for a 1.6 screen
        // measured against 16:9.
        Log.d("MainStretch", "Stretch Percent: " + String.valueOf(100 * apostasi));
        Log.d("MainStretch", "Stretch X: " + String.valueOf(stretchx));
        Log.d("MainStretch", "Stretch Y: " + String.valueOf(stretchy));



        Log.d("MainScreenana", String.valueOf(sosti_analisi));



    }

    /**
     * Reapplies the language-dependent learn, play and top images for the current lang with the
     * same lookup, margins and sizes as onCreate. It depends on pixelsw and pixelsh already being
     * set there.
     */
    public void allages() {

        ImageView img1 = findViewById(R.id.imageLearn);
        int res_image1 = this.getResources().getIdentifier("homescreen_learn" + lang, "string", this.getPackageName());
        int res_imagelearn = this.getResources().getIdentifier(getString(res_image1), "drawable", this.getPackageName());
        img1.setImageResource(res_imagelearn);
        RelativeLayout.LayoutParams paramsrel1 = (RelativeLayout.LayoutParams) img1.getLayoutParams();
        paramsrel1.setMargins(pixelsw / 4 - pixelsh / 6, pixelsh / 2, 0, 0);
        img1.setLayoutParams(paramsrel1);


        img1.getLayoutParams().width = (pixelsh / 3);
        img1.getLayoutParams().height = (pixelsh / 3);

        ImageView img11 = findViewById(R.id.imagePlay);
        int res_image2 = this.getResources().getIdentifier("homescreen_play" + lang, "string", this.getPackageName());
        int res_imageplay = this.getResources().getIdentifier(getString(res_image2), "drawable", this.getPackageName());
        img11.setImageResource(res_imageplay);
        RelativeLayout.LayoutParams paramsrel2 = (RelativeLayout.LayoutParams) img11.getLayoutParams();
        paramsrel2.setMargins(0, pixelsh / 2, pixelsw / 4 - pixelsh / 6, 0);
        img11.setLayoutParams(paramsrel2);


        img11.getLayoutParams().width = (pixelsh / 3);
        img11.getLayoutParams().height = (pixelsh / 3);
        ImageView imgTop = findViewById(R.id.imageCenterTop);
        int res_imagecentertop = this.getResources().getIdentifier("homescreen_top" + lang, "string", this.getPackageName());
        int res_imagecentertop1 = this.getResources().getIdentifier(getString(res_imagecentertop), "drawable", this.getPackageName());
        imgTop.setImageResource(res_imagecentertop1);
        imgTop.getLayoutParams().width = (pixelsh);
        imgTop.getLayoutParams().height = (pixelsh / 2);


    }

    public void exit_app1(View view) {

        // System.exit ends the whole process, so every GlobalClass value returns to its initial
        // value on the next launch.
        System.exit(1);
    }

    public void click_rating(View view) {

        // The market: scheme is handled by an installed store app if one exists.
        Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store activity out of the back stack once the user leaves it.
        // MULTIPLE_TASK together with NEW_DOCUMENT opens it as a separate task on API 21 and
        // newer; older versions use CLEAR_WHEN_TASK_RESET.
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        if (Build.VERSION.SDK_INT >= 21)
            flags |= Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        else
            //noinspection deprecation
            flags |= Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET;
        goToMarket.addFlags(flags);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // When no app handles market:, the same details page is opened on the Google Play
            // website through a plain view intent.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName())));
        }
    }

    /**
     * Chooses the new state from the local soundsetting rather than rereading GlobalClass, then
     * updates both and the icon. A tap on 1 gives 0 and nosound; any other value gives 1 and
     * sound.
     */
    public void click_sound(View view) {
        GlobalClass globalVariable1 = (GlobalClass) getApplicationContext();
        img1 = findViewById(R.id.imageSound);
        if (soundsetting == 1) {
            soundsetting = 0;
            globalVariable1.setIxos(0);
            img1.setImageResource(R.drawable.nosound);
        } else {
            soundsetting = 1;
            globalVariable1.setIxos(1);
            img1.setImageResource(R.drawable.sound);
        }


    }

    /**
     * Shows the three language choice icons. Each of click_image1, click_image2 and click_image5
     * hides them again.
     */
    public void click_image0(View view) {

        img1 = findViewById(R.id.imageHomeImage1);
        img1.setVisibility(view.VISIBLE);
        img1 = findViewById(R.id.imageHomeImage1);
        img1.setVisibility(view.VISIBLE);
        img1 = findViewById(R.id.imageHomeImage2);
        img1.setVisibility(view.VISIBLE);
        img1 = findViewById(R.id.imageHomeImage5);
        img1.setVisibility(view.VISIBLE);
    }

    /**
     * Switches to en. It sets the locale through LocaleHelper and the lang field, swaps the flag
     * image, hides the choices, then calls allages so the buttons reload with the "en" suffix.
     */
    public void click_image1(View view) {
        LocaleHelper.setLocale(this, "en");
        lang = "en";
        img1 = findViewById(R.id.imageHomeImage0);
        img1.setImageResource(R.drawable.simaia_en);
        img1 = findViewById(R.id.imageHomeImage1);
        img1.setVisibility(view.INVISIBLE);
        img1 = findViewById(R.id.imageHomeImage2);
        img1.setVisibility(view.INVISIBLE);
        img1 = findViewById(R.id.imageHomeImage5);
        img1.setVisibility(view.INVISIBLE);
        allages();
    }

    /**
     * Same steps as click_image1 with "de" and its flag image.
     */
    public void click_image2(View view) {
        LocaleHelper.setLocale(this, "de");
        lang = "de";
        img1 = findViewById(R.id.imageHomeImage0);
        img1.setImageResource(R.drawable.simaia_de);
        img1 = findViewById(R.id.imageHomeImage1);
        img1.setVisibility(view.INVISIBLE);
        img1 = findViewById(R.id.imageHomeImage2);
        img1.setVisibility(view.INVISIBLE);
        img1 = findViewById(R.id.imageHomeImage5);
        img1.setVisibility(view.INVISIBLE);
        allages();
    }

    /**
     * Same steps as click_image1 with "gr" and its flag image.
     */
    public void click_image5(View view) {
        LocaleHelper.setLocale(this, "gr");
        lang = "gr";
        img1 = findViewById(R.id.imageHomeImage0);
        img1.setImageResource(R.drawable.simaia);
        img1 = findViewById(R.id.imageHomeImage1);
        img1.setVisibility(view.INVISIBLE);
        img1 = findViewById(R.id.imageHomeImage2);
        img1.setVisibility(view.INVISIBLE);
        img1 = findViewById(R.id.imageHomeImage5);
        img1.setVisibility(view.INVISIBLE);
        allages();
    }


    /**
     * finish removes this screen from the back stack, so Back from SelectLearn does not return
     * here.
     */
    public void click_learn(View view) {
        finish();
        startActivity(new Intent(this, SelectLearn.class));
    }

    /**
     * As with click_learn, this screen is finished before SelectPlay starts.
     */
    public void click_play(View view) {
        finish();
        startActivity(new Intent(this, SelectPlay.class));
    }

}
