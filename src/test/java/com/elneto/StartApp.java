/*
 * Follows the package manager's launch intent to whatever activity class it names, builds that
 * class with the intent and asserts it is HomeScreen. It then checks that each of the 11 children
 * of the content layout has a drawable, naming a failing child by its resource entry name, and
 * draws the whole window into a bitmap saved as PNG.
 */
package com.elneto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a launcher does, from the manifest's MAIN/LAUNCHER activity, on a 1920x1080
 * landscape screen, and writes what it shows to target/screen.png (README: the start command).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-xxhdpi")
public class StartApp {

    @Test
    public void launcherShowsHomeScreenWithEveryImage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        assertEquals(HomeScreen.class, activity.getClass());

        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(11, layout.getChildCount());
        for (int i = 0; i < layout.getChildCount(); i++) {
            // Each child must be an ImageView with an id, or the cast or getResourceEntryName
            // throws before the assertion can report it.
            assertNotNull(activity.getResources().getResourceEntryName(layout.getChildAt(i).getId()),
                    ((ImageView) layout.getChildAt(i)).getDrawable());
        }

        View screen = activity.getWindow().getDecorView();
        // NATIVE graphics mode makes this draw real pixels; the bitmap takes the decor view's
        // size, which is the whole window.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream does not create folders, so target must already exist or the test fails
        // here.
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
