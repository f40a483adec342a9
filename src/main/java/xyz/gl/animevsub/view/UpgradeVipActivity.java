/*
 * Lists the VIP packs from the config as tappable rows and starts a purchase or subscription
 * through a billing manager. onCreate must assign vipViewModel before anything calls E. It must
 * also bind the layout before G wires the toolbar and H builds rows from the packs F parses. J
 * then registers an UpgradeBillingListener. A tap runs I, which buys or subscribes by pack id. A
 * completed purchase comes back through the listener to onPackPurchased, which re-reads the packs,
 * saves the bought type and closes the screen. onDestroy unregisters the listener.
 */
package xyz.gl.animevsub.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;

import unnamed.BillingManager;
import unnamed.Logger;
import unnamed.PrefsKt;
import unnamed.ActivityUpgradeVipBinding;

import xyz.gl.animevsub.R;
import xyz.gl.animevsub.utils.AppConfig;

/**
 * Screen for upgrading to VIP: lists the VIP packs from the config and buys one.
 */
public final class UpgradeVipActivity extends BaseActivity {
    // Encoded string data.
    private static final short[] encodedStrings = {2946, 2944, 2961, 2995, 2948, 2953, 2960, 2944, 3021, 3019, 3019, 3019,
            3020, 2730, 2727, 2734, 2745, 2751, 2509, 2496, 2522, 2506, 2502, 2524, 2503, 2525, 577, 588, 3018, 3031,
            3018, 3026, 3035, 482, 480, 507, 497, 503, 1281, 1292, 1285, 1296, 2084, 2094, 2082, 2083, 1714, 1716, 1699,
            689, 692, 699, 696, 681, 692, 688, 696, 2965, 2958, 2966, 2969, 2974, 2953, 3035, 1049, 1052, 1035, 1054,
            1037, 1032, 1033, 1050, 1029, 1052, 568, 563, 564, 574, 563, 564, 573, 2136, 2117, 1253, 1251, 1268, 848,
            859, 860, 854, 859, 860, 853, 2435, 2436, 2444, 2438, 2443, 2462, 2447, 2498, 2500, 2500, 2500, 2499, 1885,
            1878, 1873, 1883, 1878, 1873, 1880};
    /**
     * Built with null: the marker constructor ignores its argument and delegates to the no-argument
     * one.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Kept so that onDestroy removes the very instance J added.
     */
    public UpgradeBillingListener billingListener;
    /**
     * Set in onCreate. G and H read its toolbar and packsLayout, so they must run after it is
     * assigned.
     */
    public ActivityUpgradeVipBinding binding;

    /**
     * The billing client, made on first use. Not set by the constructor, so null until assigned.
     */
    public Lazy<BillingManager> vipViewModel;

    public UpgradeVipActivity() {
    }

    /**
     * Same as Companion.a: it opens this screen from the given Context.
     */
    public static void start(Context context) {
        Companion.a(context);
    }

    public static native boolean A(UpgradeVipActivity activity, MenuItem item);

    /**
     * B, D and the private E all yield BillingManager, whose Callback UpgradeBillingListener
     * implements.
     */
    public static native BillingManager B(UpgradeVipActivity activity);

    public static native Unit C(UpgradeVipActivity activity, VipPack pack);

    public static final native BillingManager D(UpgradeVipActivity activity);

    /**
     * The first call runs the lambda set in onCreate and creates the manager, and later calls
     * return that same instance. Calling this before onCreate assigns vipViewModel throws
     * NullPointerException.
     */
    private final BillingManager E() {
        return vipViewModel.getValue();
    }

    /** A malformed entry ends parsing, keeping the packs read so far. */
    private final List<VipPack> F() {
        List<VipPack> packs = new ArrayList<>();
        try {
            // If the config text is not a JSON array, the constructor throws here and an empty
            // list is returned.
            JSONArray packsJson = new JSONArray(AppConfig.getVipPacks());
            for (int i = 0; i < packsJson.length(); i++) {
                JSONObject pack = packsJson.getJSONObject(i);
                // id, title, price and type are required, because getString throws when a key is
                // missing. discount, alert and icon fall back to an empty string. Example:
                // {"id":"m1","title":"Month","price":"1","type":"sub"} yields a pack with an empty
                // discount.
                packs.add(new VipPack(pack.getString("id"), pack.getString("title"), pack.getString("price"),
                        pack.optString("discount"), pack.getString("type"), pack.optString("alert"),
                        pack.optString("icon")));
            }
        } catch (JSONException e) {
            // Logged rather than rethrown, so the screen still opens with whatever was parsed.
            Logger.logException(e);
        }
        return packs;
    }

    private final void G() {
        // The back arrow leads to z, which acts like the system Back key.
        binding.toolbar.setNavigationIcon(R.drawable.ic_back);
        binding.toolbar.setNavigationOnClickListener(view -> z(this, view));
    }

    private final void H() {
        // Clears old rows first, so calling H again does not duplicate packs.
        binding.packsLayout.removeAllViews();
        LayoutInflater inflater = getLayoutInflater();
        for (VipPack pack : F()) {
            // attachToRoot is false, so the row itself is returned with packsLayout's layout
            // params and is added exactly once below.
            View row = inflater.inflate(R.layout.item_pack, binding.packsLayout, false);
            ((TextView) row.findViewById(R.id.title)).setText(pack.getTitle());
            ((TextView) row.findViewById(R.id.price)).setText(pack.getPrice());
            TextView discount = row.findViewById(R.id.discount);
            discount.setText(pack.getDiscount());
            // An empty discount, which F produces when the key is absent, hides the badge, and
            // GONE also frees its space.
            discount.setVisibility(pack.getDiscount().isEmpty() ? View.GONE : View.VISIBLE);
            // Glide ties this load to the row view's lifecycle.
            Glide.with(row).load(pack.getIcon()).into((android.widget.ImageView) row.findViewById(R.id.icon));
            // Each lambda captures its own pack, so a tap buys that row's product.
            row.setOnClickListener(view -> I(this, pack));
            binding.packsLayout.addView(row);
        }
    }

    /** Lifetime packs are one-time purchases; the others are subscriptions. */
    public static final Unit I(UpgradeVipActivity activity, VipPack pack) {
        // This is a case-sensitive substring test: "vip_lifetime" buys once, while "Lifetime" or
        // "monthly" subscribes.
        if (pack.getType().contains("lifetime")) {
            activity.E().purchase(activity, pack.getId());
        } else {
            activity.E().subscribe(activity, pack.getId());
        }
        return Unit.INSTANCE;
    }

    private final void J() {
        // One listener per activity. It forwards purchases to onPackPurchased and shows a toast on
        // errors.
        billingListener = new UpgradeBillingListener(this);
        // In onCreate this is the first call to E, so the billing manager is created here.
        E().addListener(billingListener);
    }

    /** The bought pack's type becomes the VIP type, and the screen closes. */
    final void onPackPurchased(String productId) {
        // The packs are parsed again rather than cached. The first pack with a matching id wins,
        // and an id with no match saves nothing and leaves the screen open.
        for (VipPack pack : F()) {
            if (pack.getId().equals(productId)) {
                // Stores the pack's type string, not its id.
                PrefsKt.saveVipType(pack.getType());
                Toast.makeText(this, getString(R.string.purchase_done), Toast.LENGTH_SHORT).show();
                finish();
                // Returning after the first match means finish runs once, even if ids repeat.
                return;
            }
        }
    }

    public static final native void K(UpgradeVipActivity activity, View view);

    public static final native boolean L(UpgradeVipActivity activity, MenuItem item);

    /**
     * Navigation handler for the toolbar, set up in G.
     */
    public static void z(UpgradeVipActivity activity, View view) {
        activity.onBackPressed();
    }

    public static native Object _ۣ۟۟۟ۡ(Object target);

    public static native BillingManager _۟۟۠ۢۢ(Object target);

    public static native void _ۣ۟۟ۡۤ(Object target, Object value);

    public static native Lazy _۟۠ۢۤۢ(Object target);

    public static native short[] _۟ۡۡ۠ۦ();

    public static native void _ۣ۟ۤۡۨ(Object target);

    public static native void _۟ۤۦ۟۟(Object target);

    public static native Unit _۟ۤۦۣۧ(Object target, Object value);

    public static native void _۟ۧۧۤ۠(Object target);

    public static native void _۟ۨۧۦ(Object target, Object value);

    public static native void _۠ۢۥۢ(Object target);

    public static native Unit _۠ۦۨۤ();

    public static native List _ۡۦ۠ۢ(Object target);

    public static native void _ۣۤۤۧ(Object target);

    public static native boolean ۦۢ۟ۤ(Object target, Object value);

    public static native void _ۨۤۥۨ(Object target, Object value);

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lazy, so BillingManager.getInstance runs only when E is first called. It must be
        // assigned before J, which calls E.
        vipViewModel = LazyKt.lazy(() -> BillingManager.getInstance(this));
        binding = ActivityUpgradeVipBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // G and H need the binding set just above, and J needs vipViewModel.
        G();
        H();
        J();
    }

    @Override
    public void onDestroy() {
        // Removes the same instance J registered, so this activity stops receiving purchase
        // callbacks.
        E().removeListener(billingListener);
        super.onDestroy();
    }

    /**
     * Holds the static entry point a, which start forwards to.
     */
    public static final class Companion {
        // Encoded string data.
        private static final short[] encodedStrings = {1931, 1927, 1926, 1948, 1933, 1936, 1948};

        public Companion() {
        }

        /**
         * The marker argument is never used, so null is fine.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public static native short[] _ۣ۟ۤۤۨ();

        public static native void _ۢۥ(Object target, Object value);

        public final void a(Context context) {
            // Starts UpgradeVipActivity from the context the caller passes in.
            context.startActivity(new android.content.Intent(context, UpgradeVipActivity.class));
        }
    }
}
