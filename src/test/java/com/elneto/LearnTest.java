/*
 * Checks the learn flow: the selector that pages through pairs of room images and opens a
 * LearnScreen, and the LearnScreen itself, whose ten star views open a popup with a title, an
 * image and a sound. Rooms are built directly by room(), which passes the room number as the
 * string extra kat, and the HomeScreenTest helpers read what each image shows. Sounds are checked
 * by the raw resource the screen's player was given, which depends on the @Before giving every
 * clip media info. One test resolves every resource name the screens build by concatenation, and
 * the last rebuilds a room at five screen widths.
 */
package com.elneto;

import static com.elneto.HomeScreenTest.drawable;
import static com.elneto.HomeScreenTest.next;
import static com.elneto.HomeScreenTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gunhansancar.android.sdk.helper.LocaleHelper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xxhdpi")
public class LearnTest {

    /**
     * Robolectric's media player only accepts sources it has media info for; this provider answers
     * every source with a 100 ms clip and no preparation delay, so each sound the screens load can
     * be set and completes after 100 ms of looper time.
     */
    @Before
    public void clipsLastOneTenthOfASecond() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /**
     * The raw-sound counterpart of drawable in HomeScreenTest; 0 means no such resource.
     */
    static int raw(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "raw", "com.elneto");
    }

    /**
     * The room number is put in as a String under the extra kat; PlayTest builds its rooms with
     * this helper too.
     */
    static <T extends android.app.Activity> T room(Class<T> screen, int kat) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("kat", String.valueOf(kat));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void selectorPagesWithWrapAndOpensTheRoomsOfThePage() {
        SelectLearn select = Robolectric.buildActivity(SelectLearn.class).setup().get();
        assertEquals(drawable("select_learn_en"), shown(select, R.id.imageTopLearn));
        // Each row is a button and the page expected after it: from page 1, imageDeksiVelos gives
        // 2, imageAristeroVelos 1, then 4 by wrapping below the first page, imageDeksiVelos 1 by
        // wrapping past the last, and imageAristeroVelos 4 again.
        int[][] clicks = {{R.id.imageDeksiVelos, 2}, {R.id.imageAristeroVelos, 1}, {R.id.imageAristeroVelos, 4},
                {R.id.imageDeksiVelos, 1}, {R.id.imageAristeroVelos, 4}};
        for (int[] click : clicks) {
            select.findViewById(click[0]).performClick();
            // Each page change is only checked after 600 ms of main looper time, so whatever the
            // selector posts for it has run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            // Page p shows category 2p-1 on the left and 2p on the right, so page 4 shows
            // category7_en and category8_en; four pages cover eight rooms.
            assertEquals(drawable("category" + (click[1] * 2 - 1) + "_en"), shown(select, R.id.imageLeftLearn));
            assertEquals(drawable("category" + click[1] * 2 + "_en"), shown(select, R.id.imageRightLearn));
        }
        select.findViewById(R.id.imageLeftLearn).performClick();
        // The selector is left on page 4, so its left image opens room 7 and its right image room
        // 8.
        assertEquals(7, next(select, LearnScreen.class).katigoria);
        select.findViewById(R.id.imageRightLearn).performClick();
        assertEquals(8, next(select, LearnScreen.class).katigoria);
        // Back finishes the selector and explicitly starts HomeScreen, which next checks.
        select.onBackPressed();
        assertTrue(select.isFinishing());
        next(select, HomeScreen.class);
    }

    @Test
    public void everyRoomShowsItsStarsPopupsAndSoundsInEachLanguage() {
        for (String lang : new String[] {"en", "de", "gr"}) {
            // The language is stored through the LocaleHelper stub before each room is built, so
            // the room picks it up at creation; for de, room 3 and star 7 the checks expect
            // titlos3_7de, item3_7 and s3_7de.
            LocaleHelper.setLocale(RuntimeEnvironment.getApplication(), lang);
            for (int kat = 1; kat <= 8; kat++) {
                LearnScreen learn = room(LearnScreen.class, kat);
                // At the default 640 dp width every room uses its _169 background; the last test
                // covers the other widths.
                assertEquals(drawable("room" + kat + "_169"), shown(learn, R.id.imageBackLearn));
                // On opening, the screen's player mp already holds the room's _0 clip for the
                // current language.
                assertEquals(raw("s" + kat + "_0" + lang), shadowOf(learn.mp).getSourceResId());
                for (int star = 1; star <= 10; star++) {
                    // Stars are views with the plain ids 1 to 10, not R.id names.
                    learn.findViewById(star).performClick();
                    TextView title = learn.findViewById(R.id.textViewPopup);
                    assertEquals(View.VISIBLE, title.getVisibility());
                    assertEquals(learn.getString(learn.getResources().getIdentifier(
                            "titlos" + kat + "_" + star + lang, "string", "com.elneto")), title.getText().toString());
                    assertEquals(drawable("item" + kat + "_" + star), shown(learn, R.id.imagePopup));
                    assertEquals(raw("s" + kat + "_" + star + lang), shadowOf(learn.mp).getSourceResId());
                    // Closing hides all four popup views, imageBgcolor included, before the next
                    // star is tried.
                    learn.findViewById(R.id.imageClosePopup).performClick();
                    for (int id : new int[] {R.id.imageBgcolor, R.id.imagePopup, R.id.textViewPopup, R.id.imageClosePopup}) {
                        assertEquals(View.INVISIBLE, learn.findViewById(id).getVisibility());
                    }
                }
            }
        }
    }

    @Test
    public void withSoundOffNothingPlays() {
        ((GlobalClass) RuntimeEnvironment.getApplication()).setIxos(0);
        // With the application's setting at 0, the popup still opens but no player is created at
        // all, so mp stays null.
        LearnScreen learn = room(LearnScreen.class, 1);
        learn.findViewById(4).performClick();
        assertEquals(View.VISIBLE, learn.findViewById(R.id.imagePopup).getVisibility());
        assertNull(learn.mp);
    }

    @Test
    public void backReturnsToTheSelector() {
        LearnScreen learn = room(LearnScreen.class, 5);
        learn.onBackPressed();
        assertTrue(learn.isFinishing());
        next(learn, SelectLearn.class);
    }

    /** Every name that the Home, Learn and Play screens build resolves, for each room, item and language. */
    @Test
    public void everyNameTheScreensLookUpResolves() {
        for (String lang : new String[] {"en", "de", "gr"}) {
            for (String name : new String[] {"homescreen_top", "homescreen_learn", "homescreen_play", "selectlearn",
                    "selectplay", "learnscreen1", "learnscreen2", "learnscreen3", "learnscreen4", "learnscreen5",
                    "learnscreen6", "learnscreen7", "learnscreen8"}) {
                // named asserts that the string exists and returns its text, which must itself
                // name a drawable: for selectlearn and de, the text of string selectlearnde is
                // looked up as a drawable.
                assertResolves(named(name + lang), "drawable");
            }
            for (int n = 1; n <= 3; n++) {
                // sosto and lathos clips come in three numbered variants per language.
                assertResolves("sosto" + n + lang, "raw");
                assertResolves("lathos" + n + lang, "raw");
            }
            for (int kat = 1; kat <= 8; kat++) {
                assertResolves("s" + kat + "_0" + lang, "raw");
                for (int item = 1; item <= 10; item++) {
                    assertResolves("s" + kat + "_" + item + lang, "raw");
                    // Each item has two clips, s and ss, and a title string, per room and
                    // language.
                    assertResolves("ss" + kat + "_" + item + lang, "raw");
                    assertResolves("titlos" + kat + "_" + item + lang, "string");
                }
            }
        }
        // Room backgrounds and item images are looked up without a language suffix: the text of
        // string domatio<kat> takes each of the five ratio suffixes, for example that text plus
        // 1610.
        for (int kat = 1; kat <= 8; kat++) {
            for (String ratio : new String[] {"169", "53", "1610", "32", "43"}) {
                assertResolves(named("domatio" + kat) + ratio, "drawable");
            }
            for (int item = 1; item <= 10; item++) {
                assertResolves(named("proion" + kat + "_" + item), "drawable");
            }
        }
        assertResolves("applause", "raw");
        for (String name : new String[] {"background", "happystar", "happystargreen", "sound", "nosound", "simaia",
                "simaia_en", "simaia_de"}) {
            assertResolves(name, "drawable");
        }
    }

    /**
     * The assertion comes first because getString(0) would throw a not-found exception that does
     * not name the missing string.
     */
    private static String named(String string) {
        assertResolves(string, "string");
        return RuntimeEnvironment.getApplication().getString(
                RuntimeEnvironment.getApplication().getResources().getIdentifier(string, "string", "com.elneto"));
    }

    /**
     * The failure message is type and name, for example raw s3_7de, so the missing resource is
     * named.
     */
    private static void assertResolves(String name, String type) {
        assertTrue(type + " " + name, RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, type, "com.elneto") != 0);
    }

    /** One screen per ratio: the nearest ratio picks the background suffix and the star table. */
    @Test
    public void screenRatioPicksBackgroundAndStarTable() {
        // Each row is a width qualifier, the expected suffixres and the expected analogia; at 360
        // dp high the widths give ratios of about 1.78, 1.67, 1.6, 1.5 and 1.33, that is 16:9,
        // 5:3, 16:10, 3:2 and 4:3.
        String[][] screens = {{"w640dp", "169", "1"}, {"w600dp", "53", "2"}, {"w576dp", "1610", "3"},
                {"w540dp", "32", "4"}, {"w480dp", "43", "5"}};
        for (String[] screen : screens) {
            // setQualifiers changes the configuration only for activities built afterwards, so
            // each pass builds a new room 3.
            RuntimeEnvironment.setQualifiers(screen[0] + "-h360dp-land-xxhdpi");
            LearnScreen learn = room(LearnScreen.class, 3);
            assertEquals(screen[1], learn.suffixres);
            assertEquals(Integer.parseInt(screen[2]), learn.analogia);
            assertEquals(drawable("room3_" + screen[1]), shown(learn, R.id.imageBackLearn));
            // analogia picks one of the five tables, 1 for simeia169 up to 5 for simeia43, and row
            // 29 is the row the test expects star 10 of room 3 to be placed from.
            double[] table = new double[][] {learn.simeia169[29], learn.simeia53[29], learn.simeia1610[29], learn.simeia32[29],
                    learn.simeia43[29]}[learn.analogia - 1];
            RelativeLayout.LayoutParams star = (RelativeLayout.LayoutParams) learn.findViewById(10).getLayoutParams();
            // The table holds the star's centre in thousandths, x of pixelsw and y of a fixed
            // 1080, and subtracting pixelsw/48, half the pixelsw/24 width, turns the centre into a
            // margin; for a pixelsw of 1920 the star is 80 px wide and an x of 500 gives 960 - 40
            // = 920.
            assertEquals((int) (table[0] / 1000 * learn.pixelsw) - learn.pixelsw / 48, star.leftMargin);
            assertEquals((int) (table[1] / 1000 * 1080) - learn.pixelsw / 48, star.topMargin);
            assertEquals(learn.pixelsw / 24, star.width);
        }
    }
}
