/*
 * A full-screen menu that shows two category pictures side by side, pages through four pairs of
 * them with arrow images, and opens LearnScreen for the picture tapped. onCreate sizes every image
 * from the screen height in pixels. It loads each picture through a two-step resource lookup whose
 * name ends in the current language code. The page number selida is the shared state: the arrow
 * handlers change it, fadeinfadeout reads it when swapping pictures, and the tap handlers turn it
 * into the category passed as the "kat" extra. Back goes to HomeScreen rather than the previous
 * screen.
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

public class SelectLearn extends AppCompatActivity {

    String lang;
    int pixelsw,imagesize,pixelsh,soundsetting;
    String suffixres;
    float dpWidth,dpHeight;
    ImageView img0,img1,img2,img3;
    /**
     * selida is the current page, kept in 1..4 by the arrow handlers; page p pairs category 2p-1
     * on the left with 2p on the right. paizei_animation is set to 1 when a fade starts and back
     * to 0 when a fade-in ends.
     */
    int paizei_animation=0,selida=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView adds content, otherwise the
        // platform throws an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_learn);

        lang = LocaleHelper.getLanguage(this);

        final GlobalClass globalVariable = (GlobalClass) getApplicationContext();
        soundsetting=globalVariable.getIxos();

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density  = getResources().getDisplayMetrics().density;
        dpHeight = outMetrics.heightPixels / density;
        dpWidth  = outMetrics.widthPixels / density;

        // All sizes below are fractions of these raw pixel values, mostly of the height, so the
        // layout keeps its proportions on any screen.
        pixelsw=outMetrics.widthPixels;
        pixelsh=outMetrics.heightPixels;

        final ImageView imgl0 = findViewById(R.id.imageBackLearnFull);
        int res_imagehomel = getResources().getIdentifier("background", "drawable", getPackageName());
        imgl0.setImageResource(res_imagehomel);

        // FIT_XY stretches the background to exactly pixelsw by pixelsh, ignoring the drawable's
        // aspect ratio.
        imgl0.setScaleType(ImageView.ScaleType.FIT_XY);
        imgl0.getLayoutParams().width=pixelsw;
        imgl0.getLayoutParams().height=pixelsh;

        AdView mAdView = findViewById(R.id.adSelLearn);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest1);

        imagesize=Math.round(pixelsh/2);
        img3 = findViewById(R.id.imageTopLearn);
        // The string resource named "selectlearn" plus the language code holds a drawable name,
        // which is then resolved to an id. If that string is missing, getIdentifier returns 0 and
        // getString throws Resources.NotFoundException.
        int res_image3 = getResources().getIdentifier("selectlearn"+lang, "string", getPackageName());
        int res_imageplay3 = getResources().getIdentifier(getString(res_image3), "drawable", getPackageName());
        img3.setImageResource(res_imageplay3);

        // The title is twice as wide as it is tall: h/2 by h/4.
        img3.getLayoutParams().width=pixelsh/2;
        img3.getLayoutParams().height=pixelsh/4;

        img0 = findViewById(R.id.imageLeftLearn);
        int res_image2 = getResources().getIdentifier("learnscreen1"+lang, "string", getPackageName());
        int res_imageplay = getResources().getIdentifier(getString(res_image2), "drawable", getPackageName());
        img0.setImageResource(res_imageplay);

        // The left picture is an h/2 square whose left margin w/4 - h/4 puts its centre a quarter
        // of the width in. For 1920x1080 the margin is 480-270=210, so it spans 210..750 with
        // centre 480. The margin comes out negative when the screen is taller than wide.
        RelativeLayout.LayoutParams paramsrel2 = (RelativeLayout.LayoutParams) img0.getLayoutParams();
        paramsrel2.setMargins(pixelsw/4-pixelsh/4, 0, 0, pixelsh/4);
        img0.setLayoutParams(paramsrel2);
        img0.getLayoutParams().width=pixelsh/2;
        img0.getLayoutParams().height=pixelsh/2;

        img2 = findViewById(R.id.imageRightLearn);
        int res_image1 = getResources().getIdentifier("learnscreen2"+lang, "string", getPackageName());
        int res_imagelearn = getResources().getIdentifier(getString(res_image1), "drawable", getPackageName());
        img2.setImageResource(res_imagelearn);

        RelativeLayout.LayoutParams paramsrel1 = (RelativeLayout.LayoutParams) img2.getLayoutParams();
        // This mirrors the left picture: the right margin w/4 - h/4 centres it a quarter of the
        // width in from the right.
        paramsrel1.setMargins(0, 0, pixelsw/4-pixelsh/4, pixelsh/4);
        img2.setLayoutParams(paramsrel1);
        img2.getLayoutParams().width=pixelsh/2;
        img2.getLayoutParams().height=pixelsh/2;

        // img1 is reused for both arrows, so after onCreate it refers to the right arrow. Each
        // arrow is h/8 by h/4 with a bottom margin of 3h/8, so its centre sits at half height; for
        // h=1080 the margin is 405, the height 270 and the centre 540.
        img1 = findViewById(R.id.imageAristeroVelos);
        RelativeLayout.LayoutParams paramsrel3 = (RelativeLayout.LayoutParams) img1.getLayoutParams();
        paramsrel3.setMargins(0, 0, 0, pixelsh*3/8);
        img1.setLayoutParams(paramsrel3);
        img1.getLayoutParams().width=pixelsh/8;
        img1.getLayoutParams().height=pixelsh/4;

        img1 = findViewById(R.id.imageDeksiVelos);
        RelativeLayout.LayoutParams paramsrel4 = (RelativeLayout.LayoutParams) img1.getLayoutParams();
        paramsrel4.setMargins(0, 0, 0, pixelsh*3/8);
        img1.setLayoutParams(paramsrel4);
        img1.getLayoutParams().width=pixelsh/8;
        img1.getLayoutParams().height=pixelsh/4;



    }

    // eikona 0 = left image, 2 = right image; fades it out, swaps to the current page's picture, fades it back in
    public void fadeinfadeout(final int eikona){

        // Each call builds its own pair of 250 ms fades. Only when the fade-out ends is the
        // current page's picture looked up and the fade-in started, so selida is read at that
        // moment and reflects any arrow tap made meanwhile. setFillAfter keeps the view
        // transparent after the fade-out and opaque after the fade-in. An eikona other than 0 or 2
        // starts nothing.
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
                    // The left picture of page selida is category 2*selida-1; for selida 3 this
                    // looks up the string "learnscreen5" plus the language code.
                    int res_image0 = getResources().getIdentifier("learnscreen" + String.valueOf(selida * 2 - 1)+lang, "string", getPackageName());
                    int res_imagelearn0 = getResources().getIdentifier(getString(res_image0), "drawable", getPackageName());
                    img0.setImageResource(res_imagelearn0);
                    img0.startAnimation(fadeIn);
                }
                if (eikona==2){
                    // The right picture is category 2*selida; for selida 3 this looks up
                    // "learnscreen6" plus the language code.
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
     * Opens LearnScreen with the right picture's category, 2*selida as a String under "kat"; page
     * 2 sends "4". Calling finish first still lets the new activity start, and this menu is not
     * kept on the back stack.
     */
    public void click_rightlearn (View v) {
        Log.d("klik", String.valueOf(selida * 2));
        finish();
        Intent i = new Intent(this, LearnScreen.class);
        i.putExtra("kat", String.valueOf(selida * 2));
        startActivity(i);

    }

    /**
     * Sends the left picture's category, 2*selida-1; page 2 sends "3".
     */
    public void click_leftlearn (View v) {
        Log.d("klik", String.valueOf(selida * 2 - 1));
        finish();
        Intent i = new Intent(this, LearnScreen.class);
        i.putExtra("kat", String.valueOf(selida * 2 - 1));
        startActivity(i);
    }

    /**
     * Advances the page, wrapping 4 to 1, then starts both fades, which run at the same time on
     * separate views.
     */
    public void click_deksivelos(View v) {
        selida++;
        if (selida==5){selida=1;}
        fadeinfadeout(0);
        fadeinfadeout(2);

    }

    /**
     * Steps back a page, wrapping 1 to 4, then refreshes both pictures.
     */
    public void click_aristerovelos(View v) {
        selida--;
        if (selida==0){selida=4;}
        fadeinfadeout(0);
        fadeinfadeout(2);

    }

    @Override
    public void onBackPressed() {

        // Replaces this screen with HomeScreen instead of returning to whatever is below it on the
        // back stack.
        finish();
        startActivity(new Intent(this, HomeScreen.class));
    }
}
