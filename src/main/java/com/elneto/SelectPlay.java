/*
 * A full-screen menu that shows two category pictures side by side, pages through four pairs of
 * them with arrow images, and opens PlayScreen for the picture tapped. onCreate sizes every image
 * from the screen height in pixels. It loads each picture by resolving a language-suffixed string
 * resource to a drawable name, reusing the "learnscreen" picture names. selida, the page number,
 * links the parts: the arrows change it, fadeinfadeout reads it to pick pictures, and the tap
 * handlers derive the "kat" extra from it. Back goes to HomeScreen.
 */
package com.elneto;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.gunhansancar.android.sdk.helper.LocaleHelper;

public class SelectPlay extends AppCompatActivity {

    String lang;
    int pixelsw,imagesize,pixelsh,soundsetting;
    String suffixres;
    float dpWidth,dpHeight;
    ImageView img0,img1,img2,img3;
    /**
     * selida ranges over 1..4; page p shows category 2p-1 on the left and 2p on the right.
     * paizei_animation becomes 1 when a fade starts and 0 when a fade-in finishes.
     */
    int paizei_animation=0,selida=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title request has to come before setContentView; otherwise the platform throws an
        // exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_play);

        lang = LocaleHelper.getLanguage(this);

        final GlobalClass globalVariable = (GlobalClass) getApplicationContext();
        soundsetting=globalVariable.getIxos();

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density  = getResources().getDisplayMetrics().density;
        dpHeight = outMetrics.heightPixels / density;
        dpWidth  = outMetrics.widthPixels / density;

        pixelsw=outMetrics.widthPixels;
        // Every image size below is a fraction of these pixel values, mostly of the height.
        pixelsh=outMetrics.heightPixels;

        AdView mAdView = findViewById(R.id.adSelPlay);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest1);


        final ImageView imgp0 = findViewById(R.id.imageBackPlayFull);
        int res_imagehomep = getResources().getIdentifier("background", "drawable", getPackageName());
        imgp0.setImageResource(res_imagehomep);

        // The background is stretched to the full pixelsw by pixelsh, so its aspect ratio is not
        // kept.
        imgp0.setScaleType(ImageView.ScaleType.FIT_XY);
        imgp0.getLayoutParams().width=pixelsw;
        imgp0.getLayoutParams().height=pixelsh;

        imagesize=Math.round(pixelsh/2);
        img3 = findViewById(R.id.imageTopPlay);
        // The string named "selectplay" plus the language code gives the drawable's name. A
        // missing string makes getIdentifier return 0, and getString then throws
        // Resources.NotFoundException.
        int res_image3 = getResources().getIdentifier("selectplay"+lang, "string", getPackageName());
        int res_imageplay3 = getResources().getIdentifier(getString(res_image3), "drawable", getPackageName());
        img3.setImageResource(res_imageplay3);

        // The title is h/2 wide and h/4 tall.
        img3.getLayoutParams().width=pixelsh/2;
        img3.getLayoutParams().height=pixelsh/4;

        img0 = findViewById(R.id.imageLeftPlay);
        int res_image2 = getResources().getIdentifier("learnscreen1"+lang, "string", getPackageName());
        int res_imageplay = getResources().getIdentifier(getString(res_image2), "drawable", getPackageName());
        img0.setImageResource(res_imageplay);

        // The left picture is an h/2 square; its left margin w/4 - h/4 centres it a quarter of the
        // width in. For 1920x1080: 480-270=210, spanning 210..750 with centre 480. On a screen
        // taller than wide the margin is negative.
        RelativeLayout.LayoutParams paramsrel2 = (RelativeLayout.LayoutParams) img0.getLayoutParams();
        paramsrel2.setMargins(pixelsw/4-pixelsh/4, 0, 0, pixelsh/4);
        img0.setLayoutParams(paramsrel2);
        img0.getLayoutParams().width=pixelsh/2;
        img0.getLayoutParams().height=pixelsh/2;

        img2 = findViewById(R.id.imageRightPlay);
        int res_image1 = getResources().getIdentifier("learnscreen2"+lang, "string", getPackageName());
        int res_imagelearn = getResources().getIdentifier(getString(res_image1), "drawable", getPackageName());
        img2.setImageResource(res_imagelearn);

        RelativeLayout.LayoutParams paramsrel1 = (RelativeLayout.LayoutParams) img2.getLayoutParams();
        // The right picture mirrors the left one, with its right margin w/4 - h/4.
        paramsrel1.setMargins(0, 0, pixelsw/4-pixelsh/4, pixelsh/4);
        img2.setLayoutParams(paramsrel1);
        img2.getLayoutParams().width=pixelsh/2;
        img2.getLayoutParams().height=pixelsh/2;

        // img1 ends up referring to the right arrow because both arrows are configured through it.
        // Each arrow is h/8 by h/4 with a bottom margin of 3h/8, so it spans 3h/8 to 5h/8; for
        // h=1080 that is 405 to 675.
        img1 = findViewById(R.id.imageAristeroVelosPlay);
        RelativeLayout.LayoutParams paramsrel3 = (RelativeLayout.LayoutParams) img1.getLayoutParams();
        paramsrel3.setMargins(0, 0, 0, pixelsh*3/8);
        img1.setLayoutParams(paramsrel3);
        img1.getLayoutParams().width=pixelsh/8;
        img1.getLayoutParams().height=pixelsh/4;

        img1 = findViewById(R.id.imageDeksiVelosPlay);
        RelativeLayout.LayoutParams paramsrel4 = (RelativeLayout.LayoutParams) img1.getLayoutParams();
        paramsrel4.setMargins(0, 0, 0, pixelsh*3/8);
        img1.setLayoutParams(paramsrel4);
        img1.getLayoutParams().width=pixelsh/8;
        img1.getLayoutParams().height=pixelsh/4;


    }

    // eikona 0 = left image, 2 = right image; fades it out, swaps to the current page's picture, fades it back in
    public void fadeinfadeout(final int eikona){

        // The 250 ms fade-out runs first, and its end handler picks the picture for the current
        // selida and starts the 250 ms fade-in on the same view. The page is therefore read when
        // the fade-out ends, not when this method is called. Fill-after holds each end alpha.
        // Values of eikona other than 0 and 2 animate nothing.
        paizei_animation=1;
        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setInterpolator(new AccelerateInterpolator());
        fadeIn.setStartOffset(0);
        fadeIn.setDuration(250);
        fadeIn.setFillAfter(true);
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                paizei_animation=1;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                paizei_animation=0;
            }
        });
        Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setStartOffset(0);
        fadeOut.setDuration(250);
        fadeOut.setFillAfter(true);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                paizei_animation=1;
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                if (eikona==0){
                    // For the left view the category is 2*selida-1; selida 4 looks up
                    // "learnscreen7" plus the language code.
                    int res_image0 = getResources().getIdentifier("learnscreen" + String.valueOf(selida * 2 - 1)+lang, "string", getPackageName());
                    int res_imagelearn0 = getResources().getIdentifier(getString(res_image0), "drawable", getPackageName());
                    img0.setImageResource(res_imagelearn0);
                    img0.startAnimation(fadeIn);
                }
                if (eikona==2){
                    // For the right view the category is 2*selida; selida 4 looks up
                    // "learnscreen8" plus the language code.
                    int res_image2 = getResources().getIdentifier("learnscreen" + String.valueOf(selida * 2)+lang, "string", getPackageName());
                    int res_imagelearn2 = getResources().getIdentifier(getString(res_image2), "drawable", getPackageName());
                    img2.setImageResource(res_imagelearn2);
                    img2.startAnimation(fadeIn);

                }
            }
        });
        if (eikona==0){
            img0.startAnimation(fadeOut);
        }
        if (eikona==2){
            img2.startAnimation(fadeOut);
        }

    }

    /**
     * Starts PlayScreen with "kat" set to 2*selida as a String; page 3 sends "6". Finishing first
     * drops this menu from the back stack.
     */
    public void click_rightplay (View v) {
        Log.d("klik", String.valueOf(selida * 2));
        finish();
        Intent i = new Intent(this, PlayScreen.class);
        i.putExtra("kat", String.valueOf(selida * 2));
        startActivity(i);

    }

    /**
     * Sends the left category, 2*selida-1; page 3 sends "5".
     */
    public void click_leftplay (View v) {
        Log.d("klik", String.valueOf(selida * 2 - 1));
        finish();
        Intent i = new Intent(this, PlayScreen.class);
        i.putExtra("kat", String.valueOf(selida * 2 - 1));
        startActivity(i);
    }

    /**
     * Moves to the next page, wrapping 4 to 1, and fades both pictures at once.
     */
    public void click_deksivelos(View v) {
        selida++;
        if (selida==5){selida=1;}
        fadeinfadeout(0);
        fadeinfadeout(2);

    }

    /**
     * Moves to the previous page, wrapping 1 to 4, and fades both pictures at once.
     */
    public void click_aristerovelos(View v) {
        selida--;
        if (selida==0){selida=4;}
        fadeinfadeout(0);
        fadeinfadeout(2);

    }

    @Override
    public void onBackPressed() {

        // Leaves for HomeScreen rather than the previous activity.
        finish();
        startActivity(new Intent(this, HomeScreen.class));
    }
}
