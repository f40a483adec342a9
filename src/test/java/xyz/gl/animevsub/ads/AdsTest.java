/*
 * Drives the native ad block, the banner and the rewarded-video offer under Robolectric. Each
 * network's outcome is steered through system properties named standin.ads plus the network, and
 * the ad lists come from AppConfig keys. setUp wipes the default Paper book and writes a native
 * list of facebook then pangle, with facebook set to fail unless a test overrides it. tearDown
 * clears those properties because System properties outlive a single test in the same JVM.
 * nativeBlock builds a block inside a real activity and pumps the main looper so the asynchronous
 * load and any fallback have settled before the assertions read its children.
 */
package xyz.gl.animevsub.ads;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import io.paperdb.Paper;
import unnamed.AdPolicy;
import unnamed.PrefsKt;
import xyz.gl.animevsub.R;
import xyz.gl.animevsub.ads.pangle.PangleNativeWrapper;
import xyz.gl.animevsub.model.Anime;
import xyz.gl.animevsub.model.AnimeSource;
import xyz.gl.animevsub.utils.AppConfig;
import xyz.gl.animevsub.view.DetailAnimeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Before
    public void setUp() {
        // Empties the default book so whatever an earlier test stored in it cannot leak into this
        // one.
        Paper.book().destroy();
        // Order matters here: the tests expect pangle to be tried only after facebook fails.
        AppConfig.putString("ads_native", "[{\"network\":\"facebook\",\"id\":\"f1\"},{\"network\":\"pangle\",\"id\":\"p1\"}]");
        System.setProperty("standin.ads.facebook", "failed");
    }

    @After
    public void tearDown() {
        System.clearProperty("standin.ads.facebook");
        System.clearProperty("standin.ads.pangle");
        System.clearProperty("standin.ads.startapp");
        System.clearProperty("standin.ads");
    }

    private static XyzNativeAds nativeBlock() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XyzNativeAds ads = new XyzNativeAds(activity, Robolectric.buildAttributeSet().build());
        // This config is what the block falls back to when every native network fails, so a loaded
        // startapp banner ends up as its child.
        ads.setConfigBannerWhenNativeFail("[{\"network\":\"startapp\",\"id\":\"s1\"}]");
        activity.setContentView(ads);
        ads.showCurrentWrapper();
        // showCurrentWrapper only starts the load; idling the main looper runs the posted
        // callbacks so the children exist when the caller looks.
        ShadowLooper.idleMainLooper();
        return ads;
    }

    @Test
    public void nativeBlockFallsBackToNextNetworkThenBanner() {
        // Facebook fails from setUp and pangle fails here while startapp loads, so the block's
        // single child is the visible fallback banner.
        System.setProperty("standin.ads.pangle", "failed");
        System.setProperty("standin.ads.startapp", "loaded");
        XyzNativeAds ads = nativeBlock();
        assertEquals(1, ads.getChildCount());
        XyzBanner banner = (XyzBanner) ads.getChildAt(0);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void nextNetworkLoadsAndOffersRemoveAds() {
        System.setProperty("standin.ads.pangle", "loaded");
        XyzNativeAds ads = nativeBlock();
        // With pangle loaded, its wrapper is the first child and the remove-ads offer text follows
        // as the second.
        assertTrue(ads.getChildAt(0) instanceof PangleNativeWrapper);
        TextView offer = (TextView) ads.getChildAt(1);
        assertEquals(ads.getContext().getString(R.string.suggest_remove_ads_by_view_video), offer.getText().toString());
    }

    @Test
    public void loadedFacebookAdBindsAgainWhenShownAgain() {
        System.setProperty("standin.ads.facebook", "loaded");
        XyzNativeAds ads = nativeBlock();
        // Showing the already loaded facebook ad a second time must still leave exactly one view
        // inside the wrapper, neither doubled nor lost.
        ads.showCurrentWrapper();
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((ViewGroup) ads.getChildAt(0)).getChildCount());
    }

    @Test
    public void detailScreenShowsItsBannersAndNativeBlockFallsBackToBanner() {
        // Ads are switched on and a startapp banner list is set for the top and bottom banners,
        // while the native block falls through pangle to its banner as in the first test.
        AppConfig.putString("should_show_ads", "true");
        AppConfig.putString("ads_banner", "[{\"network\":\"startapp\",\"id\":\"s1\"}]");
        System.setProperty("standin.ads.pangle", "failed");
        System.setProperty("standin.ads.startapp", "loaded");
        Anime anime = new Anime("a1", "Naruto", "", "", "", false, AnimeSource.OTAKUDESU, new ArrayList<>(), "Naruto", null, "", false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailAnimeActivity.class).putExtra("anime", anime);
        DetailAnimeActivity activity = Robolectric.buildActivity(DetailAnimeActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.binding.bannerTop.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.bannerBottom.getVisibility());
        assertEquals(View.VISIBLE, ((XyzBanner) activity.binding.nativeAds.getChildAt(0)).getVisibility());
    }

    @Test
    public void vipSeesNoNativeBlockNorBanner() {
        // Every network is told to load through the catch-all property, so the empty block and the
        // GONE banner come from the VIP status alone.
        PrefsKt.saveVipType("vip_month");
        System.setProperty("standin.ads", "loaded");
        assertEquals(0, nativeBlock().getChildCount());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XyzBanner banner = new XyzBanner(activity);
        banner.setConfig("[{\"network\":\"startapp\",\"id\":\"s1\"}]");
        banner.loadAd();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void rewardedVideoAfterFailedNetworkHidesOffers() {
        // Startapp fails and admob loads, so the click on watchVideo reaches the second rewarded
        // network in the list.
        System.setProperty("standin.ads.startapp", "failed");
        System.setProperty("standin.ads.admob", "loaded");
        AppConfig.putString("ads_rewarded", "[{\"network\":\"startapp\",\"id\":\"s\"},{\"network\":\"admob\",\"id\":\"a\"}]");
        RewardOfferHideAdActivity activity = Robolectric.buildActivity(RewardOfferHideAdActivity.class).setup().get();
        activity.findViewById(R.id.watchVideo).performClick();
        ShadowLooper.idleMainLooper();
        // Cleared here because tearDown does not clear the admob property.
        System.clearProperty("standin.ads.admob");
        assertTrue(AdPolicy.isOfferHidden(activity, OfferRemoveAds.LARGE_BANNER.name()));
        assertTrue(activity.isFinishing());
        assertFalse(AdPolicy.isVip());
    }
}
