package com.obnenix.chitchatwithmaharathis;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import localserver.LocalServer;

/**
 * Starts the app under Robolectric the way a launcher does: the manifest's launcher activity, then
 * whatever it starts once its delay has passed. Prints the screen's class and texts and writes a
 * PNG of it. Run it with the README's start command; the tests use launch() to start the app too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    public static Activity launch() {
        return launch(new Bundle());
    }

    /** Starts the launcher with the extras a push opened from the tray hands it. */
    public static Activity launch(Bundle extras) {
        // A device has one clock: the host's, which framework code reads, starts at the real time.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // Robolectric resets the framework's animators between tests, not NineOldAndroids': one still
        // listed from an earlier test would keep the new start's animations from getting frames.
        ValueAnimator.clearAllAnimations();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name).putExtras(extras);
        Activity splash = Robolectric.buildActivity(activityClass(main), main).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return open(shadowOf(splash).getNextStartedActivity());
    }

    /** Taps the screen's view as a user does and returns the screen that the tap opens. */
    public static Activity tap(Activity screen, int viewId) {
        return tap(screen, screen.findViewById(viewId));
    }

    public static Activity tap(Activity screen, View view) {
        shadowOf(screen).clearNextStartedActivities();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return open(shadowOf(screen).getNextStartedActivity());
    }

    public static Activity open(Intent next) {
        return Robolectric.buildActivity(activityClass(next), next).setup().get();
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void start() throws Exception {
        LocalServer server = LocalServer.start(new File(System.getProperty("app.data", "src/test/resources/server")));
        try {
            Activity screen = launch();
            for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; )
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            System.out.println("Showing: " + screen.getClass().getName());
            printTexts(screen.getWindow().getDecorView());
            View root = screen.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/app-start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen written to " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
