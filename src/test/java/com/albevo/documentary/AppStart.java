/*
 * Walks the app's launch chain, starting from SplashActivity. Each screen is built from the intent
 * that started it, the main looper runs briefly, and a numbered screenshot is written. The loop
 * then follows whatever activity that screen started, until none is started. On GuideActivity it
 * also photographs each further pager page and taps the next button to move on. The shot counter
 * runs across the whole walk, so file names sort in visiting order.
 */
package com.albevo.documentary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.albevo.documentary.activity.GuideActivity;
import com.albevo.documentary.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in server and the app the way Android would, from its launcher, and follows
 * every screen that a screen starts: each screen's class is printed and a screenshot is saved
 * under target/screens/. Run with the README's start command; the test suite leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends ServerTest {
    private static final File SCREENS = new File("target/screens");
    private int shot;

    @Test
    public void start() throws Exception {
        SCREENS.mkdirs();
        System.out.println("stand-in server: " + SERVER.url());
        Intent next = new Intent(Intent.ACTION_MAIN);
        // The component is set explicitly because the loop reads the class name back from it.
        next.setClassName("com.albevo.documentary", SplashActivity.class.getName());
        while (next != null) {
            // Throws ClassCastException if a started component is not an Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() drives create, start, resume and visible, so the screen is shown as on a
            // device.
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            idle(Duration.ofMillis(100));
            System.out.println("screen: " + type.getName());
            screenshot(activity, type.getSimpleName());
            if (activity instanceof GuideActivity) {
                ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
                // Page 0 was already captured, so the loop starts at 1. Names count from 1, so
                // page index 1 becomes "-page2".
                for (int page = 1; page < pager.getAdapter().getCount(); page++) {
                    pager.setCurrentItem(page, false);
                    idle(Duration.ofMillis(100));
                    screenshot(activity, type.getSimpleName() + "-page" + (page + 1));
                }
                activity.findViewById(R.id.btn_next).performClick();
            }
            // Gives posted, delayed work three seconds of looper time to start the following
            // screen.
            idle(Duration.ofSeconds(3));
            // Consumes the recorded intent. Null means no screen was started, which ends the walk.
            next = shadowOf(activity).getNextStartedActivity();
        }
    }

    private void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = 480;
        int height = 800;
        // The decor view has no size until it is measured and laid out, so drawing without these
        // steps would give an empty image.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // For example, shot 3 and name GuideActivity-page2 give "03-GuideActivity-page2.png".
        File file = new File(SCREENS, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + file.getPath());
    }
}
