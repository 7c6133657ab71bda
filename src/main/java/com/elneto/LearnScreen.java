/*
 * Shows a full-screen picture for one category, places ten pulsing star buttons at points tuned to
 * the screen's aspect ratio, and opens a popup with an image, a title and a sound when a star is
 * tapped. onCreate reads the category from the launching Intent and measures the screen. It then
 * calls getratio to choose the nearest of five supported ratios, and that choice sets both the
 * drawable suffix and the coordinate table copied into simeia. Star views get ids 1 to 10, and the
 * click handler joins the category and that id to look up the popup's resources by name.
 * managerOfSound plays raw sounds named the same way, using id 0 for the category's opening sound,
 * and keeps one MediaPlayer that onDestroy releases.
 */
package com.elneto;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.gunhansancar.android.sdk.helper.LocaleHelper;

/**
 * Activity for one learning screen; all of its state is set up in onCreate and by the star click
 * handlers it installs.
 */
public class LearnScreen extends AppCompatActivity {

    ImageView img1;
    float dpHeight;
    float dpWidth;
    /**
     * Screen size in physical pixels; getratio, the star placement and every popup size are
     * derived from these two values.
     */
    int pixelsw;
    int pixelsh;
    int imagesize;
    /**
     * Copied once from the application object in onCreate; managerOfSound plays nothing unless it
     * equals 1.
     */
    int soundsetting;
    /**
     * Holds the one player in use; managerOfSound releases it before creating the next, so sounds
     * never overlap.
     */
    MediaPlayer mp;
    /**
     * Language code from LocaleHelper, appended to sound and title resource names so each language
     * has its own entries.
     */
    String lang;

    //simeia olwn ton eikonwn me dim=4:3/4
    double[][] simeia43 = {{143, 182}, {142, 317}, {142, 490}, {500, 748}, {594, 554},
                           {331, 225}, {330, 585}, {644, 235}, {798, 419}, {533, 300},
                           { 184, 288 }, { 77, 504 }, { 261, 592 }, { 406, 504 }, { 858, 438 },
                           { 639, 531 }, { 592, 404 }, { 830, 760 }, { 517, 750 }, { 944, 527 },
                           { 188, 527 }, { 503, 694 }, { 191, 773 }, { 748, 752 }, { 884, 779 },
                           { 323, 750 }, { 183, 269 }, { 302, 252 }, { 602, 465 }, { 911, 527 },
                           { 116, 554 }, { 292, 402 }, { 486, 375 }, { 234, 652 }, { 631, 694 },
                           { 780, 521 }, { 534, 517 }, { 369, 679 }, { 363, 517 }, { 902, 475 },
                           { 139, 435 }, { 280, 750 }, { 400, 671 }, { 453, 715 }, { 675, 733 },
                           { 609, 613 }, { 303, 360 }, { 800, 348 }, { 858, 621 }, { 481, 481 },
            { 683, 504 }, { 641, 440 }, { 577, 540 }, { 798, 538 }, { 739, 410 },
            { 219, 429 }, { 170, 519 }, { 434, 433 }, { 333, 527 }, { 498, 529 },
            { 192, 142 }, { 331, 188 }, { 452, 148 }, { 648, 217 }, { 811, 125 },
            { 181, 613 }, { 373, 519 }, { 500, 529 }, { 650, 483 }, { 809, 440 },
            { 148, 227 }, { 323, 227 }, { 498, 227 }, { 673, 227 }, { 848, 227 },
            { 148, 467 }, { 323, 467 }, { 498, 467 }, { 673, 467 }, { 848, 467 }};


    //simeia olwn ton eikonwn me dim=3:2/4
    double[][] simeia32 = {{143, 132}, {142, 278}, {142, 475}, {501, 740}, {594, 534},
            {331, 176}, {330, 580}, {644, 260}, {797, 402}, {535, 260},
            { 184, 264 }, { 75, 492 }, { 266, 576 }, { 409, 497 }, { 855, 420 },
            { 641, 538 }, { 585, 394 }, { 810, 784 }, { 520, 782 }, { 943, 533 },
            { 189, 473 }, { 502, 657 }, { 192, 742 }, { 742, 721 }, { 885, 761 },
            { 328, 715 }, { 183, 178 }, { 300, 153 }, { 598, 399 }, { 911, 464 },
            { 110, 548 }, { 300, 381 }, { 500, 348 }, { 231, 664 }, { 635, 666 },
            { 785, 510 }, { 537, 511 }, { 369, 645 }, { 362, 496 }, { 909, 467 },
            { 122, 402 }, { 281, 722 }, { 396, 659 }, { 452, 699 }, { 673, 717 },
            { 609, 606 }, { 304, 308 }, { 789, 295 }, { 857, 599 }, { 481, 452 },
                               { 684, 568 }, { 635, 497 }, { 577, 620 }, { 800, 612 }, { 738, 464 },
                               { 219, 483 }, { 172, 580 }, { 438, 475 }, { 331, 596 }, { 498, 587 },
                               { 249, 225 }, { 363, 290 }, { 461, 257 }, { 624, 297 }, { 758, 234 },
            { 239, 670 }, { 397, 601 }, { 504, 603 }, { 626, 555 }, { 759, 520 },
            { 149, 255 }, { 324, 255 }, { 500, 255 }, { 675, 255 }, { 850, 255 },
                                { 149, 524 }, { 324, 524 }, { 500, 524 }, { 675, 524 }, { 850, 524 }};

    //simeia olwn ton eikonwn me dim=5:3/4
    double[][] simeia53 = {{143, 72}, {142, 244}, {144, 461}, {496, 752}, {593, 531},
            {331, 131}, {333, 578}, {644, 141}, {797, 352}, {535, 221},
            { 192, 203 }, { 87, 457 }, { 270, 555 }, { 417, 471 }, { 844, 393 },
            { 633, 510 }, { 582, 355 }, { 851, 777 }, { 516, 773 }, { 929, 504 },
            { 186, 430 }, { 499, 635 }, { 193, 730 }, { 746, 711 }, { 884, 752 },
            { 333, 709 }, { 185, 105 }, { 302, 86 }, { 601, 350 }, { 907, 422 },
            { 114, 525 }, { 293, 326 }, { 519, 318 }, { 230, 654 }, { 635, 676 },
            { 785, 488 }, { 537, 477 }, { 370, 645 }, { 361, 471 }, { 916, 441 },
            { 143, 379 }, { 333, 732 }, { 432, 646 }, { 484, 693 }, { 692, 725 },
            { 633, 586 }, { 341, 270 }, { 811, 277 }, { 869, 586 }, { 513, 430 },
                               { 677, 520 }, { 636, 449 }, { 576, 572 }, { 799, 572 }, { 737, 410 },
                               { 220, 432 }, { 169, 537 }, { 438, 430 }, { 331, 551 }, { 496, 541 },
                               { 252, 182 }, { 362, 244 }, { 460, 199 }, { 626, 254 }, { 754, 188 },
            { 240, 678 }, { 396, 586 }, { 504, 584 }, { 624, 531 }, { 759, 494 },
                { 149, 285 }, { 324, 285 }, { 500, 285 }, { 675, 285 }, { 850, 285 },
                                { 149, 584 }, { 324, 584 }, { 500, 584 }, { 675, 584 }, { 850, 584 }};

    //simeia olwn ton eikonwn me dim=16:9/4
    double[][] simeia169 = {{142, 103}, {142, 266}, {142, 468}, {500, 755}, {594, 528},
            {334, 157}, {333, 590}, {644, 176}, {799, 365}, {535, 247},
            { 184, 202 }, { 80, 468 }, { 266, 564 }, { 416, 476 }, { 856, 399 },
            { 641, 519 }, { 587, 369 }, { 900, 788 }, { 521, 777 }, { 941, 511 },
            { 189, 455 }, { 499, 648 }, { 187, 738 }, { 746, 723 }, { 884, 768 },
            { 320, 717 }, { 187, 144 }, { 296, 120 }, { 601, 376 }, { 909, 442 },
            { 116, 539 }, { 294, 356 }, { 502, 335 }, { 230, 646 }, { 637, 678 },
            { 782, 504 }, { 534, 487 }, { 365, 631 }, { 359, 479 }, { 917, 457 },
            { 119, 367 }, { 282, 719 }, { 396, 655 }, { 451, 693 }, { 678, 717 },
            { 610, 575 }, { 300, 266 }, { 800, 257 }, { 856, 586 }, { 481, 421 },
                                { 684, 502 }, { 633, 431 }, { 576, 551 }, { 797, 549 }, { 740, 399 },
                                { 219, 421 }, { 171, 517 }, { 437, 410 }, { 336, 532 }, { 493, 526 },
                                { 248, 199 }, { 361, 260 }, { 465, 217 }, { 625, 266 }, { 754, 206 },
            { 240, 670 }, { 396, 588 }, { 502, 590 }, { 628, 536 }, { 760, 502 },
            { 149, 272 }, { 324, 272 }, { 500, 272 }, { 675, 272 }, { 850, 272 },
                                { 149, 558 }, { 324, 558 }, { 500, 558 }, { 675, 558 }, { 850, 558 }};

    //simeia olwn ton eikonwn me dim= 16:10/4
    double[][] simeia1610 = {{153, 75}, {153, 238}, {153, 465}, {488, 754}, {581, 517},
            {333, 131}, {333, 579}, {629, 142}, {775, 333}, {525, 221},
            { 215, 208 }, { 112, 460 }, { 289, 569 }, { 430, 471 }, { 836, 396 },
            { 635, 519 }, { 590, 367 }, { 883, 798 }, { 526, 781 }, { 915, 510 },
            { 187, 427 }, { 504, 642 }, { 190, 744 }, { 744, 715 }, { 884, 765 },
            { 323, 717 }, { 384, 160 }, { 302, 52 }, { 600, 331 }, { 910, 410 },
            { 128, 544 }, { 290, 340 }, { 512, 292 }, { 234, 667 }, { 638, 694 },
            { 772, 469 }, { 537, 479 }, { 382, 665 }, { 367, 477 }, { 912, 458 },
            { 162, 379 }, { 212, 777 }, { 436, 648 }, { 489, 719 }, { 700, 733 },
            { 638, 594 }, { 354, 263 }, { 808, 271 }, { 862, 596 }, { 515, 423 },
                                { 681, 558 }, { 652, 475 }, { 577, 598 }, { 795, 588 }, { 737, 423 },
                                { 220, 465 }, { 169, 583 }, { 438, 448 }, { 331, 596 }, { 498, 592 },
                                { 252, 156 }, { 358, 225 }, { 463, 175 }, { 628, 252 }, { 760, 144 },
            { 237, 681 }, { 396, 577 }, { 502, 596 }, { 628, 527 }, { 761, 483 },
            { 149, 306 }, { 324, 306 }, { 500, 306 }, { 675, 306 }, { 850, 306 },
                                { 149, 623 }, { 324, 623 }, { 500, 623 }, { 675, 623 }, { 850, 623 }};




    /**
     * Each of the five tables above holds 80 {x, y} points in thousandths of the screen width and
     * height, ten per category in order. onCreate copies the ten rows for the current category and
     * ratio into these slots, so categories 1 to 8 fit the tables. Row (katigoria-1)*10+o belongs
     * to star o; for category 3 that is rows 20 to 29.
     */
    double[][] simeia = {{0, 0}, {0, 0}, {0, 0}, {0, 0},
            {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}};

    /**
     * Set by getratio to a value from 1 to 5, so exactly one of the copy loops in onCreate always
     * runs and the zeros above are replaced.
     */
    int analogia = 0;
    /**
     * Relative distance between the screen ratio and the chosen ratio. stretchx and stretchy
     * become 1 plus that distance on one axis and 1 on the other; the shown code only logs them.
     */
    double stretch_percent =  0;
    double stretchx =  0;
    double stretchy =  0;


    /**
     * Drawable name suffix ("169", "53", "1610", "32" or "43") picked by getratio for the
     * background image.
     */
    String suffixres;
    /**
     * Category number parsed from the "kat" Intent extra; it chooses the table rows and is part of
     * every resource name built here.
     */
    int katigoria=0;

    /**
     * Window features must be requested before super.onCreate and setContentView, which is why the
     * title and fullscreen flags are set first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //remove title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        //remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The steps after this depend on their order: the category is read first, then the screen
        // is measured, then getratio runs, and only then are points copied and the views built.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.learnscreen);

        Intent myIntent = getIntent();
        String kat = myIntent.getStringExtra("kat");
        // Integer.parseInt throws if the extra is missing or is not a number, so the caller has to
        // pass the category as a digit string.
        katigoria = Integer.parseInt(kat);
        Log.d("klik2", kat);

        //get setting language
        lang= LocaleHelper.getLanguage(this);


        AdView mAdView1 = findViewById(R.id.adLearn);
        AdRequest adRequest2 = new AdRequest.Builder()
                .build();
        mAdView1.loadAd(adRequest2);

        //setting sound
        GlobalClass globalVariable = (GlobalClass) getApplicationContext();
        // Read before managerOfSound is first called, because that method checks soundsetting.
        soundsetting=globalVariable.getIxos();

        //read sound
        managerOfSound(katigoria,0);


        //get screen dimensions
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics ();
        display.getMetrics(outMetrics);
        float density  = getResources().getDisplayMetrics().density;
        // Converts pixels to density-independent units by dividing by the density, e.g. 1080 px /
        // 3.0 = 360 dp.
        dpHeight = outMetrics.heightPixels / density;
        dpWidth  = outMetrics.widthPixels / density;
        Log.d("dp",String.valueOf(dpHeight)+" pix:"+String.valueOf(AdSize.SMART_BANNER.getHeightInPixels(this))+" dens:"+String.valueOf(density));
        // getratio reads these two fields, so they must be assigned before it is called below.
        pixelsw=outMetrics.widthPixels; pixelsh=outMetrics.heightPixels;
        Log.d("Main",String.valueOf(pixelsw) +" "+String.valueOf(pixelsh));

        //find ratio of screen
        getratio();

        // Only one branch runs. It copies the ten x and y points of this category from the table
        // that matches the ratio getratio chose.
        if(analogia ==1)
        {
            for(int o=0;o<10;o++) {
                simeia[o][0] = simeia169[(katigoria-1)*10+o][0];   //x
                simeia[o][1] = simeia169[(katigoria-1)*10+o][1];   //y
            }
        }

        if(analogia ==2)
        {
            for(int o=0;o<10;o++) {
                simeia[o][0] = simeia53[(katigoria-1)*10+o][0];   //x
                simeia[o][1] = simeia53[(katigoria-1)*10+o][1];   //y
            }
        }

        if(analogia ==3)
        {
            for(int o=0;o<10;o++) {
                simeia[o][0] = simeia1610[(katigoria-1)*10+o][0];   //x
                simeia[o][1] = simeia1610[(katigoria-1)*10+o][1];   //y
            }
        }

        if(analogia ==4)
        {
            for(int o=0;o<10;o++) {
                simeia[o][0] = simeia32[(katigoria-1)*10+o][0];   //x
                simeia[o][1] = simeia32[(katigoria-1)*10+o][1];   //y
            }
        }

        if(analogia ==5)
        {
            for(int o=0;o<10;o++) {
                simeia[o][0] = simeia43[(katigoria-1)*10+o][0];   //x
                simeia[o][1] = simeia43[(katigoria-1)*10+o][1];   //y
            }
        }



        // pixelsh/2 is integer division, so Math.round sees an already truncated value; 1081 gives
        // 540.
        imagesize=Math.round(pixelsh/2);

        //add background image
        ImageView img0 = findViewById(R.id.imageBackLearn);
        // This is a two-step lookup. The string resource domatio<kat> holds the base drawable
        // name, and suffixres (set by getratio, which must run first) selects the variant for the
        // screen ratio. If the string is missing, getIdentifier returns 0 and getString throws.
        int restemp_home = getResources().getIdentifier("domatio"+String.valueOf(katigoria), "string", getPackageName());
        int res_imagehome = getResources().getIdentifier(getString(restemp_home)+suffixres, "drawable", getPackageName());
        img0.setImageResource(res_imagehome);
        // FIT_XY stretches the image to the exact screen size set below and ignores its own aspect
        // ratio; choosing the nearest ratio variant keeps the distortion small.
        img0.setScaleType(ImageView.ScaleType.FIT_XY);

        img0.getLayoutParams().width=pixelsw;
        img0.getLayoutParams().height=pixelsh;

        // Builds the ten star buttons. Each is placed by its simeia point and given id j+1 so its
        // click handler can find the matching popup resources.
        for (int j = 0; j < 10; j++) {
            //dynamic creation of imageview
            ImageView view = new ImageView(this);

            // Every star uses the same drawable; only its position and id differ.
            int for_param = getResources().getIdentifier("happystargreen", "drawable", getPackageName());
            view.setImageResource(for_param);

            //star animation
            Animation scale1 = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            // Scales from 10% to full size around the centre, then back again without end, so each
            // star keeps pulsing.
            scale1.setDuration(2000); //time for popping up
            scale1.setRepeatCount(Animation.INFINITE);
            scale1.setRepeatMode(Animation.REVERSE);
            view.startAnimation(scale1);

            //simeia pithanis epetaseos
            RelativeLayout mainLayout = findViewById(R.id.learnlayout);
            // With left and top alignment, the margins below act as absolute pixel coordinates
            // inside learnlayout.
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
            double x1=pixelsw;
            double y1=pixelsh;
            Log.d("abxy",String.valueOf(x1)+" "+String.valueOf(y1));
            // Table values are thousandths of the screen, so on a 1920 x 1080 screen a point {142,
            // 103} maps to 272.64, 111.24 pixels.
            double s1=1*simeia[j][0]/1000*x1;
            double s2=1*simeia[j][1]/1000*y1;
            Log.d("abab",String.valueOf(s1)+" "+String.valueOf(s2));
            Log.d("abstretchxy", "x:"+String.valueOf(stretchx) +" y:"+String.valueOf(stretchy));
            // Moves the star up and left by half its size (pixelsw/24 wide) so it is centred on
            // the point. With pixelsw 1920 that is 40, so the example above gets margins 232, 71.
            // The y offset is also based on width because the star is square.
            rlp.setMargins((int) s1-pixelsw/48, (int) s2-pixelsw/48, 0, 0);

            // Ids 1 to 10 are used in the popup resource names; id 0 is kept for the category's
            // opening sound in managerOfSound.
            view.setId(j+1);
            mainLayout.addView(view, rlp);

            // Sized after addView, which attaches rlp, so these writes change the params the
            // layout will use.
            view.getLayoutParams().width=pixelsw/24;
            view.getLayoutParams().height=pixelsw/24;

            //add  action
            view.setOnClickListener(new View.OnClickListener() {
                // Builds the popup from four existing layout views. Each one is brought to the
                // front in turn, so the one called last, the close button, ends up on top.
                public void onClick(View v) {
                    Log.d("klik", String.valueOf(v.getId()));
                    // The 500 x 300 bitmap only supplies a solid colour; the view stretches it to
                    // the whole screen below.
                    Bitmap bitmap = Bitmap.createBitmap(500, 300, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    //bg color property
                    canvas.drawColor(Color.parseColor("#f6e9d6"));


                    //*********************line popup
                    ImageView mImageView = findViewById(R.id.imageBgcolor);
                    mImageView.setImageBitmap(bitmap);
                    mImageView.setVisibility(View.VISIBLE);
                    mImageView.bringToFront();

                    RelativeLayout.LayoutParams paramsrelr = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                    // The bottom margin equals the smart banner height, so the backdrop stops
                    // above the ad.
                    paramsrelr.setMargins(0, 0, 0, AdSize.SMART_BANNER.getHeightInPixels(LearnScreen.this));
                    mImageView.setLayoutParams(paramsrelr);

                    // These sizes are set again on every click because the close handler shrinks
                    // the views to zero.
                    mImageView.getLayoutParams().width=pixelsw;
                    mImageView.getLayoutParams().height=pixelsh;
                    mImageView.setAlpha(0.9f);

                    Animation scale = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    scale.setDuration(500); //time for popping up
                    mImageView.startAnimation(scale);
                    ////////line popup***************************

                    //////////*********************init imagePopup
                    scale.setDuration(1000); //time for popping up

                    ImageView mImageViewPop = findViewById(R.id.imagePopup);
                    mImageViewPop.setVisibility(View.VISIBLE);
                    mImageViewPop.bringToFront();

                    //avoisma- resize image popup
                    int res_mImageViewPop = getResources().getIdentifier("proion" + String.valueOf(katigoria) + "_" + String.valueOf(v.getId()), "string", getPackageName());
                    // Same two-step lookup as the background: a string resource proion<kat>_<id>
                    // holds the drawable name. For category 2 and star 5 the string is proion2_5.
                    int res2_mImageViewPop = getResources().getIdentifier(getString(res_mImageViewPop), "drawable", getPackageName());
                    mImageViewPop.setImageResource(res2_mImageViewPop);
                    Log.d("MainScr", "proion" + String.valueOf(katigoria) + "_" + String.valueOf(v.getId()));

                    // Square popup two thirds of the screen height; with 1080 pixels it is 720 x
                    // 720.
                    mImageViewPop.getLayoutParams().width = pixelsh * 2 / 3;
                    mImageViewPop.getLayoutParams().height = pixelsh * 2 / 3;

                    Animation scalePop = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    scalePop.setDuration(1000); //time for popping up
                    mImageViewPop.startAnimation(scalePop);

                    //init title Popup text.
                    int resIdTextPopup = getResources().getIdentifier("titlos" + String.valueOf(katigoria) + "_" + String.valueOf(v.getId())+lang, "string", getPackageName());
                    TextView textPopup = findViewById(R.id.textViewPopup);
                    textPopup.setTextColor(Color.parseColor("#000000"));
                    textPopup.setText(getString(resIdTextPopup));
                    textPopup.setVisibility(View.VISIBLE);
                    textPopup.bringToFront();
                    //Create Animator:
                    Animation in = new AlphaAnimation(0.0f, 1.0f);
                    in.setDuration(1000);
                    //Apply animation:
                    textPopup.startAnimation(in);


                    //read sound
                    managerOfSound(katigoria,v.getId());


                    ImageView mImageClosePopup = findViewById(R.id.imageClosePopup);
                    mImageClosePopup.setVisibility(View.VISIBLE);

                    //avoisma- resize image popup
                    mImageClosePopup.getLayoutParams().width=pixelsh/8;
                    mImageClosePopup.getLayoutParams().height=pixelsh/8;

                    mImageClosePopup.bringToFront();
                    // A new listener replaces the previous one on each star tap, so only one close
                    // handler is ever attached.
                    mImageClosePopup.setOnClickListener(new View.OnClickListener() {
                        // Undoes the popup. The backdrop, image and close button are hidden and
                        // set to zero size, while the title is only hidden; the next star tap sets
                        // the sizes again.
                        public void onClick(View v) {
                            //hide Image
                            ImageView mImageView2 = findViewById(R.id.imageBgcolor);
                            mImageView2.setVisibility(View.INVISIBLE);
                            mImageView2.getLayoutParams().width=0;
                            mImageView2.getLayoutParams().height=0;

                            //hide image popup
                            ImageView mImageViewPop2 = findViewById(R.id.imagePopup);
                            mImageViewPop2.setVisibility(View.INVISIBLE);
                            mImageViewPop2.getLayoutParams().width=0;
                            mImageViewPop2.getLayoutParams().height=0;


                            //hide close button
                            v.getLayoutParams().width=0;           //change to zero size
                            v.getLayoutParams().height=0;
                            v.setVisibility(View.INVISIBLE);

                            //hide Title popup text
                            TextView textPopup = findViewById(R.id.textViewPopup);
                            textPopup.setVisibility(View.INVISIBLE);


                            Log.d("klik", "XXX");
                        }
                    });
                }
            });

        }

        // Returning true for ACTION_DOWN makes the background consume the start of each touch on
        // it; every other action returns false.
        img0.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    return true;
                }
                return false;
            }});

    }

    //method of reading sound
    public void managerOfSound(int theText1, int theText2)
    {
        // Builds the raw resource name s<theText1>_<theText2><lang>; theText2 is 0 for the opening
        // sound and 1 to 10 for a star.
        int resourceID;
        //settings sound
        if (soundsetting == 1) {

            // Resets and releases the previous player first, so each call leaves only the new one
            // holding resources.
            if (mp != null) {
                mp.reset();
                mp.release();
            }

           resourceID = getResources().getIdentifier("s" + String.valueOf(theText1) + "_" + String.valueOf(theText2)+lang, "raw", getPackageName());

            mp = MediaPlayer.create(this, resourceID);
            mp.start();
        }

    }

    /**
     * Chooses which of the five supported ratios (16:9, 5:3, 16:10, 3:2, 4:3) is nearest to the
     * screen width divided by height, measured as the relative distance |r - a| / a. It sets
     * suffixres, analogia and the stretch factors, and pixelsw and pixelsh must already be set.
     */
    public void getratio()
    {
        //find ratio of screen
        double apostasi=0;
        double screen_ratio=(double)pixelsw/pixelsh;
        Log.d("MainScreen",String.valueOf(screen_ratio));
        int sosti_analisi;
        // 16:9 is the starting best match. Each later ratio replaces it only when strictly closer,
        // so a tie keeps the earlier one.
        suffixres="169";


        stretch_percent=0;
        stretchx=0;
        stretchy=0;
        sosti_analisi=1;

        double a169=(double)16/9;
        double a53=(double)5/3;
        double a1610=(double)16/10;
        double a32=(double)3/2;
        double a43=(double)4/3;

        // 2340 x 1080 gives r = 2.1667 and distance 0.219 from 16:9; every other candidate is
        // farther, so 16:9 stays. Because r is larger, stretchy later becomes 1.219 and stretchx
        // 1.
        apostasi=Math.abs((screen_ratio-a169)/a169);
        // Marks the axis to stretch: x when the screen is narrower than the candidate ratio, y
        // when it is wider or equal. The marker is only turned into a factor at the end.
        if(screen_ratio<a169)
        {
            stretchx=1;
            stretchy=0;
        }
        else
        {
            stretchy=1;
            stretchx=0;
        }

        if (Math.abs((screen_ratio-a53)/a53)<apostasi)
        {
            apostasi=Math.abs((screen_ratio-a53)/a53);
            suffixres="53";
            if(screen_ratio<a53)
            {
                stretchx=1;
                stretchy=0;
            }
            else
            {
                stretchy=1;
                stretchx=0;
            }
            sosti_analisi=2;
        }

        // 2560 x 1600 gives r = 1.6. 5:3 at distance 0.04 first beats 16:9 at 0.1, then 16:10 at
        // exactly 0 wins, so suffixres becomes "1610" and analogia 3.
        if (Math.abs((screen_ratio-a1610)/a1610)<apostasi)
        {
            apostasi=Math.abs((screen_ratio-a1610)/a1610);
            suffixres="1610";
            if(screen_ratio<a1610)
            {
                stretchx=1;
                stretchy=0;
            }
            else
            {
                stretchy=1;
                stretchx=0;
            }
            sosti_analisi=3;
        }

        if (Math.abs((screen_ratio-a32)/a32)<apostasi)
        {
            apostasi=Math.abs((screen_ratio-a32)/a32);
            suffixres="32";
            if(screen_ratio<a32)
            {
                stretchx=1;
                stretchy=0;
            }
            else
            {
                stretchy=1;
                stretchx=0;
            }
            sosti_analisi=4;
        }

        if (Math.abs((screen_ratio-a43)/a43)<apostasi)
        {
            apostasi=Math.abs((screen_ratio-a43)/a43);
            suffixres="43";
            if(screen_ratio<a43)
            {
                stretchx=1;
                stretchy=0;
            }
            else
            {
                stretchy=1;
                stretchx=0;
            }
            sosti_analisi=5;
        }
        // The number codes match the tables in onCreate: 1 is simeia169, 2 is simeia53, 3 is
        // simeia1610, 4 is simeia32 and 5 is simeia43. They must stay in step with suffixres.
        analogia=sosti_analisi;
        // Turns the 0/1 markers into factors: the marked axis gets 1 plus the distance and the
        // other axis stays at 1.
        stretch_percent=apostasi;
        stretchx=1+stretchx*stretch_percent;
        stretchy=1+stretchy*stretch_percent;
        Log.d("ab ratio", suffixres);

    }


    @Override
    protected void onDestroy() {
        // Frees the last player created by managerOfSound; mp stays null when sound was off.
        if (mp != null) {
            mp.release();
        }
        super.onDestroy();
    }

    /**
     * Ends this screen and opens SelectLearn explicitly instead of relying on the default back
     * behaviour.
     */
    public void onBackPressed(){
        finish();

        startActivity(new Intent(this, SelectLearn.class));
    }

}
