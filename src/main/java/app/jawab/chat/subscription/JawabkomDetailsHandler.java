/*
 * Handles a package selection on a JawabkomtemplateFragment. It keeps the chosen SkuDetails on the
 * fragment and, only when that SkuDetails and an active account both exist, fills the shared
 * PurchaseDetailsHolder and posts it to the subscription view model as a state event.
 */
package app.jawab.chat.subscription;

import androidx.fragment.app.FragmentActivity;

import app.jawab.chat.model.Account;
import app.jawab.chat.model.deeplink.DeepLinkModel;
import app.jawab.chat.network.servicessub.ProductPackageModel;
import app.jawab.chat.ui.subscription.JawabkomtemplateFragment;
import app.jawab.chat.ui.subscription.SubscriptionViewModel;

import com.android.billingclient.api.SkuDetails;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class JawabkomDetailsHandler extends Lambda implements Function3 {
    public final JawabkomtemplateFragment $this_run;

    public JawabkomDetailsHandler(JawabkomtemplateFragment jawabkomtemplateFragment) {
        super(3);
        this.$this_run = jawabkomtemplateFragment;
    }

    @Override
    public Object invoke(Object o, Object o1, Object o2) {
        // The package argument is cast but not used; the Boolean is unboxed and ignored, so a null
        // flag throws NullPointerException.
        ProductPackageModel.Result.PackageInfo.Package aPackage = (ProductPackageModel.Result.PackageInfo.Package) o;
        ((Boolean) o1).booleanValue();
        SkuDetails skuDetails = (SkuDetails) o2;
        JawabkomtemplateFragment jawabkomtemplateFragment = this.$this_run;
        // Assigned before the null check, so a null SkuDetails still overwrites the fragment's
        // earlier selection, and then nothing is posted.
        jawabkomtemplateFragment.skuDetails = skuDetails;
        if (skuDetails != null) {
            Account activeAccount = jawabkomtemplateFragment.getAccount();
            if (activeAccount != null) {
                SubscriptionViewModel subscriptionViewModel = jawabkomtemplateFragment.getSubscriptionViewModel();
                SubscriptionFormState.PurchaseDetailsHolder purchaseDetailsHolder = SubscriptionFormState.PurchaseDetailsHolder.INSTANCE;
                // PurchaseDetailsHolder keeps these values in static fields, so they replace
                // whatever an earlier selection wrote; the account id is stored as text, so an id
                // of 42 becomes "42".
                purchaseDetailsHolder.setServiceId(String.valueOf(activeAccount.getId()));
                FragmentActivity requireActivity = this.$this_run.requireActivity();
                purchaseDetailsHolder.setActivity(requireActivity);
                purchaseDetailsHolder.setSkuDetails(skuDetails);
                DeepLinkModel deepLink = this.$this_run.deepLink;
                String str2 = "";
                String str;
                // The subtitle gets the deep link's service id and the description its package id,
                // each falling back to an empty string when the deep link or that id is missing.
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
