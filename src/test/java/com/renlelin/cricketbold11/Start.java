/*
 * Runs MainActivity for about five seconds on Robolectric so that database and network callbacks
 * land, then prints the visible texts of the whole window and saves a PNG of it. It runs under
 * JUnit but asserts nothing.
 */
package com.renlelin.cricketbold11;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start command's host (see README): starts MainActivity on the Robolectric host with the
 * stand-ins fed from the data folder named by -Dstandin.data, prints the texts on screen and writes
 * a screenshot to -Dscreenshot (default target/screenshot.png). Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // Without the property it reads example-data, the same folder the first-run test uses.
        StandIns.feed(new File(System.getProperty("standin.data", "example-data")));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        long until = System.currentTimeMillis() + 5000;
        // The condition holds only after five seconds, so the looper is idled over and over for
        // that long, within the ten-second limit.
        StandIns.idleUntil(() -> System.currentTimeMillis() > until);

        // The decor view covers the whole window, unlike the content view the tests read.
        View screen = activity.getWindow().getDecorView();
        System.out.println("---- texts on screen ----");
        System.out.print(StandIns.texts(screen));
        // NATIVE graphics mode makes draw render real pixels; the size comes from the laid-out
        // decor view, so a zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("screenshot", "target/screenshot.png"));
        try (OutputStream out = new FileOutputStream(png)) {
            // The quality of 100 has no effect on PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("---- screenshot: " + png.getAbsolutePath());
    }
}
