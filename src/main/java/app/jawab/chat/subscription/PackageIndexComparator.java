/*
 * Orders packages by ascending getIndex value using Kotlin's compareValues, which ranks a null
 * index before any non-null one.
 */
package app.jawab.chat.subscription;

import app.jawab.chat.network.servicessub.ProductPackageModel;

import java.util.Comparator;

public final class PackageIndexComparator implements Comparator<ProductPackageModel.Result.PackageInfo.Package> {

    @Override // java.util.Comparator
    public final int compare(ProductPackageModel.Result.PackageInfo.Package first, ProductPackageModel.Result.PackageInfo.Package second) {
        // Example: indexes 2 and 5 give a negative result, so the package with index 2 sorts
        // first.
        return kotlin.comparisons.ComparisonsKt.compareValues(((ProductPackageModel.Result.PackageInfo.Package) first).getIndex(),
                ((ProductPackageModel.Result.PackageInfo.Package) second).getIndex());
    }
}
