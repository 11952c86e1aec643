package app.jawab.chat.subscription;

import app.jawab.chat.network.servicessub.ProductPackageModel;

import com.android.billingclient.api.SkuDetails;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Renders a package as its SkuDetails getSku() value in single quotes. With no SkuDetails it yields
 * 'null'.
 */
public final class PackageSkuNameFormatter extends Lambda implements Function1 {
    public static final PackageSkuNameFormatter INSTANCE = new PackageSkuNameFormatter();

    public PackageSkuNameFormatter() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        ProductPackageModel.Result.PackageInfo.Package aPackage = (ProductPackageModel.Result.PackageInfo.Package) o;
        StringBuilder sb = new StringBuilder();
        sb.append('\'');
        SkuDetails skuDetails = aPackage.getSkuDetails();
        // If getSku() returns "abc", the result is "'abc'". A null from either side appends the text
        // null.
        sb.append(skuDetails != null ? skuDetails.getSku() : null);
        sb.append('\'');
        return sb.toString();
    }
}
