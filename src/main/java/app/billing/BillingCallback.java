/*
 * Callback contract through which the billing classes report results: service unavailable, loaded
 * subscription packages, current purchases, purchase history, a completed purchase, user
 * cancellation or failure.
 */
package app.billing;

import app.jawab.chat.network.servicessub.ProductPackageModel;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.ArrayList;
import java.util.List;

public interface BillingCallback {
  void onBillingUnavailable();
  void onSkuDetailsLoaded(ArrayList<ProductPackageModel.Result.PackageInfo.Package> packageList);
  void onPurchasesLoaded(List<? extends Purchase> purchasesResult);
  void onPurchaseHistoryLoaded(List<? extends PurchaseHistoryRecord> purchasesResult);
  void onPurchaseUpdated(Purchase purchase);
  void onUserCancelled();
  void onPurchaseFailed();
}
