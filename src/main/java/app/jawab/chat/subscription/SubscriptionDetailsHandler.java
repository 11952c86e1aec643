/*
 * Handles a package selection on a DefaultSubscriptionTemplateFragment. The selected SkuDetails is
 * stored on the fragment and, only when it is non-null and an account is active, the static
 * PurchaseDetailsHolder is filled from the account and the fragment's deep link and posted to the
 * subscription view model as a state event.
 */
package app.jawab.chat.subscription;

import androidx.fragment.app.FragmentActivity;

import app.jawab.chat.model.Account;
import app.jawab.chat.model.deeplink.DeepLinkModel;
import app.jawab.chat.network.servicessub.ProductPackageModel;
import app.jawab.chat.ui.subscription.DefaultSubscriptionTemplateFragment;
import app.jawab.chat.ui.subscription.SubscriptionViewModel;

import com.android.billingclient.api.SkuDetails;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class SubscriptionDetailsHandler extends Lambda implements Function3 {
    public final DefaultSubscriptionTemplateFragment $this_run;

    public SubscriptionDetailsHandler(DefaultSubscriptionTemplateFragment defaultSubscriptionTemplateFragment) {
        super(3);
        this.$this_run = defaultSubscriptionTemplateFragment;
    }

    @Override
    public Object invoke(Object o, Object o1, Object o2) {
        // Only the third argument is used; the second is unboxed, so a null flag throws
        // NullPointerException, and an argument of the wrong type throws ClassCastException.
        ProductPackageModel.Result.PackageInfo.Package aPackage = (ProductPackageModel.Result.PackageInfo.Package) o;
        ((Boolean) o1).booleanValue();
        SkuDetails skuDetails = (SkuDetails) o2;
        DefaultSubscriptionTemplateFragment defaultSubscriptionTemplateFragment = this.$this_run;
        // Assigned before the null check, so a null SkuDetails clears the fragment's previous
        // selection and posts nothing.
        defaultSubscriptionTemplateFragment.skuDetails = skuDetails;
        if (skuDetails != null) {
            Account activeAccount = defaultSubscriptionTemplateFragment.getAccount();
            if (activeAccount != null) {
                SubscriptionViewModel subscriptionViewModel = defaultSubscriptionTemplateFragment.getSubscriptionViewModel();
                SubscriptionFormState.PurchaseDetailsHolder purchaseDetailsHolder = SubscriptionFormState.PurchaseDetailsHolder.INSTANCE;
                // The holder's fields are static, so each call overwrites the previous purchase
                // details; for an account id of 7 the stored service id is "7".
                purchaseDetailsHolder.setServiceId(String.valueOf(activeAccount.getId()));
                FragmentActivity requireActivity = this.$this_run.requireActivity();
                purchaseDetailsHolder.setActivity(requireActivity);
                purchaseDetailsHolder.setSkuDetails(skuDetails);
                DeepLinkModel deepLink = this.$this_run.deepLink;
                String str2 = "";
                String str;
                // With no deep link, or one without a service id, the subtitle is empty; the
                // package id fills the description in the same way.
                if (deepLink == null || (str = deepLink.getService_id()) == null) {
                    str = "";
                }
                purchaseDetailsHolder.setSubtitle(str);
                DeepLinkModel deepLink2 = this.$this_run.deepLink;
                if (deepLink2 != null) {
                    String packageId = deepLink2.getPackage_id();
                    if (packageId != null) {
                        str2 = packageId;
                    }
                }
                purchaseDetailsHolder.setDescription(str2);
                // Re-applies the holder's current title.
                purchaseDetailsHolder.setTitle(purchaseDetailsHolder.title);
                subscriptionViewModel.setStateEvent(purchaseDetailsHolder);
            }
        }
        return Unit.INSTANCE;
    }
}
