/*
 * Shows an AppLovin MAX native ad inside a FrameLayout behind the same NativeAdWrapper contract
 * used by the other wrappers. The MaxNativeAdLoader is created lazily with a NativeAdEventListener
 * that writes the loaded view and ad back into this wrapper's public fields. The listener then
 * calls showNativeAd. The colour setters store their values in fields and also apply them to any
 * view already present, so colours set before a load are applied later by applyColors.
 */
package xyz.gl.animevsub.ads.max;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import kotlin.Lazy;
import kotlin.LazyKt;

import unnamed.NativeAdCallback;
import unnamed.NativeAdWrapper;


public final class MaxNativeWrapper extends FrameLayout implements NativeAdWrapper {
    public final NativeAdCallback adListener;
    public final Lazy<MaxNativeAdLoader> nativeAdLoader;

    /**
     * The ad currently shown; the listener destroys it through the loader when a newer ad arrives.
     */
    public MaxAd ad;

    /**
     * Cached colours, so values set before any ad exists can be applied once a view arrives.
     */
    public int backgroundColor, primaryTextColor, secondTextColor;

    /**
     * Stays null until the first successful load; every use below checks for null first.
     */
    public MaxNativeAdView nativeAdView;

    public MaxNativeWrapper(Context context, String adUnitId, NativeAdCallback listener) {
        super(context);

        adListener = listener;

        nativeAdLoader = LazyKt.lazy(() -> {
            final MaxNativeAdLoader loader = new MaxNativeAdLoader(adUnitId, context);
            // The listener receives the loader as well as the wrapper so it can destroy a replaced
            // ad.
            loader.setNativeAdListener(new NativeAdEventListener(this, loader));
            return loader;
        });

        // ARGB 0x30 alpha over black, about 19% opacity (48/255), used as a translucent background
        // by default.
        backgroundColor = Color.parseColor("#30000000");
        primaryTextColor = Color.WHITE;
        secondTextColor = Color.WHITE;
    }

    @Override
    public void loadAd() {
        // The first call creates the loader and its listener before loading.
        getNativeAdLoader().loadAd();
    }

    @Override
    public void setNativeBackgroundColor(int color) {
        backgroundColor = color;
        if (nativeAdView != null && nativeAdView.getMainView() != null) {
            nativeAdView.getMainView().setBackgroundColor(backgroundColor);
        }
    }

    @Override
    public void setPrimaryTextColor(int color) {
        // The primary colour is used for both the title and the body text.
        primaryTextColor = color;
        if (nativeAdView != null && nativeAdView.getTitleTextView() != null) {
            nativeAdView.getTitleTextView().setTextColor(primaryTextColor);
        }
        if (nativeAdView != null && nativeAdView.getBodyTextView() != null) {
            nativeAdView.getBodyTextView().setTextColor(primaryTextColor);
        }
    }

    @Override
    public void setSecondTextColor(int color) {
        // The secondary colour is used only for the advertiser text.
        secondTextColor = color;
        if (nativeAdView != null && nativeAdView.getAdvertiserTextView() != null) {
            nativeAdView.getAdvertiserTextView().setTextColor(secondTextColor);
        }
    }

    public void setShowSuggestRemoveAds(boolean show) {
        // Not supported, ignore.
    }

    private MaxNativeAdLoader getNativeAdLoader() {
        return nativeAdLoader.getValue();
    }

    public void showNativeAd() {
        // Replaces any earlier ad view, so this layout holds at most one child after the call.
        removeAllViews();
        addView(nativeAdView);

        // Colours are applied after the view is attached, so values set before the load take
        // effect.
        applyColors();

        // The impression is reported here, when the view is attached, not from a separate SDK
        // impression event.
        adListener.onAdImpression();
    }

    public final void applyColors() {
        if (nativeAdView != null && nativeAdView.getMainView() != null) {
            nativeAdView.getMainView().setBackgroundColor(backgroundColor);
        }

        if (nativeAdView != null && nativeAdView.getTitleTextView() != null) {
            nativeAdView.getTitleTextView().setTextColor(primaryTextColor);
        }

        if (nativeAdView != null && nativeAdView.getAdvertiserTextView() != null) {
            nativeAdView.getAdvertiserTextView().setTextColor(secondTextColor);
        }

        if (nativeAdView != null && nativeAdView.getBodyTextView() != null) {
            nativeAdView.getBodyTextView().setTextColor(primaryTextColor);
        }

        if (nativeAdView != null && nativeAdView.getCallToActionButton() != null) {
            // The call-to-action button is only made bold; its colours are left as the template
            // sets them.
            nativeAdView.getCallToActionButton().setTypeface(null, Typeface.BOLD);
        }
    }

    @Override
    public void setTextRemoveAds(String string) {
    }
}
