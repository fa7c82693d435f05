/*
 * Runs MainActivity under Robolectric with a launcher intent and drains the main looper so pending
 * work is finished. It then prints every text found on the window and saves a PNG of the decor
 * view.
 */
package com.ralrizo.fitnessforinjured;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as the Android launcher does, prints what the first screen shows and writes a
 * screenshot to target/app-start.png. Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, TestSupport.launcherIntent()).setup().get();
        // Idling runs queued main-thread tasks such as fragment transactions, so the output shows
        // the first screen filled in.
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        for (String text : TestSupport.texts(screen)) {
            System.out.println(text);
        }

        // NATIVE graphics mode is what makes draw produce real pixels. The bitmap takes the
        // laid-out size of the decor view.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/app-start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
