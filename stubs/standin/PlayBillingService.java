// Stand-in for the Play Store's in-app billing service (IInAppBillingService): unpaid; only test code may set it to paid.
package standin;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class PlayBillingService extends IInAppBillingService.Stub {
    private static final int OK = 0;
    private static final int USER_CANCELED = 1;
    private static final int ITEM_ALREADY_OWNED = 7;

    private final ArrayList<String> owned = new ArrayList<>();
    private final ArrayList<String> ownedTypes = new ArrayList<>();
    private final Context context;
    private boolean paid;

    public PlayBillingService(Context context) {
        this.context = context;
    }

    /** For tests only: a paid service hands a buy intent for each product not yet owned. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        // Answers OK for any API version and type, where the Play service answers 3, billing
        // unavailable, for a version or type it does not support.
        return OK;
    }

    @Override
    public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams) {
        return OK;
    }

    @Override
    public int stub(int apiVersion, String packageName, String type) {
        return OK;
    }

    /** The asked products of this type from the store's list, stubs/standin/products.json, priced per request. */
    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> asked = skusBundle.getStringArrayList("ITEM_ID_LIST");
        ArrayList<String> details = new ArrayList<>();
        try {
            JSONArray products = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/standin/products.json")), "UTF-8"));
            for (int i = 0; i < products.length(); i++) {
                JSONObject product = products.getJSONObject(i);
                if (!asked.contains(product.getString("productId")) || !product.getString("type").equals(type)) continue;
                String price = String.format(Locale.US, "$%.2f", product.getLong("price_amount_micros") / 1e6);
                details.add(product.put("price", price).put("price_currency_code", "USD").toString());
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
        Bundle bundle = response(OK);
        bundle.putStringArrayList("DETAILS_LIST", details);
        return bundle;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        // An unpaid service answers 1, user canceled, with no buy intent, while the Play service
        // hands back a buy intent and reports a cancel only in the buy screen's activity result.
        if (!paid) return response(USER_CANCELED);
        if (owned.contains(sku)) return response(ITEM_ALREADY_OWNED);
        owned.add(sku);
        ownedTypes.add(type);
        // Owned from here on. The buy intent carries what the store's buy screen hands back as the activity result:
        // the purchase, unsigned (the library checks signatures only against a licence key).
        Intent result = new Intent("standin.BUY").putExtra("RESPONSE_CODE", OK)
                .putExtra("INAPP_PURCHASE_DATA", purchaseData(packageName, sku)).putExtra("INAPP_DATA_SIGNATURE", "");
        Bundle bundle = response(OK);
        bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, result,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        return bundle;
    }

    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type,
                                          String developerPayload, Bundle extraParams) {
        return getBuyIntent(apiVersion, packageName, sku, type, developerPayload);
    }

    @Override
    public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku,
                                            String type, String developerPayload) {
        return getBuyIntent(apiVersion, packageName, newSku, type, developerPayload);
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> items = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        for (int i = 0; i < owned.size(); i++) {
            if (!ownedTypes.get(i).equals(type)) continue;
            items.add(owned.get(i));
            data.add(purchaseData(packageName, owned.get(i)));
            signatures.add("");
        }
        Bundle bundle = response(OK);
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return bundle;
    }

    @Override
    public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken,
                                     Bundle extraParams) {
        // Gives only the products owned now, so consumed ones drop out, unlike the Play service,
        // whose history also keeps the latest consumed purchase of each product.
        return getPurchases(apiVersion, packageName, type, continuationToken);
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        int i = owned.indexOf(purchaseToken);
        // An unknown token gives 1, user canceled, where the Play service answers 8, item not
        // owned.
        if (i < 0) return USER_CANCELED;
        owned.remove(i);
        ownedTypes.remove(i);
        return OK;
    }

    private static Bundle response(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }

    private static String purchaseData(String packageName, String sku) {
        try {
            return new JSONObject().put("orderId", "standin." + sku).put("packageName", packageName)
                    .put("productId", sku).put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0).put("purchaseToken", sku).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
