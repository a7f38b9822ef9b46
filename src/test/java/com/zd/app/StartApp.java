/*
 * Drives the app from its launcher entry through the screens it opens, recording each one as
 * printed text and a PNG image. start brings up the welcome activity, agrees to the terms dialog,
 * waits for the config and runs the splash delay. follow then builds whatever activity the
 * previous one started, at most five deep. It selects every tab after the first and captures each.
 * show gives a view tree a fixed 480x854 size, collects its visible texts and draws it to
 * target/screens. Work posted to the main looper runs when idle drives it, so the code idles in
 * loops after each step.
 */
package com.zd.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.zd.app.base.activity.WelcomActivity;
import com.zd.app.lg4e.ui.fragment.splash.SplashFragment;
import com.zd.app.testing.TestEnv;
import com.zongdashangcheng.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;

/**
 * The app's start, as a person would see it: `mvn -B -ntp test -Dtest=StartApp`. Starts the stand-in servers,
 * points the app's settings at them, launches the launcher activity from the manifest, accepts the privacy
 * terms, follows the app to the furthest screen it reaches, prints each screen's texts and saves
 * target/screens/NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestEnv.setUp();
        // The launch intent is resolved from the manifest rather than built by hand, so the
        // welcome activity gets the MAIN action and LAUNCHER category a home-screen launch would
        // give it.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity welcome = Robolectric.buildActivity(WelcomActivity.class, launch).setup().get();
        // The latest dialog is the one shown while the activity was set up; if none was shown this
        // is null and the next line throws.
        Dialog terms = ShadowDialog.getLatestDialog();
        show("privacy_terms", terms.getWindow().getDecorView());
        terms.findViewById(R.id.agree).performClick();
        // Polls at most 200 rounds, each an idle plus a 25 ms sleep, so roughly 5 seconds at
        // worst, and stops early once the config JSON is non-empty. A timeout does not fail the
        // run; the next line only reports it.
        for (int i = 0; i < 200 && AppUtils.getConfigJson().isEmpty(); i++) {
            idle();
        }
        System.out.println("config fetched: " + !AppUtils.getConfigJson().isEmpty());
        show("splash", welcome.getWindow().getDecorView());
        // Advances the main looper's clock by SPLASH_TIME so work scheduled for the end of the
        // splash runs now, and the activity it starts is there for follow to pick up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashFragment.SPLASH_TIME));
        // A depth of 5 allows at most five screens after the welcome one.
        follow(welcome, 5);
    }

    /** Opens each screen the previous one starts, as far as the build goes. */
    private void follow(Activity from, int depth) throws Exception {
        // getNextStartedActivity removes the intent it returns, so a started activity is followed
        // once.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || depth == 0) {
            System.out.println("the start ends at " + from.getClass().getName());
            return;
        }
        // An intent can name a class that is absent from the test classpath; that ends the walk
        // with a message instead of failing the test.
        String name = next.getComponent().getClassName();
        Class<?> cls;
        try {
            cls = Class.forName(name);
        } catch (ClassNotFoundException e) {
            System.out.println("the start goes on to " + name + ", which is not in the build");
            return;
        }
        // setup drives the new activity through create, start, postCreate, resume and visible with
        // the intent that started it, so its extras reach it.
        @SuppressWarnings("unchecked")
        Activity activity = Robolectric.buildActivity((Class<? extends Activity>) cls, next).setup().get();
        // Forty idle rounds, about a second of sleeping in all, give the new screen's requests
        // time to answer before it is captured.
        for (int i = 0; i < 40; i++) {
            idle();
        }
        // A repeated WelcomActivity needs the same splash fast-forward as in start, or the screen
        // it leads to would not have been started yet.
        if (activity instanceof WelcomActivity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashFragment.SPLASH_TIME));
        }
        show(cls.getSimpleName(), activity.getWindow().getDecorView());
        // Screens whose layout lacks guide_iv_skip get null and are left alone. A click on it may
        // start the activity the recursion then follows.
        View skip = activity.findViewById(R.id.guide_iv_skip);
        if (skip != null) {
            skip.performClick();
        }
        // Only the first TabLayout found depth-first is used. Tab 0 is already in the capture
        // above, so selection starts at 1, and each tab is saved as NAME_tabN.
        TabLayout tabs = findTabs(activity.getWindow().getDecorView());
        for (int t = 1; tabs != null && t < tabs.getTabCount(); t++) {
            tabs.getTabAt(t).select();
            for (int i = 0; i < 40; i++) {
                idle();
            }
            show(cls.getSimpleName() + "_tab" + t, activity.getWindow().getDecorView());
        }
        // Anything the screen started, including during the skip click or tab selections, is what
        // the next level follows.
        follow(activity, depth - 1);
    }

    /**
     * One idle round runs the queued main-looper work, then sleeps 25 ms so other threads can post
     * their results for the next round.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(25);
    }

    /**
     * Depth-first search in child order that returns the first TabLayout, or null when the tree
     * has none.
     */
    private static TabLayout findTabs(View view) {
        if (view instanceof TabLayout) return (TabLayout) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TabLayout found = findTabs(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Measuring with EXACTLY 480x854 and laying out at the origin gives every view a size even
     * when no real window ever did, so the bitmap of the same size is filled. An existing PNG of
     * the same name is overwritten; PNG is lossless, so the quality of 100 has no effect.
     */
    public static void show(String name, View root) throws Exception {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(854, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 854);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== screen " + name + ": " + texts);
        Bitmap bitmap = Bitmap.createBitmap(480, 854, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The result of mkdirs is ignored; it returns false when the directory already exists, and
        // writing goes on either way.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Pre-order walk in child order. A view that is INVISIBLE or GONE is skipped with its whole
     * subtree, and empty texts are left out, so the list holds only what can be read on screen.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
