package xyz.gl.animevsub.view;

import com.anjlab.android.iab.v3.PurchaseInfo;

import unnamed.fo;

/**
 * Billing callback bound to one UpgradeVipActivity. a takes a product id with PurchaseInfo, and b
 * takes an int error code with a Throwable.
 */
public final class UpgradeBillingListener implements fo.d {
    public UpgradeVipActivity activity;

    /**
     * Stored without a null check. It keeps the activity reachable while the billing object holds
     * this listener.
     */
    public UpgradeBillingListener(UpgradeVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void a(String productId, PurchaseInfo details);

    /**
     * errorCode and error come from fo's callback. error may be null if fo passes none.
     */
    @Override
    public native void b(int errorCode, Throwable error);
}
