/*
 * Drives the home activity under Robolectric and checks what its clicks change: the language
 * chosen through the flag views, the sound setting held on the application object, the store link,
 * process exit, and which screen starts next. Each test builds a fresh activity with setup(),
 * clicks views with performClick and reads results back through three static helpers, which
 * LearnTest and PlayTest also import. drawable resolves a drawable name, shown reads the resource
 * an ImageView was filled from, and next turns the last started intent into the next live
 * activity. Language crosses activities through LocaleHelper, so a flag must be picked before the
 * later screen is built.
 */
package com.elneto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;

import com.gunhansancar.android.sdk.helper.LocaleHelper;

import java.security.Permission;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The qualifiers give a 640 x 360 dp landscape screen at xxhdpi, three pixels per dp, so 1920 x
 * 1080 pixels; a test that needs a device language overrides this for its own method.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xxhdpi")
public class HomeScreenTest {

    /**
     * getIdentifier returns 0 instead of throwing when no drawable has that name, and the package
     * is fixed to com.elneto so only the app's own drawables are found.
     */
    static int drawable(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "drawable", "com.elneto");
    }

    /**
     * The view is cast to ImageView, so the id must name one; Robolectric's shadow of the drawable
     * keeps the resource id it was loaded from, which lets tests compare the shown image with
     * drawable(name) instead of comparing bitmaps.
     */
    static int shown(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Builds the activity that the given one started last, as Android would. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity consumes the most recent started intent, so each click is checked
        // by its own call; with nothing started it returns null and the next line fails with a
        // NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Passing the intent on hands its extras to the new activity, and setup() runs it through
        // create, start and resume so its views are filled before the caller reads them.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * For lang de and flag simaia_de this expects simaia_de on imageHomeImage0 and home_top_de,
     * home_learn_de and home_play_de on the other three; the flag name is passed apart because it
     * does not follow the lang pattern, as gr shows plain simaia.
     */
    private static void assertHomeIn(HomeScreen home, String lang, String flag) {
        assertEquals(drawable(flag), shown(home, R.id.imageHomeImage0));
        assertEquals(drawable("home_top_" + lang), shown(home, R.id.imageCenterTop));
        assertEquals(drawable("home_learn_" + lang), shown(home, R.id.imageLearn));
        assertEquals(drawable("home_play_" + lang), shown(home, R.id.imagePlay));
    }

    @Test
    public void flagsChooseTheLanguageOfHomeAndLaterScreens() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        // Clicking the current flag reveals three other flags, checked visible below.
        home.findViewById(R.id.imageHomeImage0).performClick();
        int[] flags = {R.id.imageHomeImage1, R.id.imageHomeImage2, R.id.imageHomeImage5};
        for (int flag : flags) {
            assertEquals(View.VISIBLE, home.findViewById(flag).getVisibility());
        }
        // Picking a flag hides the three choices again and switches every image of the home
        // screen.
        home.findViewById(R.id.imageHomeImage5).performClick();
        assertEquals("gr", LocaleHelper.getLanguage(home));
        for (int flag : flags) {
            assertEquals(View.INVISIBLE, home.findViewById(flag).getVisibility());
        }
        assertHomeIn(home, "gr", "simaia");

        // performClick runs the listener even on an invisible view, so this picks the
        // imageHomeImage2 language without reopening the choices.
        home.findViewById(R.id.imageHomeImage2).performClick();
        assertHomeIn(home, "de", "simaia_de");
        home.findViewById(R.id.imageLearn).performClick();
        // The selector is built from the intent the learn button started after the switch to de,
        // so its title image shows that the language reaches later screens.
        assertEquals(drawable("select_learn_de"), shown(next(home, SelectLearn.class), R.id.imageTopLearn));
    }

    @Test
    public void storedLanguageIsUsedAtTheNextStart() {
        HomeScreen first = Robolectric.buildActivity(HomeScreen.class).setup().get();
        first.findViewById(R.id.imageHomeImage2).performClick();
        // The LocaleHelper stub sets the default Locale when a language is chosen; resetting it
        // here leaves only the stored preference to carry de into the second HomeScreen.
        Locale.setDefault(Locale.ENGLISH); // a new process starts with the device's locale
        assertHomeIn(Robolectric.buildActivity(HomeScreen.class).setup().get(), "de", "simaia_de");
    }

    /**
     * Only the device language changes here, to fr, which is neither of the languages the other
     * tests pick; the home screen falls back to en.
     */
    @Test
    @Config(qualifiers = "fr-w640dp-h360dp-land-xxhdpi")
    public void otherDeviceLanguageFallsBackToEnglishAndStays() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        assertHomeIn(home, "en", "simaia_en");
        // getLanguage reports en, the value later screens read, and the play selector's title
        // image confirms it below.
        assertEquals("en", LocaleHelper.getLanguage(home));
        home.findViewById(R.id.imagePlay).performClick();
        assertEquals(drawable("select_play_en"), shown(next(home, SelectPlay.class), R.id.imageTopPlay));
    }

    @Test
    public void soundButtonFlipsIconAndSetting() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        // The sound setting is kept on the application object rather than the activity, so it
        // outlasts this screen; it is read through getIxos.
        GlobalClass global = (GlobalClass) home.getApplicationContext();
        assertEquals(drawable("sound"), shown(home, R.id.imageSound));
        // Each click flips both icon and setting: the first gives 0 and nosound, the second 1 and
        // sound again.
        home.findViewById(R.id.imageSound).performClick();
        assertEquals(0, global.getIxos());
        assertEquals(drawable("nosound"), shown(home, R.id.imageSound));
        home.findViewById(R.id.imageSound).performClick();
        assertEquals(1, global.getIxos());
        assertEquals(drawable("sound"), shown(home, R.id.imageSound));
    }

    @Test
    public void rateOpensTheStoreAppElseItsWebPage() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        // Without activity checking, Robolectric records any started intent, so the first click's
        // store intent is simply taken as started.
        home.findViewById(R.id.imageRateApp).performClick();
        assertEquals("market://details?id=com.elneto", shadowOf(home).getNextStartedActivity().getDataString());

        // From here startActivity throws ActivityNotFoundException when nothing resolves the
        // intent, so the market intent fails and the screen has to fall back to the web address.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // A made-up browser is registered with an ACTION_VIEW filter for http; CATEGORY_DEFAULT is
        // required because implicit intents given to startActivity only resolve to filters that
        // carry it.
        ComponentName browser = new ComponentName("org.browser", "org.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(browser, web);
        home.findViewById(R.id.imageRateApp).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.elneto",
                shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void closeEndsTheProcessWithStatusOne() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        // System.exit would end the test JVM, so a security manager whose checkExit throws is
        // installed first; the empty checkPermission allows everything else, including putting the
        // old manager back in finally.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            home.findViewById(R.id.imageCloseApp).performClick();
            fail("the process did not end");
        } catch (RuntimeException e) {
            // The exit can arrive wrapped in another runtime exception, so the cause chain is
            // walked to the SecurityException that carries the status.
            Throwable cause = e;
            while (!(cause instanceof SecurityException)) {
                cause = cause.getCause();
            }
            assertEquals("exit 1", cause.getMessage());
        } finally {
            // Restoring the previous manager keeps the throwing checkExit from reaching other
            // tests in the same JVM.
            System.setSecurityManager(before);
        }
    }

    @Test
    public void learnAndPlayOpenTheirSelectorsAndCloseHome() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        home.findViewById(R.id.imageLearn).performClick();
        // Home finishes as it starts the learn selector, so a fresh HomeScreen is needed for the
        // play button.
        assertTrue(home.isFinishing());
        next(home, SelectLearn.class);
        home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        home.findViewById(R.id.imagePlay).performClick();
        assertTrue(home.isFinishing());
        next(home, SelectPlay.class);
    }
}
