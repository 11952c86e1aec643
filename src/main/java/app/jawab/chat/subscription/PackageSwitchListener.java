/*
 * Reacts to the default-package switch in a row. It first reports the new checked state through
 * onDefaultItemSwitchBtnSelected. When the switch is checked, it selects the row's package with
 * the flag true. When it is unchecked, or when that selection throws, it sends a selection of null
 * with the flag false.
 */
package app.jawab.chat.subscription;

import android.widget.CompoundButton;

import app.jawab.chat.network.servicessub.ProductPackageModel;

import java.util.Objects;

public final class PackageSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final ProductPackageModel.Result.PackageInfo.Package packageItem;
    public final PackageAdapter.ExpertMultipleViewHolder viewHolder;

    public PackageSwitchListener(boolean isSelected, PackageAdapter.ExpertMultipleViewHolder viewHolder, String title, int position, boolean isDefault, ProductPackageModel.Result.PackageInfo.Package packageItem, ProductPackageModel.Result.PackageInfo.Package currentPackage, String textColor, String accentColor) {
        this.packageItem = packageItem;
        this.viewHolder = viewHolder;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        PackageAdapter.ExpertMultipleViewHolder expertMultipleViewHolder;
        // The switch state is reported first, before any selection callback runs.
        this.viewHolder.onDefaultItemSwitchBtnSelected.invoke(Boolean.valueOf(isChecked));
        if (isChecked) {
            try {
                // If this throws, for instance because requireNonNull finds no SkuDetails, the
                // exception is caught and control falls through to the null selection below
                // instead of propagating.
                this.viewHolder.onSelectPackage.invoke(this.packageItem, Boolean.TRUE, Objects.requireNonNull(this.packageItem.getSkuDetails()));
                return;
            } catch (Exception e) {
                expertMultipleViewHolder = this.viewHolder;
            }
        } else {
            expertMultipleViewHolder = this.viewHolder;
        }
        expertMultipleViewHolder.onSelectPackage.invoke(null, Boolean.FALSE, null);
    }
}
