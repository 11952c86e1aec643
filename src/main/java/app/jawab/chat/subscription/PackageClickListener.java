/*
 * Click handler for a package row that asks the view holder's onSelectPackage callback to select
 * the row's package, passing false as the flag along with the package's SkuDetails.
 */
package app.jawab.chat.subscription;

import android.view.View;

import app.jawab.chat.network.servicessub.ProductPackageModel;

import java.util.Objects;

public final class PackageClickListener implements View.OnClickListener {
    public final boolean isSelected;
    public final PackageAdapter.ExpertMultipleViewHolder viewHolder;
    public final ProductPackageModel.Result.PackageInfo.Package packageItem;

    public PackageClickListener(boolean isSelected, PackageAdapter.ExpertMultipleViewHolder viewHolder, String title, int position, boolean isDefault, ProductPackageModel.Result.PackageInfo.Package packageItem, ProductPackageModel.Result.PackageInfo.Package currentPackage, String textColor, String accentColor) {
        this.isSelected = isSelected;
        this.viewHolder = viewHolder;
        this.packageItem = packageItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // isSelected is fixed when the listener is built, and a click on a row that was already
        // selected then does nothing.
        if (!this.isSelected) {
            // requireNonNull throws NullPointerException before the callback runs if the package
            // has no SkuDetails.
            this.viewHolder.onSelectPackage.invoke(this.packageItem, Boolean.FALSE, Objects.requireNonNull(this.packageItem.getSkuDetails()));
        }
    }
}
