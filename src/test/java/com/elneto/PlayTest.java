/*
 * Checks the play flow: the play selector, which pages and opens rooms like the learn one, and
 * PlayScreen, a game in which the ten star views must be clicked in the order kept in tixaiaseira
 * while clips prompt each one. Rooms come from LearnTest's room helper and time is advanced with
 * runFor, which moves the main looper clock so clip completions, delayed prompts and particle
 * animations happen in a known order. Players are checked through mp and mp2 by the raw resource
 * they were given, and particles are counted as the extra children the particle stub adds to the
 * activity's content view.
 */
package com.elneto;

import static com.elneto.HomeScreenTest.drawable;
import static com.elneto.HomeScreenTest.next;
import static com.elneto.HomeScreenTest.shown;
import static com.elneto.LearnTest.raw;
import static com.elneto.LearnTest.room;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xxhdpi")
public class PlayTest {

    /**
     * As in LearnTest every clip lasts 100 ms, so the 150 ms waits below are long enough for a
     * clip to complete.
     */
    @Before
    public void clipsLastOneTenthOfASecond() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    private static void runFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void assertPlays(String clip, MediaPlayer player) {
        // The clip name is the failure message, so a wrong sound is named.
        assertEquals(clip, raw(clip), shadowOf(player).getSourceResId());
    }

    private static int particles(PlayScreen play) {
        // The content view holds the screen's own layout plus one ImageView per live particle, so
        // one child is subtracted.
        return ((ViewGroup) play.findViewById(android.R.id.content)).getChildCount() - 1;
    }

    @Test
    public void selectorPagesWithWrapAndOpensTheRoomsOfThePage() {
        SelectPlay select = Robolectric.buildActivity(SelectPlay.class).setup().get();
        assertEquals(drawable("select_play_en"), shown(select, R.id.imageTopPlay));
        // Three clicks with no wait between them: to page 2, back to 1, then wrapping to 4; one
        // 600 ms run afterwards lets the change finish.
        select.findViewById(R.id.imageDeksiVelosPlay).performClick();
        select.findViewById(R.id.imageAristeroVelosPlay).performClick();
        select.findViewById(R.id.imageAristeroVelosPlay).performClick();
        runFor(600);
        assertEquals(drawable("category7_en"), shown(select, R.id.imageLeftPlay));
        assertEquals(drawable("category8_en"), shown(select, R.id.imageRightPlay));
        // Right is clicked before left here, the reverse of LearnTest, giving room 8 and then room
        // 7.
        select.findViewById(R.id.imageRightPlay).performClick();
        assertEquals(8, next(select, PlayScreen.class).katigoria);
        select.findViewById(R.id.imageLeftPlay).performClick();
        assertEquals(7, next(select, PlayScreen.class).katigoria);
        select.onBackPressed();
        next(select, HomeScreen.class);
    }

    @Test
    public void findingAllTenStarsInTheShuffledOrderEndsTheGame() {
        ShadowChoreographer.setPaused(true); // particles move with the clock instead of ending at once
        PlayScreen play = room(PlayScreen.class, 2);
        // Sorting a clone leaves the screen's order untouched while proving it is a permutation of
        // 1 to 10.
        int[] order = play.tixaiaseira.clone();
        Arrays.sort(order);
        assertArrayEquals(new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10}, order);
        // On opening, mp prompts for the first star with the ss clip of room 2.
        assertPlays("ss2_" + play.tixaiaseira[0] + "en", play.mp);
        for (int found = 0; found < 10; found++) {
            int star = play.tixaiaseira[found];
            assertEquals(drawable("happystar"), shown(play, star));
            play.findViewById(star).performClick();
            // Correct finds cycle through three clips by (found + 1) % 3 + 1: found 0 gives
            // sosto2, 1 sosto3, 2 sosto1, 3 sosto2 again.
            assertPlays("sosto" + ((found + 1) % 3 + 1) + "en", play.mp);
            // 150 ms outlasts the 100 ms clip; only after it is the star checked green and the
            // next prompt expected on mp2.
            runFor(150);
            assertEquals(drawable("happystargreen"), shown(play, star));
            if (found < 9) {
                assertTrue(particles(play) > 0);
                assertPlays("ss2_" + play.tixaiaseira[found + 1] + "en", play.mp2);
                // The particles of one find are all gone within a further 1000 ms, before the next
                // click.
                runFor(1000);
                assertEquals(0, particles(play));
            }
        }
        // After the tenth find mp2 plays applause instead of a prompt; 3000 ms later more than ten
        // particles are alive, and 1000 ms after that none remain and the screen has finished and
        // started the selector.
        assertPlays("applause", play.mp2);
        runFor(3000);
        assertTrue(particles(play) > 10);
        runFor(1000);
        assertEquals(0, particles(play));
        assertTrue(play.isFinishing());
        next(play, SelectPlay.class);
    }

    @Test
    public void withSoundOffFindingTheStarsStillEndsTheGame() {
        ((GlobalClass) RuntimeEnvironment.getApplication()).setIxos(0);
        // With the setting at 0 the game still runs: each star turns green at once, with no clip
        // to wait for, and no player is created.
        PlayScreen play = room(PlayScreen.class, 3);
        for (int star : play.tixaiaseira) {
            play.findViewById(star).performClick();
            assertEquals(drawable("happystargreen"), shown(play, star));
        }
        assertNull(play.mp);
        // 4000 ms matches the 3000 plus 1000 ms that the game with sound takes to end after the
        // last find.
        runFor(4000);
        assertTrue(play.isFinishing());
        next(play, SelectPlay.class);
    }

    @Test
    public void wrongStarKeepsTheTargetAndPromptsItAgain() {
        PlayScreen play = room(PlayScreen.class, 6);
        int target = play.tixaiaseira[0];
        // The next star id, with 10 wrapping to 1, so it never equals the target: target 4 gives
        // 5, target 10 gives 1.
        int wrong = target % 10 + 1;
        play.findViewById(wrong).performClick();
        // The wrong click plays lathos2en on mp, and once its 100 ms have run mp2 repeats the
        // prompt for the same target.
        assertPlays("lathos2en", play.mp);
        runFor(150);
        assertPlays("ss6_" + target + "en", play.mp2);
        // sostosixos still holds the target and the wrong star keeps happystar.
        assertEquals(target, play.sostosixos);
        assertEquals(drawable("happystar"), shown(play, wrong));
        play.findViewById(target).performClick();
        // The right click still plays sosto2en, the clip of a first find, so the wrong click did
        // not advance the cycle; sostosixos moves on to the second star in order.
        assertPlays("sosto2en", play.mp);
        assertEquals(play.tixaiaseira[1], play.sostosixos);
    }

    @Test
    public void backReturnsToTheSelector() {
        PlayScreen play = room(PlayScreen.class, 4);
        play.onBackPressed();
        assertTrue(play.isFinishing());
        next(play, SelectPlay.class);
    }
}
