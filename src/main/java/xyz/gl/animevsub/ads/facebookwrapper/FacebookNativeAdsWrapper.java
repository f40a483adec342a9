/*
 * Wraps a com.facebook.ads NativeAd in a NativeAdLayout that builds its own native-ad views and
 * implements the app's NativeAdWrapper contract. Every child view, the NativeAd and the margin are
 * created lazily on first use and then reused for every later load. loadAd starts the SDK load
 * with a listener that forwards events to the NativeAdCallback. On success it calls bindAdData,
 * which rebuilds the RelativeLayout, fills the text, and registers the views with the NativeAd for
 * click and impression tracking. Colour and remove-ads setters act on the same reused views, so
 * they can be called before or after a load.
 */
package xyz.gl.animevsub.ads.facebookwrapper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

import unnamed.NativeAdCallback;
import unnamed.DimensionUtils;
import unnamed.NativeAdWrapper;
import kotlin.collections.CollectionsKt;


import xyz.gl.animevsub.view.UpgradeVipActivity;

public final class FacebookNativeAdsWrapper extends NativeAdLayout implements NativeAdWrapper {
    public final NativeAdCallback adListener;
    /**
     * Each Lazy builds its value on the first getValue call, through the typed private getters at
     * the end of the class, and returns that same instance afterwards; getValue yields Object
     * here, so each getter casts.
     */
    public final Lazy nativeAds;
    public final Lazy title;
    public final Lazy description;
    public final Lazy mediaView;
    public final Lazy adIcon;
    public final Lazy cta;
    public final Lazy removeAds;
    public final Lazy adOptionsView;
    /**
     * Holds 8dp converted to pixels for this context's density, computed once and used for every
     * margin and button padding in buildAdLayout.
     */
    public final Lazy defaultMargin;
    /**
     * Read only inside bindAdData, so changing it takes effect at the next successful load, not on
     * an ad already shown.
     */
    public boolean showSuggestRemoveAds = true;

    public FacebookNativeAdsWrapper(Context context, String adUnitId, NativeAdCallback listener) {
        super(context);

        adListener = listener;

        defaultMargin = LazyKt.lazy(() -> (int) DimensionUtils.dpToPx(context, 8));

        // The NativeAd is first created by loadAd or by the AdOptionsView factory, whichever calls
        // getNativeAds first.
        nativeAds = LazyKt.lazy(() -> new NativeAd(context, adUnitId));

        title = LazyKt.lazy(() -> {
            TextView view = new TextView(context);
            // A generated id is required because buildAdLayout positions siblings with BELOW and
            // RIGHT_OF rules that refer to these ids.
            view.setId(ViewCompat.generateViewId());
            view.setTextColor(Color.WHITE);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            view.setTypeface(null, Typeface.BOLD);
            view.setMaxLines(1);
            return view;
        });

        description = LazyKt.lazy(() -> {
            TextView view = new TextView(context);
            view.setId(ViewCompat.generateViewId());
            view.setTextColor(Color.WHITE);
            // Alpha 0.7 dims the description against the title; setSecondTextColor changes the
            // colour but leaves this alpha in place.
            view.setAlpha(0.7f);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            view.setTypeface(null, Typeface.NORMAL);
            view.setMaxLines(3);
            return view;
        });

        mediaView = LazyKt.lazy(() -> {
            MediaView view = new MediaView(context);
            view.setId(ViewCompat.generateViewId());
            return view;
        });

        // A separate MediaView from the main one; bindAdData passes it to the SDK as the icon
        // view.
        adIcon = LazyKt.lazy(() -> {
            MediaView view = new MediaView(context);
            view.setId(ViewCompat.generateViewId());
            return view;
        });

        cta = LazyKt.lazy(() -> {
            Button view = new Button(context);
            view.setId(ViewCompat.generateViewId());
            view.setTextColor(Color.WHITE);
            view.setTypeface(null, Typeface.BOLD);
            // The call-to-action button gets a filled background with 4dp rounded corners from
            // createRoundedBackground.
            view.setBackground(createRoundedBackground(Color.parseColor("#4286f4")));
            return view;
        });

        // No id is set here because no layout rule anchors on this button; it only anchors itself
        // LEFT_OF the call-to-action button.
        removeAds = LazyKt.lazy(() -> {
            Button view = new Button(context);
            view.setTextColor(Color.BLACK);
            view.setBackground(createRoundedBackground(Color.WHITE));
            return view;
        });

        // AdOptionsView needs both the NativeAd and this layout, so building it also forces the
        // NativeAd into existence.
        adOptionsView = LazyKt.lazy(() -> new AdOptionsView(context, getNativeAds(), this));
    }

    @Override
    public void loadAd() {
        // A new listener is built on each loadAd call and attached through the load config, not
        // kept in a field.
        final NativeAdListener listener = new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // The callback fires before bindAdData, so a receiver sees the load before the
                // views hold any ad content.
                adListener.onAdLoaded();
                bindAdData();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                adListener.onAdLoadFailed();
            }

            @Override
            public void onAdClicked(Ad ad) {
                adListener.onAdClicked();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                adListener.onAdImpression();
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Do nothing
            }
        };

        // MediaCacheFlag.ALL asks the SDK to fetch the ad's media during the load; every call
        // reloads the same NativeAd instance.
        getNativeAds().loadAd(getNativeAds().buildLoadAdConfig().withAdListener(listener)
                .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL).build());
    }

    public final Drawable createRoundedBackground(int color) {
        final GradientDrawable drawable = new GradientDrawable();
        // The 4dp corner radius is converted with the current context density; the colour fills
        // the whole shape.
        drawable.setCornerRadius(DimensionUtils.dpToPx(getContext(), 4));
        drawable.setColor(color);
        return drawable;
    }

    /**
     * Builds one RelativeLayout holding all reused views and makes it the only child of this
     * layout. The layout is media on top, options top-right, then icon, title and description
     * below it, then the buttons.
     */
    public final ViewGroup buildAdLayout() {
        final Context context = getContext();
        // The views are reused, so they first leave the container that an earlier bind built.
        if (getChildCount() > 0) ((ViewGroup) getChildAt(0)).removeAllViews();
        final RelativeLayout adContainer = new RelativeLayout(context);
        adContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        {
            // Full width at the top; the icon and title below use its id as their BELOW anchor.
            final MediaView view = getMediaView();
            final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            adContainer.addView(view);
        }

        {
            final AdOptionsView view = getAdOptionsView();
            final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Has no BELOW rule, so it sits at the top-right corner over the media view.
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            view.setLayoutParams(params);
            adContainer.addView(view);
        }

        {
            final MediaView view = getAdIcon();
            // The icon is a 48dp square, below the media view, with the default margin on start,
            // end and top.
            final int iconSize = (int) DimensionUtils.dpToPx(view.getContext(), 48);
            final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(iconSize, iconSize);
            params.addRule(RelativeLayout.BELOW, getMediaView().getId());
            params.setMarginStart(getDefaultMargin());
            params.setMarginEnd(getDefaultMargin());
            params.topMargin = getDefaultMargin();
            view.setLayoutParams(params);
            adContainer.addView(view);
        }

        {
            final TextView view = getTitle();
            final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.BELOW, getMediaView().getId());
            // RIGHT_OF the icon with MATCH_PARENT width makes the title fill the space to the
            // right of the icon.
            params.addRule(RelativeLayout.RIGHT_OF, getAdIcon().getId());
            params.topMargin = getDefaultMargin();
            params.setMarginEnd(getDefaultMargin());
            params.bottomMargin = getDefaultMargin();
            view.setLayoutParams(params);
            adContainer.addView(view);
        }

        {
            final TextView view = getDescription();
            final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Stacks under the title in the same column right of the icon; no top margin because
            // the title already has a bottom margin.
            params.addRule(RelativeLayout.BELOW, getTitle().getId());
            params.addRule(RelativeLayout.RIGHT_OF, getAdIcon().getId());
            params.setMarginEnd(getDefaultMargin());
            params.bottomMargin = getDefaultMargin();
            view.setLayoutParams(params);
            adContainer.addView(view);
        }

        {
            final Button view = getCta();
            // Both buttons are fixed at 36dp high and wrap their text, with horizontal padding
            // equal to the default margin.
            final int height = (int) DimensionUtils.dpToPx(view.getContext(), 36);
            final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, height);
            params.addRule(RelativeLayout.BELOW, getDescription().getId());
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.setMarginEnd(getDefaultMargin());
            params.bottomMargin = getDefaultMargin();
            view.setPadding(getDefaultMargin(), 0, getDefaultMargin(), 0);
            view.setLayoutParams(params);
            adContainer.addView(view);
        }

        {
            final Button view = getRemoveAds();
            final int height = (int) DimensionUtils.dpToPx(view.getContext(), 36);
            final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, height);
            params.addRule(RelativeLayout.BELOW, getDescription().getId());
            // Placed immediately left of the call-to-action button on the same row below the
            // description.
            params.addRule(RelativeLayout.LEFT_OF, getCta().getId());
            params.setMarginEnd(getDefaultMargin());
            params.bottomMargin = getDefaultMargin();
            view.setPadding(getDefaultMargin(), 0, getDefaultMargin(), 0);
            view.setLayoutParams(params);
            adContainer.addView(view);
        }

        // Clearing first keeps exactly one child, which is what the cleanup at the top of this
        // method reads back through getChildAt(0).
        removeAllViews();
        addView(adContainer);

        // The returned container is not used by bindAdData.
        return adContainer;
    }

    @Override
    public void setNativeBackgroundColor(int color) {
        // Colours this layout itself, behind the container, not any of the child views.
        setBackgroundColor(color);
    }

    @Override
    public void setPrimaryTextColor(int color) {
        // Only the title takes the primary colour; calling this before a load creates the title
        // view early, and the colour survives because the same view is reused.
        getTitle().setTextColor(color);
    }

    @Override
    public void setSecondTextColor(int color) {
        getDescription().setTextColor(color);
    }

    public void setShowSuggestRemoveAds(boolean show) {
        this.showSuggestRemoveAds = show;
    }

    @Override
    public void setTextRemoveAds(String text) {
        // Only sets the text; visibility is still decided by showSuggestRemoveAds during
        // bindAdData.
        getRemoveAds().setText(text);
    }

    private void onRemoveAdsClicked(View view) {
        // Opens the upgrade screen from this view's context.
        UpgradeVipActivity.start(getContext());
    }

    /**
     * Order matters: the views are placed in the new layout first, then the SDK's earlier
     * registration is dropped because the same NativeAd and views are reused across loads, then
     * the content is filled in and the views are registered again.
     */
    public void bindAdData() {
        buildAdLayout();

        getNativeAds().unregisterView();
        // The title view shows the advertiser name, and the description view shows the ad body
        // text.
        getTitle().setText(getNativeAds().getAdvertiserName());
        getDescription().setText(getNativeAds().getAdBodyText());

        // When the ad has no call to action the button is GONE, so the remove-ads button that
        // anchors LEFT_OF it loses its placement reference.
        if (getNativeAds().hasCallToAction()) {
            getCta().setVisibility(VISIBLE);
            getCta().setText(getNativeAds().getAdCallToAction());
        } else {
            getCta().setVisibility(GONE);
        }
        getRemoveAds().setVisibility(showSuggestRemoveAds ? VISIBLE : GONE);
        // The remove-ads button handles its own click and is not passed to the SDK as a clickable
        // view.
        getRemoveAds().setOnClickListener(this::onRemoveAdsClicked);

        // Only the title and call-to-action button are handed to the SDK as clickable; the
        // description is not.
        final List<View> clickableViews = CollectionsKt.listOf(
                getTitle(),
                getCta());

        // Registering the view to be tracked
        getNativeAds().registerViewForInteraction(this,
                getMediaView(), getAdIcon(),
                clickableViews);
    }

    private NativeAd getNativeAds() {
        return (NativeAd) nativeAds.getValue();
    }

    private TextView getTitle() {
        return (TextView) title.getValue();
    }

    private TextView getDescription() {
        return (TextView) description.getValue();
    }

    private MediaView getMediaView() {
        return (MediaView) mediaView.getValue();
    }

    private MediaView getAdIcon() {
        return (MediaView) adIcon.getValue();
    }

    private Button getCta() {
        return (Button) cta.getValue();
    }

    private Button getRemoveAds() {
        return (Button) removeAds.getValue();
    }

    private AdOptionsView getAdOptionsView() {
        return (AdOptionsView) adOptionsView.getValue();
    }

    private int getDefaultMargin() {
        // The lazy margin is stored as a boxed Integer, so it is read through Number and unboxed.
        return ((Number) defaultMargin.getValue()).intValue();
    }
}
