/*
 * Changes BillingManager so that a purchase is kept rather than consumed. The base class still
 * connects, reports purchases and calls handlePurchase for each purchased item, while this class
 * acknowledges the purchase and forwards updates and setup failures to a simpler two-method
 * listener.
 */
package unnamed;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Play billing for a purchase that is kept (acknowledged, not consumed): the theme screen's
 * premium unlock.
 */
public class BillingHelper extends BillingManager {
    public interface PurchaseListener {
        void onPurchasesUpdated(List<Purchase> purchases);

        void onError();
    }

    public BillingHelper(Activity activity, PurchaseListener listener) {
        // Adapts the base listener: purchase updates pass through, and billing being unavailable
        // becomes onError.
        super(activity, new Listener() {
            @Override
            public void onPurchasesUpdated(List<Purchase> purchases) {
                listener.onPurchasesUpdated(purchases);
            }

            @Override
            public void onConsumeFinished(String purchaseToken, int responseCode) {
            }

            @Override
            public void onBillingUnavailable() {
                listener.onError();
            }
        });
    }

    @Override
    protected void handlePurchase(Purchase purchase) {
        // Purchases that are already acknowledged are skipped. Play refunds a purchase that is not
        // acknowledged within a few days.
        if (!purchase.isAcknowledged()) {
            billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken()).build(),
                    result -> Logger.d("acknowledged: " + result.getResponseCode()));
        }
    }
}
