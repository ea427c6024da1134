/*
 * Serves two clicks of the subscription screen, chosen by kind: kind 0 asks the presenter to start
 * a purchase, any other kind launches billing directly. That path stores a ResetSubscriptionAction
 * as the shared BillingUtils callback, builds flow parameters from the cached SkuDetails, and
 * hands them with the presenter's activity to the shared BillingClient.
 */
package org.galletro.ayammerol.ui.sub;

import android.app.Activity;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;

import kotlin.jvm.internal.Intrinsics;

import org.galletro.ayammerol.util.BillingUtils;

public final class SubClickListener implements View.OnClickListener {
    public final int kind;
    public final SubFragment fragment;

    @Override
    public final void onClick(final View view) {
        switch (kind) {
            case 0: {
                final SubFragment subFragment = fragment;
                Intrinsics.checkNotNullParameter(subFragment, "this$0");
                final SubPresenter presenter = subFragment.presenter;
                // Clicking before presenter is assigned throws
                // UninitializedPropertyAccessException.
                if (presenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
                presenter.startPurchase();
                return;
            }
            default: {
                final SubFragment subFragment = fragment;
                Intrinsics.checkNotNullParameter(subFragment, "this$0");
                final SubPresenter presenter = subFragment.presenter;
                if (presenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
                final Activity activity = presenter.getView().provideActivity();
                final ResetSubscriptionAction callback = new ResetSubscriptionAction(presenter);
                Intrinsics.checkNotNullParameter(activity, "activity");
                // Stored even when no flow is launched below, replacing any earlier callback.
                BillingUtils.callback = callback;
                final SkuDetails skuDetails = BillingUtils.skuDetails;
                BillingFlowParams params;
                // With no SkuDetails cached, params stays null and the click does nothing beyond
                // setting the callback.
                if (skuDetails == null) {
                    params = null;
                } else {
                    params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
                }
                if (params != null) {
                    final BillingClient billingClient = BillingUtils.billingClient;
                    // BillingUtils.billingClient must be assigned before this point; otherwise
                    // this throws UninitializedPropertyAccessException.
                    if (billingClient == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                        throw null;
                    }
                    billingClient.launchBillingFlow(activity, params).getResponseCode();
                }
                return;
            }
        }
    }

    public SubClickListener(final SubFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
