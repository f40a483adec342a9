/*
 * Tests the VIP, donate and lifetime offer screens against PlayBillingService, which answers the
 * billing bind intent. setUp clears the default Paper book and sets the vip_packs, donate_packs
 * and lifetime_discount config strings, so every screen builds from the same packs. A purchase
 * takes two steps: a click asks the store to buy, then confirmBuy returns the store screen's
 * result to the activity. Until that result arrives the screen stays open. Without
 * playStore.setPaid(true) the store declines, and the screen shows purchase_error instead.
 */
package xyz.gl.animevsub.view;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import io.paperdb.Paper;
import standin.PlayBillingService;
import unnamed.PrefsKt;
import xyz.gl.animevsub.R;
import xyz.gl.animevsub.utils.AppConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BillingScreensTest {
    /**
     * JUnit creates a new test instance for each test method, so each test gets a fresh billing
     * service and the paid state never carries over.
     */
    private final PlayBillingService playStore = new PlayBillingService(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() {
        Paper.book().destroy();
        // After this, any bindService call with the billing BIND action and the store package
        // connects to playStore instead of finding nothing to bind.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(RuntimeEnvironment.getApplication())
                .setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName("com.android.vending", "Billing"), playStore);
        // Two VIP packs: a subscription, then a lifetime pack with a discount. The lifetime pack
        // is second, which is why tests click index 1.
        AppConfig.putString("vip_packs", "[{\"id\":\"vip_month\",\"title\":\"VIP 1 month\",\"price\":\"$1\",\"type\":\"subs\"},"
                + "{\"id\":\"vip_lifetime\",\"title\":\"VIP forever\",\"price\":\"$9\",\"discount\":\"-50%\",\"type\":\"lifetime\"}]");
        // Three donate entries. The third has only an id, and the donate test expects just the
        // first 2 entries to be listed.
        AppConfig.putString("donate_packs", "[{\"id\":\"coffee\",\"title\":\"A coffee\",\"price\":\"$2\",\"icon\":\"\"},"
                + "{\"id\":\"pizza\",\"title\":\"A pizza\",\"price\":\"$5\",\"icon\":\"\"},{\"id\":\"broken\"}]");
        // These are the offer's configured prices. The lifetime offer test expects the screen to
        // show the store's $4.99 and $9.99 instead of $4 and $9.
        AppConfig.putString("lifetime_discount", "{\"id\":\"lifetime_discount\",\"discount\":\"50%\",\"price\":\"$9\",\"price_discount\":\"$4\"}");
    }

    private static UpgradeVipActivity openVip() {
        UpgradeVipActivity activity = Robolectric.buildActivity(UpgradeVipActivity.class).setup().get();
        // Idling lets work posted during creation finish before a test reads the pack layout.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The store's buy screen confirms: its result comes back to the buying screen. */
    private static void confirmBuy(Activity activity) {
        // The next started activity is the store's buy screen; its intent is replayed below as the
        // result.
        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Delivers RESULT_OK under the request code of the last intent-sender request, so a pack
        // click must have sent that request first.
        shadowOf(activity).callOnActivityResult(shadowOf(activity).getLastIntentSenderRequest().requestCode, Activity.RESULT_OK, result);
        ShadowLooper.idleMainLooper();
    }

    private static String title(View row) {
        // Works for both the children of the VIP pack layout and the rows of the donate list.
        return ((TextView) row.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void vipScreenListsPacksAndDeclinedPurchaseShowsError() {
        UpgradeVipActivity activity = openVip();
        assertEquals(activity.getString(R.string.upgrade_vip), ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        ViewGroup packs = activity.findViewById(R.id.packsLayout);
        // Both configured VIP packs appear, in config order.
        assertEquals(2, packs.getChildCount());
        assertEquals("VIP forever", title(packs.getChildAt(1)));
        packs.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.purchase_error), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A declined purchase leaves the VIP type as an empty string.
        assertEquals("", PrefsKt.getVipType());
    }

    @Test
    public void paidLifetimePackMakesVipForever() {
        playStore.setPaid(true);
        UpgradeVipActivity activity = openVip();
        ViewGroup packs = activity.findViewById(R.id.packsLayout);
        packs.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        // Even when the store accepts, the screen only finishes after the result comes back
        // through confirmBuy.
        assertFalse(activity.isFinishing());
        confirmBuy(activity);
        assertTrue(activity.isFinishing());
        assertEquals("lifetime", PrefsKt.getVipType());
        // A lifetime purchase sets both the type string and the forever flag.
        assertTrue(PrefsKt.hasVipForever());
    }

    @Test
    public void donateListsUnboughtPacksUntilMalformedEntry() {
        playStore.setPaid(true);
        ActivityController<DonateActivity> controller = Robolectric.buildActivity(DonateActivity.class).setup();
        ShadowLooper.idleMainLooper();
        DonateActivity activity = controller.get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.donate), toolbar.getTitle().toString());
        assertNotNull(toolbar.getNavigationIcon());
        RecyclerView list = activity.findViewById(R.id.packagesView);
        list.measure(0, 0);
        // Laying out the list makes its rows children, so findViewHolderForAdapterPosition can
        // return a holder.
        list.layout(0, 0, 480, 800);
        // Only 2 of the 3 configured donate entries are listed.
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        confirmBuy(activity);
        // Buying the first pack, A coffee, removes it from the list, leaving A pizza as the only
        // row.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("A pizza", title(list.getChildAt(0)));
    }

    @Test
    public void lifetimeOfferDeclinedKeepsScreenAndCountsDown() {
        OneTimeUpgradeLifetimeActivity activity = Robolectric.buildActivity(OneTimeUpgradeLifetimeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.buyNow).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.purchase_error), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Advances the clock five seconds. Any countdown reading 01 : 5x passes, so the exact
        // start and tick timing only need to land inside that ten-second window.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        String countdown = ((TextView) activity.findViewById(R.id.countdownText)).getText().toString();
        assertTrue(countdown, countdown.startsWith("01 : 5"));
    }

    @Test
    public void lifetimeOfferShowsStorePricesAndBuysVipForever() throws InterruptedException {
        playStore.setPaid(true);
        OneTimeUpgradeLifetimeActivity activity = Robolectric.buildActivity(OneTimeUpgradeLifetimeActivity.class).setup().get();
        TextView text = activity.findViewById(R.id.discountText);
        // Store prices arrive asynchronously and the text stays empty until they do, so this polls
        // up to 100 times at 20 ms, roughly two seconds.
        for (int i = 0; i < 100 && text.length() == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("Lifetime VIP for $4.99 (50% off) instead of $9.99", text.getText().toString());
        activity.findViewById(R.id.buyNow).performClick();
        confirmBuy(activity);
        assertTrue(activity.isFinishing());
        assertEquals("lifetime", PrefsKt.getVipType());
    }
}
