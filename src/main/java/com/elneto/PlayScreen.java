/*
 * Runs a find-the-star round. Ten pulsing stars are laid over a background image for the category
 * passed in the launching intent, and a sound prompt names the current target until the player has
 * found all ten in a shuffled order. onCreate reads the category and shuffles the search order. It
 * then uses getratio to choose a position table, places the stars and plays the first prompt
 * through managerOfSound. Each tap calls managerOfSound, which moves the shared counters brike and
 * sostosixos forward on a correct tap and chains feedback and the next prompt through MediaPlayer
 * completion callbacks. After the tenth find, anim runs the celebration and then opens SelectPlay.
 */
package com.elneto;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.gunhansancar.android.sdk.helper.LocaleHelper;
import com.plattysoft.leonids.ParticleSystem;

import java.util.Random;

/**
 * Each star view gets the id j + 1, so the values 1 to 10 in tixaiaseira, in sostosixos and in a
 * tapped view's id all refer to the same star.
 */
public class PlayScreen extends AppCompatActivity{

	ImageView img1;
	int pixelsw;
	int pixelsh;

	/**
	 * Id of the star the player must tap now; it is always a value of tixaiaseira and is passed to
	 * findViewById to recolor that star.
	 */
	int sostosixos = 0;
	int resourceID2 = 0;
	int neosixos = 0;
	/**
	 * Number of stars found so far, which is also the index into tixaiaseira of the current
	 * target; it climbs from 0 and the round ends when it reaches 10.
	 */
	int brike = 0;
	/**
	 * Both counters start at 1, so the first correct and the first wrong feedback each pick clip
	 * 2, then 3, then 1, cycling through (count % 3) + 1.
	 */
	int sosta_count = 1;
	int lathos_count = 1;
	/**
	 * Stays 0 until the first prompt has been requested; managerOfSound uses it to choose between
	 * the ss and s clip name prefixes.
	 */
	int first_time = 0;
	/**
	 * Star ids in search order, shuffled once in onCreate so each round asks for the stars in a
	 * new order.
	 */
	int[] tixaiaseira = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
	// Star positions per screen ratio, in thousandths of the screen width/height, 10 per category
	double[][] simeia32 = {{143, 132}, {142, 278}, {142, 475}, {501, 740}, {594, 534}, {331, 176}, {330, 580},
			{644, 260}, {797, 402}, {535, 260}, {184, 264}, {75, 492}, {266, 576}, {409, 497}, {855, 420},
			{641, 538}, {585, 394}, {810, 784}, {520, 782}, {943, 533}, {189, 473}, {502, 657}, {192, 742},
			{742, 721}, {885, 761}, {328, 715}, {183, 178}, {300, 153}, {598, 399}, {911, 464}, {110, 548},
			{300, 381}, {500, 348}, {231, 664}, {635, 666}, {785, 510}, {537, 511}, {369, 645}, {362, 496},
			{909, 467}, {122, 402}, {281, 722}, {396, 659}, {452, 699}, {673, 717}, {609, 606}, {304, 308},
			{789, 295}, {857, 599}, {481, 452}, {684, 568}, {635, 497}, {577, 620}, {800, 612}, {738, 464},
			{219, 483}, {172, 580}, {438, 475}, {331, 596}, {498, 587}, {249, 225}, {363, 290}, {461, 257},
			{624, 297}, {758, 234}, {239, 670}, {397, 601}, {504, 603}, {626, 555}, {759, 520}, {149, 255},
			{324, 255}, {500, 255}, {675, 255}, {850, 255}, {149, 524}, {324, 524}, {500, 524}, {675, 524},
			{850, 524}};
	double[][] simeia43 = {{143, 182}, {142, 317}, {142, 490}, {500, 748}, {594, 554}, {331, 225}, {330, 585},
			{644, 235}, {798, 419}, {533, 300}, {184, 288}, {77, 504}, {261, 592}, {406, 504}, {858, 438},
			{639, 531}, {592, 404}, {830, 760}, {517, 750}, {944, 527}, {188, 527}, {503, 694}, {191, 773},
			{748, 752}, {884, 779}, {323, 750}, {183, 269}, {302, 252}, {602, 465}, {911, 527}, {116, 554},
			{292, 402}, {486, 375}, {234, 652}, {631, 694}, {780, 521}, {534, 517}, {369, 679}, {363, 517},
			{902, 475}, {139, 435}, {280, 750}, {400, 671}, {453, 715}, {675, 733}, {609, 613}, {303, 360},
			{800, 348}, {858, 621}, {481, 481}, {683, 504}, {641, 440}, {577, 540}, {798, 538}, {739, 410},
			{219, 429}, {170, 519}, {434, 433}, {333, 527}, {498, 529}, {192, 142}, {331, 188}, {452, 148},
			{648, 217}, {811, 125}, {181, 613}, {373, 519}, {500, 529}, {650, 483}, {809, 440}, {148, 227},
			{323, 227}, {498, 227}, {673, 227}, {848, 227}, {148, 467}, {323, 467}, {498, 467}, {673, 467},
			{848, 467}};
	double[][] simeia53 = {{143, 72}, {142, 244}, {144, 461}, {496, 752}, {593, 531}, {331, 131}, {333, 578},
			{644, 141}, {797, 352}, {535, 221}, {192, 203}, {87, 457}, {270, 555}, {417, 471}, {844, 393},
			{633, 510}, {582, 355}, {851, 777}, {516, 773}, {929, 504}, {186, 430}, {499, 635}, {193, 730},
			{746, 711}, {884, 752}, {333, 709}, {185, 105}, {302, 86}, {601, 350}, {907, 422}, {114, 525},
			{293, 326}, {519, 318}, {230, 654}, {635, 676}, {785, 488}, {537, 477}, {370, 645}, {361, 471},
			{916, 441}, {143, 379}, {333, 732}, {432, 646}, {484, 693}, {692, 725}, {633, 586}, {341, 270},
			{811, 277}, {869, 586}, {513, 430}, {677, 520}, {636, 449}, {576, 572}, {799, 572}, {737, 410},
			{220, 432}, {169, 537}, {438, 430}, {331, 551}, {496, 541}, {252, 182}, {362, 244}, {460, 199},
			{626, 254}, {754, 188}, {240, 678}, {396, 586}, {504, 584}, {624, 531}, {759, 494}, {149, 285},
			{324, 285}, {500, 285}, {675, 285}, {850, 285}, {149, 584}, {324, 584}, {500, 584}, {675, 584},
			{850, 584}};
	double[][] simeia169 = {{142, 103}, {142, 266}, {142, 468}, {500, 755}, {594, 528}, {334, 157}, {333, 590},
			{644, 176}, {799, 365}, {535, 247}, {184, 202}, {80, 468}, {266, 564}, {416, 476}, {856, 399},
			{641, 519}, {587, 369}, {900, 788}, {521, 777}, {941, 511}, {189, 455}, {499, 648}, {187, 738},
			{746, 723}, {884, 768}, {320, 717}, {187, 144}, {296, 120}, {601, 376}, {909, 442}, {116, 539},
			{294, 356}, {502, 335}, {230, 646}, {637, 678}, {782, 504}, {534, 487}, {365, 631}, {359, 479},
			{917, 457}, {119, 367}, {282, 719}, {396, 655}, {451, 693}, {678, 717}, {610, 575}, {300, 266},
			{800, 257}, {856, 586}, {481, 421}, {684, 502}, {633, 431}, {576, 551}, {797, 549}, {740, 399},
			{219, 421}, {171, 517}, {437, 410}, {336, 532}, {493, 526}, {248, 199}, {361, 260}, {465, 217},
			{625, 266}, {754, 206}, {240, 670}, {396, 588}, {502, 590}, {628, 536}, {760, 502}, {149, 272},
			{324, 272}, {500, 272}, {675, 272}, {850, 272}, {149, 558}, {324, 558}, {500, 558}, {675, 558},
			{850, 558}
	};

	double[][] simeia1610 = {{153, 75}, {153, 238}, {153, 465}, {488, 754}, {581, 517}, {333, 131},
			{333, 579}, {629, 142}, {775, 333}, {525, 221}, {215, 208}, {112, 460}, {289, 569},
			{430, 471}, {836, 396}, {635, 519}, {590, 367}, {883, 798}, {526, 781}, {915, 510},
			{187, 427}, {504, 642}, {190, 744}, {744, 715}, {884, 765}, {323, 717}, {384, 160},
			{302, 52}, {600, 331}, {910, 410}, {128, 544}, {290, 340}, {512, 292}, {234, 667},
			{638, 694}, {772, 469}, {537, 479}, {382, 665}, {367, 477}, {912, 458}, {162, 379},
			{212, 777}, {436, 648}, {489, 719}, {700, 733}, {638, 594}, {354, 263}, {808, 271},
			{862, 596}, {515, 423}, {681, 558}, {652, 475}, {577, 598}, {795, 588}, {737, 423},
			{220, 465}, {169, 583}, {438, 448}, {331, 596}, {498, 592}, {252, 156}, {358, 225},
			{463, 175}, {628, 252}, {760, 144}, {237, 681}, {396, 577}, {502, 596}, {628, 527},
			{761, 483}, {149, 306}, {324, 306}, {500, 306}, {675, 306}, {850, 306}, {149, 623},
			{324, 623}, {500, 623}, {675, 623}, {850, 623}
	};

	/**
	 * Ten points of the current category, copied from the chosen ratio table as thousandths of
	 * width and height; row o belongs to the star with id o + 1.
	 */
	double[][] simeia = {
			{0, 0},
			{0, 0},
			{0, 0},
			{0, 0},
			{0, 0},
			{0, 0},
			{0, 0},
			{0, 0},
			{0, 0},
			{0, 0}
	};

	float dpWidth;
	float dpHeight;
	MediaPlayer mp;
	/**
	 * Only 1 turns sound on; any other value keeps managerOfSound silent, but taps are still
	 * counted.
	 */
	int soundsetting;
	String lang;
	/**
	 * getratio sets this to 1 to 5 for 16:9, 5:3, 16:10, 3:2 and 4:3, and onCreate uses it to pick
	 * the matching table.
	 */
	int analogia = 0;
	double stretch_percent = 0;
	double stretchx = 0;
	double stretchy = 0;
	int katigoria = 0;
	/**
	 * Name suffix of the background drawable for the chosen ratio, such as 169 or 43.
	 */
	String suffixres;
	/**
	 * Arguments of the latest managerOfSound call, kept in fields so the completion listener can
	 * still read them after that call has returned.
	 */
	int keimeno1, keimeno2;
	/**
	 * Second player: between calls it holds either the unstarted duplicate of mp or the follow-up
	 * clip started when mp completes.
	 */
	MediaPlayer mp2;
	int imagesize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// remove title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.playscreen);

		Intent myIntent = getIntent();
		String kat = myIntent.getStringExtra("kat");
		// Category k reads rows (k - 1) * 10 through (k - 1) * 10 + 9 of a ratio table, so the
		// value must keep those rows inside the table.
		katigoria = Integer.parseInt(kat);
		
		// Shuffle the order in which the stars have to be found
		Random random = new Random();
	    // Fisher-Yates shuffle: each position from the end swaps with a random position at or
	    // before it, so every order of the ten ids is equally likely.
	    for (int i = tixaiaseira.length - 1; i > 0; i--)
	    {
	      int index = random.nextInt(i + 1);
	      // The XOR swap would zero the slot if index equals i, because both operands are then the
	      // same element; this check skips that case.
	      if (index != i)
	      {
	    	 tixaiaseira[index] ^= tixaiaseira[i];
	         tixaiaseira[i] ^= tixaiaseira[index];
	         tixaiaseira[index] ^= tixaiaseira[i];
	      }
	    }
		
		Log.d("klik2",kat);
		
		lang = LocaleHelper.getLanguage(this);
		
		AdView mAdView1 = findViewById(R.id.adLearnPlay);
		AdRequest adRequest2 = new AdRequest.Builder().build();
		mAdView1.loadAd(adRequest2);
		
		GlobalClass globalVariable = (GlobalClass) getApplicationContext();
		soundsetting = globalVariable.getIxos();
				
		// brike is 0 here, so the first target is the first id of the shuffled order, and its
		// prompt uses the ss prefix.
		sostosixos = tixaiaseira[brike];
		managerOfSound(katigoria, sostosixos);
		
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		float density = getResources().getDisplayMetrics().density;
		dpHeight = outMetrics.heightPixels / density;
		dpWidth = outMetrics.widthPixels / density;
		Log.d("dp", String.valueOf(dpHeight) + " pix:" + String.valueOf(AdSize.SMART_BANNER.getHeightInPixels(PlayScreen.this)) + " dens:" + String.valueOf(density));

		// Get screen dimensions
		pixelsw = outMetrics.widthPixels;
		pixelsh = outMetrics.heightPixels;
		
		Log.d("Main",String.valueOf(pixelsw) + " " + String.valueOf(pixelsh));
		
		// This must run before the table choice below and before suffixres is used in the
		// background image lookup.
		getratio();
		
		// Example: category 2 with analogia 1 copies rows 10 to 19 of simeia169 into simeia[0] to
		// simeia[9].
		if (analogia == 1) {
			for (int o = 0; o < 10; o++) {
				simeia[o][0] = simeia169[((katigoria - 1) * 10) + o][0];
				simeia[o][1] = simeia169[((katigoria - 1) * 10) + o][1];
			}
		}
		
		if (analogia == 2) {
			for (int o = 0; o < 10; o++) {
				simeia[o][0] = simeia53[((katigoria - 1) * 10) + o][0];
				simeia[o][1] = simeia53[((katigoria - 1) * 10) + o][1];
			}
		}
		
		if (analogia == 3) {
			for (int o = 0; o < 10; o++) {
				simeia[o][0] = simeia1610[((katigoria - 1) * 10) + o][0];
				simeia[o][1] = simeia1610[((katigoria - 1) * 10) + o][1];
			}
		}
		
		if (analogia == 4) {
			for (int o = 0; o < 10; o++) {
				simeia[o][0] = simeia32[((katigoria - 1) * 10) + o][0];
				simeia[o][1] = simeia32[((katigoria - 1) * 10) + o][1];
			}
		}
		
		if (analogia == 5) {
			for (int o = 0; o < 10; o++) {
				simeia[o][0] = simeia43[((katigoria - 1) * 10) + o][0];
				simeia[o][1] = simeia43[((katigoria - 1) * 10) + o][1];
			}
		}
		
		imagesize = Math.round(pixelsh / 2);
		
		ImageView img0 = findViewById(R.id.imageBackPlay);
		// The string resource named domatio plus the category holds a base name; that text with
		// suffixres appended names the background drawable for this ratio.
		int restemp_home = getResources().getIdentifier("domatio" + String.valueOf(katigoria),
				"string", getPackageName());
		int res_imagehome = getResources().getIdentifier(getString(restemp_home) + suffixres,
				"drawable", getPackageName());
		img0.setImageResource(res_imagehome);
		
		// FIT_XY at the full screen size stretches the picture over the whole screen, so points
		// given as fractions of width and height land on the same spots of the picture.
		img0.setScaleType(ImageView.ScaleType.FIT_XY);
		img0.getLayoutParams().width = pixelsw;
		img0.getLayoutParams().height = pixelsh;
		
		for (int j = 0; j < 10; j++) {
			ImageView view = new ImageView(this);
			int for_param = getResources().getIdentifier("happystar", "drawable", getPackageName());
			view.setImageResource(for_param);
			
			// Scales the star between half and full size around its own centre, one way every
			// three seconds, forever.
			final Animation scale1 = new ScaleAnimation(0.5f, 1f, 0.5f, 1f, Animation.RELATIVE_TO_SELF,
					0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			scale1.setDuration(3000); // Use 3000ms to change from start to end animation values.
			scale1.setRepeatCount(Animation.INFINITE); // Repeat animation infinitely.
			scale1.setRepeatMode(Animation.REVERSE);
			view.startAnimation(scale1);
			
			RelativeLayout mainLayout = findViewById(R.id.playlayout);
		    // Create layout params for the ImageView
		    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
		            RelativeLayout.LayoutParams.WRAP_CONTENT,
		            RelativeLayout.LayoutParams.WRAP_CONTENT);

		    // Align it to the top left-hand corner
		    params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		    params1.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

		    double x1 = pixelsw;
			double y1 = pixelsh;
			
			Log.d("abxy",String.valueOf(x1) + " " + String.valueOf(y1));
			
			// Example on a 1920 by 1080 screen: the point {500, 255} gives abx = 0.5 * 1920 = 960
			// and aby = 0.255 * 1080 = 275.4.
			double abx = 1 * (simeia[j][0] / 1000) * x1;
			double aby = 1 * (simeia[j][1] / 1000) * y1;
			
			Log.d("abab", String.valueOf(abx) + " " + String.valueOf(aby));
			Log.d("abstretchxy", "x:" + String.valueOf(stretchx) + " y:" + String.valueOf(stretchy));
			
		    // Shift by half the star's size so the star is centered on the point
			params1.setMargins((int) abx - (pixelsw / 48), (int) aby - (pixelsw / 48), 0, 0);

		    // Assign an ID to the view so we can refer to it later
		    view.setId(j + 1);

		    // Assign layout params to the ImageView
		    mainLayout.addView(view, params1);
		    // Stars are squares a 24th of the screen width, so subtracting half of that, pixelsw /
		    // 48, centres them; at width 1920 the star is 80 px and the example margins become 960
		    // - 40 = 920 and 275 - 40 = 235.
		    view.getLayoutParams().width = pixelsw / 24;
		    view.getLayoutParams().height = pixelsw / 24;
		    
		    // All stars share this logic: the tapped view's id is compared with the current
		    // target, and feedback code 1 is sent for a match or 2 otherwise.
		    view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// Once all ten stars are found the game is over, and another tap would cut
					// the applause and end the game a second time.
					if (brike >= 10) {
						return;
					}
					if (v.getId() == sostosixos) {
						managerOfSound(-1, 1);
					}
					else
					{
						managerOfSound(-1, 2);
					}
				}
			});
		    
		}
	}
	
	
	/**
	 * When theText1 is -1, this plays feedback: theText2 of 1 means a correct tap and 2 means a
	 * wrong one. Any other theText1 plays the prompt for star theText2 of category theText1.
	 * Nothing plays unless soundsetting is 1, but taps count either way.
	 */
	public void managerOfSound(int theText1, int theText2) {
		
		int resourceID = 0;
		keimeno1 = theText1;
		keimeno2 = theText2;

		//Find Keimeno
		if (soundsetting == 1 || keimeno1 == -1) {

			// Stopping and freeing both earlier players first cuts off any clip still playing, so
			// a quick second tap replaces the earlier sound instead of overlapping it.
			if(mp != null) {
				mp.reset();
				mp.release();
			}
			if(mp2 != null) {
				mp2.reset();
				mp2.release();
			}

			if (keimeno1 == -1) {
				if (keimeno2 == 1) {
					// Example: with sosta_count at 1, the first correct tap loads sosto2 plus the
					// language code, the second loads sosto3 and the third sosto1.
					resourceID = getResources().getIdentifier("sosto" + String.valueOf((sosta_count % 3) + 1) + lang,
							"raw", getPackageName());
					sosta_count++;
					// brike counts the stars found so far. At 10 nothing advances here, and the
					// completion listener, or with sound off the check below, marks the last star
					// and ends the game.
					brike++;
					if (brike < 10) {
						// The star just found turns green and bursts 40 green particles, and then
						// sostosixos moves to the next id in the shuffled order.
						neosixos = tixaiaseira[brike];
						ImageView imgchange = findViewById(sostosixos);
						int for_paramch = getResources().getIdentifier("happystargreen", "drawable", getPackageName());
						imgchange.setImageResource(for_paramch);
						sostosixos = neosixos;
						new ParticleSystem(PlayScreen.this, 40, for_paramch, 800)
							.setSpeedRange(0.2f, 0.2f)
							.oneShot(imgchange, 40);
					}
				}
				if (keimeno2 == 2) {
					resourceID = getResources().getIdentifier("lathos" + String.valueOf((lathos_count % 3) + 1) + lang,
							"raw", getPackageName());
					lathos_count++;
				}
			}
			else
			{
				// Only the first direct prompt uses the ss prefix and later direct prompts use s,
				// while prompts chained after feedback always use ss.
				if (first_time == 0) {
					resourceID = getResources().getIdentifier("ss" + String.valueOf(keimeno1) + "_" + String.valueOf(keimeno2) + lang,
							"raw", getPackageName());
					first_time = 1;
				} else {
					resourceID = getResources().getIdentifier("s" + String.valueOf(keimeno1) + "_" + String.valueOf(keimeno2) + lang,
							"raw", getPackageName());
				}
			}

			// With sound off, feedback still updates the counters above but no player is created,
			// so the tenth find is finished here instead of in the completion listener.
			if (soundsetting != 1) {
				if (brike == 10) {
					ImageView imgchange = findViewById(sostosixos);
					imgchange.setImageResource(getResources().getIdentifier("happystargreen", "drawable", getPackageName()));
					anim();
				}
				return;
			}

			// Both players load the same clip but only mp starts; its completion releases mp2
			// before that field is reused for the follow-up clip.
			mp = MediaPlayer.create(this, resourceID);
			mp2 = MediaPlayer.create(this, resourceID);
			mp.start();

			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// mp2 still holds the unused second player of this clip.
					mp2.release();
					mp2 = null;
					// After a correct tap brike has already advanced, so sostosixos names the new
					// target and its prompt follows the praise; after the tenth, the last star is
					// recolored and applause plays alongside the celebration.
					if(keimeno1 == -1 && keimeno2 == 1 ) {
						if (brike < 10) {
							resourceID2 = getResources().getIdentifier("ss" + String.valueOf(katigoria) + "_" + String.valueOf(sostosixos) + lang,
							"raw", getPackageName());
							mp2 = MediaPlayer.create(PlayScreen.this, resourceID2);
							mp2.start();
						} else {
							ImageView imgchange = findViewById(sostosixos);
							int for_paramch = getResources().getIdentifier("happystargreen", "drawable", getPackageName());
							imgchange.setImageResource(for_paramch);
							resourceID2 = getResources().getIdentifier("applause", "raw", getPackageName());
							mp2 = MediaPlayer.create(PlayScreen.this, resourceID2);
							mp2.start();
							anim();
						}
					}
					else if(keimeno1 == -1) {
						// After a wrong tap the target is unchanged, so its prompt plays again.
						int resourceID3 = getResources().getIdentifier("ss" + String.valueOf(katigoria) + "_" + String.valueOf(sostosixos) + lang,
							"raw", getPackageName());
						mp2 = MediaPlayer.create(PlayScreen.this, resourceID3);
						mp2.start();
					}
				}
			});
		}
	}
	
	/**
	 * Picks from 16:9, 5:3, 16:10, 3:2 and 4:3 the ratio with the smallest relative distance
	 * |screen - r| / r from width / height. The ratios are tested in that order, and a later one
	 * replaces the choice only when it is strictly closer, so ties keep the earlier one; this
	 * order must match the analogia numbers used in onCreate.
	 */
	public void getratio() {
		// Portrait screens fall below every candidate: 1080 / 1920 = 0.5625 is closest to 4:3, at
		// about 0.578, so they get analogia 5.
		double screen_ratio = (double) pixelsw / pixelsh;
		Log.d("MainScreen",String.valueOf(screen_ratio));
		double ratio169 = 16.0/9.0;
		double ratio53 = 5.0/3.0;
		double ratio1610 = 16.0/10.0;
		double ratio32 = 3.0/2.0;
		double ratio43 = 4.0/3.0;
		
		int sosti_analisi = 1;
		stretch_percent = 0.0;
		stretchx = 0;
		stretchy = 0;
	
		double apostasi = Math.abs((screen_ratio - ratio169) / ratio169);
		double nea_apostasi;
		suffixres = "169";
		// stretchx marks a screen narrower than the candidate and stretchy a wider one; only the
		// flags set for the final choice survive.
		if (screen_ratio < ratio169) {
			stretchx = 1;
			stretchy = 0;
		}
		else {
			stretchy = 1;
			stretchx = 0;
		}
		nea_apostasi = Math.abs((screen_ratio - ratio53) / ratio53);
		if (nea_apostasi < apostasi) {
			apostasi = Math.abs((screen_ratio - ratio53) / ratio53);
			suffixres = "53";
			if (screen_ratio < ratio53) {
				stretchx = 1;
				stretchy = 0;
			}
			else {
				stretchy = 1;
				stretchx = 0;
			}
			sosti_analisi = 2;
		}
		nea_apostasi = Math.abs((screen_ratio - ratio1610) / ratio1610);
		if (nea_apostasi < apostasi) {
			apostasi = Math.abs((screen_ratio - ratio1610) / ratio1610);
			suffixres = "1610";
			if (screen_ratio < ratio1610) {
				stretchx = 1;
				stretchy = 0;
			}
			else {
				stretchy = 1;
				stretchx = 0;
			}
			sosti_analisi = 3;
		}
		nea_apostasi = Math.abs((screen_ratio - ratio32) / ratio32);
		if (nea_apostasi < apostasi) {
			apostasi = Math.abs((screen_ratio - ratio32) / ratio32);
			suffixres = "32";
			if (screen_ratio < ratio32) {
				stretchx = 1;
				stretchy = 0;
			}
			else {
				stretchy = 1;
				stretchx = 0;
			}
			sosti_analisi = 4;
		}
		nea_apostasi = Math.abs((screen_ratio - ratio43) / ratio43);
		if (nea_apostasi < apostasi) {
			apostasi = Math.abs((screen_ratio - ratio43) / ratio43);
			suffixres = "43";
			if (screen_ratio < ratio43) {
				stretchx = 1;
				stretchy = 0;
			}
			else {
				stretchy = 1;
				stretchx = 0;
			}
			sosti_analisi = 5;
		}
		analogia = sosti_analisi;
		stretch_percent = apostasi;
		// Example: a ratio of 1.7 is 0.0438 from 16:9 but 0.02 from 5:3, so 5:3 wins with analogia
		// 2; 1.7 is wider, giving stretchx = 1 and stretchy = 1.02.
		stretchx = 1 + (stretchx * stretch_percent);
		stretchy = 1 + (stretchy * stretch_percent);
		Log.d("ab ratio",suffixres);
	}
	
	public void anim() {
		// Each system holds up to 80 green stars that live up to ten seconds. They are fed at 8
		// per second from the top-right and top-left anchor views, at mirrored angle ranges of 150
		// to 180 and 0 to 30 degrees.
		ParticleSystem p1 = new ParticleSystem(this, 80, R.drawable.happystargreen, 10000);
		ParticleSystem p2 = new ParticleSystem(this, 80, R.drawable.happystargreen, 10000);
		
		p1.setSpeedModuleAndAngleRange(0.0f, 0.3f, 150, 180);
		p1.setRotationSpeed(144);
	    p1.setAcceleration(0.00005f, 90);
	    p1.emit(findViewById(R.id.imageTopRightP1), 8);
		
		p2.setSpeedModuleAndAngleRange(0.0f, 0.3f, 0, 30);
		p2.setRotationSpeed(144);
	    p2.setAcceleration(0.00005f, 90);
	    p2.emit(findViewById(R.id.imageTopLeftP1), 8);
	    
		// Because the tick interval equals the whole 4000 ms, only onFinish matters: it stops and
		// cancels both systems, then leaves for SelectPlay.
		CountDownTimer timer = new CountDownTimer(4000,4000) {
			@Override
			public void onFinish() {
				p1.stopEmitting();
				p1.cancel();
				
				p2.stopEmitting();
				p2.cancel();
				
				// Back during the animation has already closed this screen and opened SelectPlay.
				if (!isFinishing()) {
					finish();
					startActivity(new Intent(PlayScreen.this, SelectPlay.class));
				}
			}
			@Override
			public void onTick(long millisUntilFinished) {
			}
		};
		timer.start();
	}
	
	@Override
	protected void onDestroy() {
		// Frees whichever players are still held when the screen closes, for example a prompt that
		// is still playing when Back is pressed.
		if (mp != null) {
			mp.release();
		}
		if (mp2 != null) {
			mp2.release();
		}
		super.onDestroy();
	}

	@Override
    public void onBackPressed() {
		// Back ends the round and opens SelectPlay explicitly as a new activity.
		finish();
		startActivity(new Intent(PlayScreen.this, SelectPlay.class));
    }
}
