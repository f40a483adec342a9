/*
 * Robolectric tests of MainActivity's start-up interstitial and of the VIP header. setUp stores a
 * signed-in user, writes the config values that turn the start-up ad on, and sets a system
 * property that tearDown clears again. The VIP test binds PlayBillingService as the billing
 * service and then walks a purchase through UpgradeVipActivity. Finally it checks that
 * MainActivity shows the crown after resuming.
 */
package xyz.gl.animevsub.view.home;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import io.paperdb.Paper;
import standin.PlayBillingService;
import unnamed.AppPreferences;
import unnamed.PrefsKt;
import xyz.gl.animevsub.R;
import xyz.gl.animevsub.utils.AppConfig;
import xyz.gl.animevsub.view.UpgradeVipActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainAdsVipTest {
    @Before
    public void setUp() {
        Paper.book().destroy();
        AppPreferences.saveEmail("user@example.com");
        Paper.book().write("nickname_changed", true);
        AppConfig.putString("show_ads_on_start", "true");
        AppConfig.putString("min_launch_count", "2");
        // The config lists one start-up interstitial, an admob unit with id "start".
        AppConfig.putString("ads_interstitial_start", "[{\"network\":\"admob\",\"id\":\"start\"}]");
        System.setProperty("standin.ads.admob", "loaded");
    }

    @After
    public void tearDown() {
        // System properties last for the whole JVM, so the property is cleared to keep it out of
        // later test classes.
        System.clearProperty("standin.ads.admob");
    }

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void startInterstitialOnlyWhenDueAndNotVip() {
        // Starting from a saved count of 2, the first start raises the count to 3 and leaves the
        // last-shown time at 0, so no ad is shown. The second start is expected to show one.
        PrefsKt.saveAppLaunchCount(2);
        start();
        assertEquals(0L, PrefsKt.getLastAdShownTime());
        assertEquals(3, PrefsKt.getAppLaunchCount());

        start();
        long shown = PrefsKt.getLastAdShownTime();
        assertTrue(shown > 0);

        // The last-shown time is reset so that only the lifetime VIP type can explain why the
        // third start shows no ad.
        Paper.book().write("last_ad_shown_time", 0L);
        PrefsKt.saveVipType("lifetime");
        start();
        assertEquals(0L, PrefsKt.getLastAdShownTime());
    }

    @Test
    public void paidLifetimeTurnsHeaderIntoCrown() {
        PlayBillingService playStore = new PlayBillingService(RuntimeEnvironment.getApplication());
        playStore.setPaid(true);
        // Any bind for Play's billing intent is routed to the playStore object, which has been
        // marked as paid.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "Billing"), playStore);
        // Exactly one pack is configured, so child 0 of packsLayout is the lifetime pack tapped
        // below.
        AppConfig.putString("vip_packs", "[{\"id\":\"vip_lifetime\",\"title\":\"VIP forever\",\"price\":\"$9\",\"type\":\"lifetime\"}]");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        MainActivity main = controller.get();
        main.findViewById(R.id.frameContainer).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UpgradeVipActivity.class.getName(), next.getComponent().getClassName());
        UpgradeVipActivity vip = Robolectric.buildActivity(UpgradeVipActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        ((ViewGroup) vip.findViewById(R.id.packsLayout)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        // The purchase intent is read from main's started activities. It is then delivered to vip
        // as the result for the request code of vip's last IntentSender request.
        Intent bought = shadowOf(main).getNextStartedActivity();
        shadowOf(vip).callOnActivityResult(shadowOf(vip).getLastIntentSenderRequest().requestCode, Activity.RESULT_OK, bought);
        // Pausing and resuming MainActivity is what makes the header pick up the new VIP state.
        controller.pause().resume();
        ImageView logo = main.findViewById(R.id.logoImage);
        assertEquals(R.drawable.crown, shadowOf(logo.getDrawable()).getCreatedFromResId());
    }
}
