// Stand-in for the app's payment service (the payment SDKs are not rebuilt): every payment answers unpaid.
package com.commen.lib.pay;

import android.app.Activity;

public final class BillingStandIn {

    private BillingStandIn() {
    }

    /** Pays for goodsId; true when paid. */
    public static boolean pay(Activity activity, String goodsId) {
        return false;
    }
}
