package app.jawab.chat.subscription;

import app.jawab.chat.network.servicessub.ProductPackageModel;

import com.android.billingclient.api.SkuDetails;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless, so one shared INSTANCE is enough. Returns the result of getSku() wrapped in single quotes,
 * giving 'null' when the package has no SkuDetails.
 */
public final class QuotedSkuFormatter extends Lambda implements Function1 {
    public static final QuotedSkuFormatter INSTANCE = new QuotedSkuFormatter();

    public QuotedSkuFormatter() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        ProductPackageModel.Result.PackageInfo.Package pkg = (ProductPackageModel.Result.PackageInfo.Package) obj;
        StringBuilder builder = new StringBuilder().append('\'');
        SkuDetails skuDetails = pkg.getSkuDetails();
        return builder.append(skuDetails != null ? skuDetails.getSku() : null).append('\'').toString();
    }
}
