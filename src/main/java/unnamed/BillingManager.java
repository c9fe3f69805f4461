/*
 * The constructor builds the client and starts the connection at once. On successful setup it
 * queries existing in-app purchases, and each later purchase arrives through the client's
 * listener. Both paths end in onPurchases, which first reports the list and then calls
 * handlePurchase for each item in the purchased state. handlePurchase consumes here, and
 * subclasses replace it. dispose ends the connection; the query and launch methods rely on it
 * being connected.
 */
package unnamed;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

/**
 * Google Play billing for the premium plan: connects, reports the purchases (those already made,
 * then each new one), consumes each purchase and reports the result.
 */
public class BillingManager {
    public interface Listener {
        void onPurchasesUpdated(List<Purchase> purchases);

        void onConsumeFinished(String purchaseToken, int responseCode);

        void onBillingUnavailable();
    }

    /**
     * Protected so that subclasses can send their own requests, such as acknowledgements, on the
     * same connection.
     */
    protected final BillingClient billingClient;
    private final Activity activity;
    private final Listener listener;

    public BillingManager(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
        billingClient = BillingClient.newBuilder(activity)
                .setListener((result, purchases) -> {
                    // A non-OK code, including a user cancel, or a null list is only logged, and
                    // the listener is not told.
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                        onPurchases(purchases);
                    } else {
                        Logger.w("purchase result: " + result.getResponseCode() + " " + result.getDebugMessage());
                    }
                })
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Reports purchases already owned, so a purchase made earlier is handled again
                    // at each connection.
                    billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, (r, purchases) -> onPurchases(purchases));
                } else {
                    Logger.w("billing unavailable: " + result.getResponseCode() + " " + result.getDebugMessage());
                    listener.onBillingUnavailable();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // The client does not reconnect on its own here, and later calls fail until a new
                // manager is built.
                Logger.w("billing service disconnected");
            }
        });
    }

    private void onPurchases(List<Purchase> purchases) {
        // The listener gets the whole list, pending items included, before any item is handled.
        listener.onPurchasesUpdated(purchases);
        for (Purchase purchase : purchases) {
            // Only completed purchases are processed, and pending ones come back through the
            // purchase listener once they complete.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                handlePurchase(purchase);
            }
        }
    }

    /** Consumes the purchase so that the plan can be bought again for another account. */
    protected void handlePurchase(Purchase purchase) {
        // The consume result, with its token and response code, goes to the listener; an OK code
        // means the item can be bought again.
        billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                (result, token) -> listener.onConsumeFinished(token, result.getResponseCode()));
    }

    /** BillingClient.ConnectionState: 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int getConnectionState() {
        return billingClient.getConnectionState();
    }

    public void querySkuDetails(String skuType, List<String> skus, SkuDetailsResponseListener listener) {
        billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setType(skuType).setSkusList(skus).build(), listener);
    }

    public void launchBilling(SkuDetails skuDetails) {
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
    }

    /**
     * Ends the connection, after which this manager cannot be reused.
     */
    public void dispose() {
        billingClient.endConnection();
    }
}
