/*
 * Drives the app in Robolectric from its launcher activity through at most MAX_SCREENS activities.
 * For each screen it builds the activity and runs the paused main looper until that activity
 * starts another or 20 rounds pass. It then dumps the screen's text and a PNG of it, and does the
 * same for each bottom-bar tab. The next started intent becomes the next screen. The run stops
 * when none starts, when one leaves the app, or when an activity fails to start.
 */
package xyz.gl.animevsub;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import standin.SiteServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): the host's part only. Launches the launcher activity from the
 * manifest, follows each activity it starts, prints each screen's visible text and saves a PNG
 * of it under target/screens. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp {
    private static final int MAX_SCREENS = 10;

    @Test
    public void start() throws Exception {
        // The sites and file hosts the app reaches are answered by the stand-in (README).
        SiteServer.start();
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The Play Store's billing service is its stand-in (README): it answers unpaid.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new android.content.ComponentName("com.android.vending", "InAppBillingService"), new standin.PlayBillingService(app));
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The first activity answering MAIN and LAUNCHER in this package is taken; get(0) throws
        // if there is none.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(intent, 0).get(0);
        intent.setClassName(app, launcher.activityInfo.name);
        File dir = new File("target/screens");
        dir.mkdirs();
        // MAX_SCREENS caps the walk, so an app that keeps starting activities still ends.
        for (int screen = 1; intent != null && screen <= MAX_SCREENS; screen++) {
            String name = intent.getComponent().getClassName();
            System.out.println("== screen " + screen + ": " + name);
            Class<? extends Activity> cls;
            Activity activity;
            try {
                cls = Class.forName(name).asSubclass(Activity.class);
                // setup() takes the activity through create, start, resume and visible.
                activity = Robolectric.buildActivity(cls, intent).setup().get();
            } catch (Throwable e) {
                // A failure here ends the whole run rather than moving to another screen.
                System.out.println("   did not start: " + e);
                e.printStackTrace(System.out);
                return;
            }
            // Cleared so the loop below can tell whether this screen starts another activity.
            intent = null;
            for (int i = 0; i < 20 && intent == null; i++) {
                // With the looper paused, time moves only when told. Each round runs 500 ms of
                // main-thread tasks, and the short real sleep lets io-thread work post its
                // results.
                ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
                Thread.sleep(50);
                intent = shadowOf(app).getNextStartedActivity();
            }
            View root = activity.getWindow().getDecorView();
            StringBuilder text = new StringBuilder();
            collectText(root, text);
            System.out.println(text);
            save(root, new File(dir, screen + "-" + cls.getSimpleName() + ".png"));
            // Tabs are clicked after the save, so the first PNG shows the screen as it opened.
            walkTabs(root, new File(dir, screen + "-" + cls.getSimpleName()));
            // An intent with no component names no class that could be built here, so the walk
            // stops.
            if (intent != null && intent.getComponent() == null) {
                System.out.println("   hands on to outside the app: " + intent);
                intent = null;
            }
        }
    }

    /** Clicks each visible bottom-bar tab, as a user would, and prints and saves what it shows. */
    private static void walkTabs(View root, File prefix) throws Exception {
        List<View> tabs = new ArrayList<>();
        findTabs(root, tabs);
        for (int t = 0; t < tabs.size(); t++) {
            View tab = tabs.get(t);
            System.out.println("-- tab " + ((TextView) tab).getText());
            tab.performClick();
            // Twenty rounds of 100 ms looper time give the tab's content a chance to load.
            for (int i = 0; i < 20; i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(50);
            }
            StringBuilder text = new StringBuilder();
            collectText(root, text);
            System.out.println(text);
            save(root, new File(prefix + "-tab" + (t + 1) + ".png"));
        }
    }

    private static void findTabs(View view, List<View> out) {
        // Hidden subtrees are skipped, so only tabs a user could see are clicked.
        if (view.getVisibility() != View.VISIBLE) return;
        // Matched by class name, so the test needs no compile-time link to the bottom-bar library.
        if (view.getClass().getName().equals("com.roughike.bottombar.BottomBarTab")) out.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) findTabs(group.getChildAt(i), out);
        }
    }

    private static void collectText(View view, StringBuilder out) {
        // Text under a hidden parent is skipped even when the child itself is visible.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.length() > 0) out.append("   ").append(t).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectText(group.getChildAt(i), out);
        }
    }

    private static void save(View root, File file) throws Exception {
        // A view not yet laid out has zero size, so 480 or 800 is used for that side on its own.
        int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + file);
    }
}
