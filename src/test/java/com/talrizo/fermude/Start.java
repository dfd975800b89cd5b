/*
 * Builds the launcher screen through Screens.launch on a tall qualifier-set screen and draws its
 * window into a bitmap. The bitmap is written as a PNG to the path named by the start.png
 * property, and the absolute path is printed.
 */
package com.talrizo.fermude;

import android.app.Activity;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Starts the app under Robolectric as Android's launcher does and writes what the screen shows to
 * a PNG (the system property start.png, target/start.png by default). Not a test: the README's
 * start command runs it on its own. The screen is a tall one, so that the whole drawer shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h1300dp")
public class Start {

    @Test
    public void start() throws IOException {
        Activity activity = Screens.launch();
        Bitmap screen = Screens.draw(activity);
        File png = new File(System.getProperty("start.png", "target/start.png"));
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
    }
}
