package xyz.gl.animevsub.view;

import android.widget.Toast;

import com.anjlab.android.iab.v3.PurchaseInfo;

import unnamed.BillingManager;

import xyz.gl.animevsub.R;

/**
 * Billing callback bound to one UpgradeVipActivity. onPurchased takes a product id with PurchaseInfo,
 * and onError takes an int error code with a Throwable.
 */
public final class UpgradeBillingListener implements BillingManager.Callback {
    public UpgradeVipActivity activity;

    /**
     * Stored without a null check. It keeps the activity reachable while the billing object holds
     * this listener.
     */
    public UpgradeBillingListener(UpgradeVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchased(String productId, PurchaseInfo details) {
        activity.onPackPurchased(productId);
    }

    /**
     * errorCode and error come from BillingManager's callback. error may be null if BillingManager passes none.
     */
    @Override
    public void onError(int errorCode, Throwable error) {
        Toast.makeText(activity, activity.getString(R.string.purchase_error), Toast.LENGTH_SHORT).show();
    }
}
