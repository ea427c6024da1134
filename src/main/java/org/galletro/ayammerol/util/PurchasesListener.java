/*
 * Turns a purchase query result into the shared ad switch: SharedFlags.flag becomes true only when
 * the first purchase's first SKU equals skinsKey, is acknowledged and has state 1;
 * AdConfig.adsEnabled is its opposite.
 */
package org.galletro.ayammerol.util;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

public final class PurchasesListener implements PurchasesResponseListener {
    public static final PurchasesListener instance = new PurchasesListener();

    @Override
    public final void onQueryPurchasesResponse(final BillingResult result, final List list) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "p1");
        // Only the first entry is examined, e.g. a list starting with another product leaves ads
        // on.
        if (!list.isEmpty())
            SharedFlags.flag = kotlin.jvm.internal.Intrinsics.areEqual((Object)(((Purchase)list.get(0)).getSkus().get(0)), (Object)BillingUtils.skinsKey) && ((Purchase)list.get(0)).isAcknowledged() && ((Purchase)list.get(0)).getPurchaseState() == 1;
        else
            SharedFlags.flag = false;
        AdConfig adConfig = AdConfig.INSTANCE;
        final Boolean flag = SharedFlags.flag;
        kotlin.jvm.internal.Intrinsics.checkNotNull(flag);
        AdConfig.adsEnabled = !flag;
    }
}
