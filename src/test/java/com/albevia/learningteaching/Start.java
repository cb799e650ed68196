package com.albevia.learningteaching;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;

import backend.Backend;

/**
 * The start command (README, "Commands"): {@code mvn -B -q test -Dtest=Start}. Starts the backend
 * replacement on loopback, points the app at it with the setting, then starts the app as a
 * phone's launcher does (MainApplication, then the manifest's launcher activity; on the first
 * launch that is the guide), prints the texts on the screen and writes a screenshot to
 * start.png in the build directory (target/). Kept out of the normal test run (pom.xml).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    private static final Backend backend = Backend.start(0);

    static {
        // Before any app class reads it.
        System.setProperty("learningteaching.server", backend.url());
    }

    @Test
    public void start() throws Exception {
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> cls = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, launcher).setup().get();

            System.out.println("Backend replacement: " + backend.url());
            System.out.println("App: " + app.getClass().getName() + ", screen: " + activity.getClass().getName());
            View window = activity.getWindow().getDecorView();
            printTexts(window);
            File png = new File(buildDir(), "start.png");
            screenshot(window, png);
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            backend.stop();
        }
    }

    /** The texts of the TextViews and Buttons that can be seen in the window. */
    private static void printTexts(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static void screenshot(View window, File png) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The build directory the tests run from (target/, or the one given with -Dbuild.dir). */
    private static File buildDir() throws Exception {
        URL self = Start.class.getResource("Start.class");
        if (self != null && "file".equals(self.getProtocol())) {
            File dir = new File(self.toURI()).getParentFile();
            for (String ignored : Start.class.getPackage().getName().split("\\.")) {
                dir = dir.getParentFile();
            }
            return dir.getParentFile();
        }
        return new File("target");
    }
}
