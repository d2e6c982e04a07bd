// Stand-in for Google Play Billing (a billing service, not served here). The store it fronts
// answers every purchase as not paid (USER_CANCELED); only a test's own call to
// setPurchaseAnswer makes it answer otherwise. Purchases it reports paid can be consumed, which
// it answers with the debug message "consumed <token>".
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_ALREADY_OWNED = 7;
    }

    private static int purchaseAnswer = BillingResponseCode.USER_CANCELED;
    private static int purchaseCount;

    /** For tests only: the response code that the next purchase flows answer with. */
    public static void setPurchaseAnswer(int responseCode) {
        purchaseAnswer = responseCode;
    }

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Answers at once, on the calling thread, while the library connects asynchronously.
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            details.add(new SkuDetails(sku));
        }
        responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult result = new BillingResult(purchaseAnswer, "");
        List<Purchase> purchases = null;
        if (purchaseAnswer == BillingResponseCode.OK) {
            String token = params.getSkuDetails().getSku() + "." + ++purchaseCount;
            purchases = Collections.singletonList(new Purchase(token, Purchase.PurchaseState.PURCHASED));
        }
        // The listener runs before this returns, unlike the library, where it follows the purchase
        // screen.
        listener.onPurchasesUpdated(result, purchases);
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        responseListener.onConsumeResponse(new BillingResult(BillingResponseCode.OK, "consumed " + params.getPurchaseToken()),
                params.getPurchaseToken());
    }
}
