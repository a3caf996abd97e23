// Stand-in for the app's payment service (the payment SDKs are not rebuilt), written from the
// callers in this project only: every payment answers unpaid unless a test switched it.
package com.commen.lib.pay;

import android.app.Activity;

public final class BillingStandIn {

    private static boolean paidForTest;

    private BillingStandIn() {
    }

    /** Pays for goodsId; true when paid. */
    public static boolean pay(Activity activity, String goodsId) {
        return paidForTest;
    }

    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }
}
