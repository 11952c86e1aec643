/*
 * Fills the expert multi-package subscription screen from a product-package model delivered in an
 * Event. onChanged first logs which SKUs were shown. It then redirects to web subscription if the
 * user is already subscribed, closes if no package info arrived, or backs out if the package list
 * is null. Otherwise it styles the header, details list, expert profile and buttons, picks the
 * default package, and builds a PackageAdapter stored in the fragment's paymentState. The
 * fragment's packageInfo, selectedPackage, skuDetails and paymentState fields are written along
 * the way, so the fragment's state after a delivery depends on how far this method got.
 */
package app.jawab.chat.subscription;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.events.AnalyticsEvent;
import app.jawab.chat.util.analytics.AnalyticsTracker;
import app.jawab.chat.R;
import app.jawab.chat.utils.JawabUtilsKt;
import app.jawab.chat.model.deeplink.DeepLinkModel;
import app.jawab.chat.network.servicessub.ProductPackageModel;
import app.jawab.chat.network.servicessub.ProductPackageModel.Result.PackageInfo.Package;
import app.jawab.chat.ui.coroutines.Event;
import app.jawab.chat.ui.subscription.ExpertMultiplePackagesTemplateFragment;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds only the fragment; every view is fetched through its getCachedView, and the result is
 * null-checked before most uses.
 */
public final class PackageInfoObserver2 implements Observer {
    public final ExpertMultiplePackagesTemplateFragment fragment;

    public PackageInfoObserver2(ExpertMultiplePackagesTemplateFragment expertMultiplePackagesTemplateFragment) {
        this.fragment = expertMultiplePackagesTemplateFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Event<ProductPackageModel> event = (Event) obj;
        // A missing event or content triggers the close navigation, but the method does not return
        // here. Everything below runs only if getContentIfNotHandled yields a model.
        if ((event != null ? (ProductPackageModel) event.content : null) == null) {
            fragment.navigateTo(AnalyticsEvent.CloseEvent.instance);
        }
        ProductPackageModel contentIfNotHandled = event != null ? event.getContentIfNotHandled() : null;
        if (contentIfNotHandled != null) {
            ProductPackageModel.Result result = contentIfNotHandled.getResult();
            ProductPackageModel.Result.PackageInfo packageInfo;
            ArrayList<Package> packageList;
            String packageSkus;
            // The chained assignments keep packageInfo and packageList only when every level is
            // non-null; if any level is null, an empty SKU string is logged.
            if (result != null && (packageInfo = result.getPackage_info()) != null
                    && (packageList = packageInfo.getPackages()) != null) {
                // Joins with ", ", an empty prefix and postfix and no limit (-1), quoting each
                // package through QuotedSkuFormatter. Packages with SKUs x and y give "'x', 'y'",
                // and a package without SkuDetails contributes "'null'".
                packageSkus = kotlin.collections.CollectionsKt.joinToString(packageList, ", ", "", "", -1, "...", QuotedSkuFormatter.INSTANCE);
            } else {
                packageSkus = "";
            }
            AnalyticsTracker analyticsTracker = fragment.getJawabEventLogger();
            DeepLinkModel deepLink = fragment.deepLink;
            String service_id;
            // A missing deep link or service id is logged as an empty string, and the package id
            // below is handled the same way.
            if (deepLink == null || (service_id = deepLink.getService_id()) == null) {
                service_id = "";
            }
            DeepLinkModel deepLink2 = fragment.deepLink;
            String package_id;
            if (deepLink2 == null || (package_id = deepLink2.getPackage_id()) == null) {
                package_id = "";
            }
            // Logging comes before every early exit below, so subscribed users and responses
            // without package info are still recorded.
            analyticsTracker.logPackagesShown(service_id, packageSkus, package_id, fragment.template);
            ProductPackageModel.Result result2 = contentIfNotHandled.getResult();
            String uri = null;
            // Comparing against Boolean.TRUE with areEqual treats a null is_subscribed as not
            // subscribed.
            if (Intrinsics.areEqual(result2 != null ? result2.is_subscribed() : null, Boolean.TRUE)) {
                ExpertMultiplePackagesTemplateFragment subscribedFragment = fragment;
                DeepLinkModel deepLinkModel = subscribedFragment.deepLink;
                if (deepLinkModel != null) {
                    uri = deepLinkModel.getSuccess_redirect_uri();
                }
                // uri is null when there is no deep link or no success redirect, and it is passed
                // on unchanged.
                subscribedFragment.navigateToWebSubscription(uri);
                return;
            }
            ProductPackageModel.Result result3 = contentIfNotHandled.getResult();
            // Passing this check is what allows the unguarded getResult().getPackage_info() call
            // on the next statement.
            if ((result3 != null ? result3.getPackage_info() : null) == null) {
                fragment.navigateTo(AnalyticsEvent.CloseEvent.instance);
                return;
            }
            ProductPackageModel.Result.PackageInfo packageInfo2 = contentIfNotHandled.getResult().getPackage_info();

            // Stored on the fragment before the packages check, so it stays set even when the
            // screen backs out.
            fragment.packageInfo = packageInfo2;
            if (packageInfo2.getPackages() == null) {
                // A null package list backs out through the activity rather than through the close
                // navigation used above.
                fragment.requireActivity().onBackPressed();
                return;
            }
            // Loading is switched off only after every exit path has been ruled out.
            fragment.setLoading(false);
            String logo = packageInfo2.getLogo();
            ImageView imageView = (AppCompatImageView) fragment.getCachedView(R.id.logoImage);
            String str = "";
            if (imageView != null) {
                // INVISIBLE rather than GONE keeps the logo's space in the layout when the logo
                // URL is null or empty.
                if (logo != null && logo.length() != 0) {
                    imageView.setVisibility(View.VISIBLE);
                    // Glide loads into a fresh getCachedView lookup for the same id rather than
                    // into imageView.
                    com.bumptech.glide.Glide.with(imageView).asDrawable().load(logo).into((AppCompatImageView) fragment.getCachedView(R.id.logoImage));
                } else {
                    imageView.setVisibility(View.INVISIBLE);
                }
            }
            String title = packageInfo2.getTitle();
            if (title == null) {
                title = str;
            }
            TextView textView = (AppCompatTextView) fragment.getCachedView(R.id.template_title_tv);
            if (textView != null) {
                textView.setText(title);
                // 8 and 0 are View.GONE and View.VISIBLE, so a null or empty title removes the
                // view from the layout.
                int titleVisibility = 8;
                if (title.length() != 0) {
                    titleVisibility = 0;
                }
                textView.setVisibility(titleVisibility);
                String title_text_color = packageInfo2.getTitle_text_color();
                if (title_text_color == null) {
                    title_text_color = "#191d3a";
                }
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so a malformed server color fails this call.
                textView.setTextColor(Color.parseColor(title_text_color));
            }
            String sub_title = packageInfo2.getSub_title();
            if (sub_title == null) {
                sub_title = str;
            }
            TextView textView2 = (AppCompatTextView) fragment.getCachedView(R.id.template_sub_title_tv);
            if (textView2 != null) {
                textView2.setText(sub_title);
                // The subtitle follows the title's pattern, with its own default color.
                int subTitleVisibility = 8;
                if (sub_title.length() != 0) {
                    subTitleVisibility = 0;
                }
                textView2.setVisibility(subTitleVisibility);
                String sub_title_text_color = packageInfo2.getSub_title_text_color();
                if (sub_title_text_color == null) {
                    sub_title_text_color = "#757789";
                }
                textView2.setTextColor(Color.parseColor(sub_title_text_color));
            }
            String bg_gradient_start_color = packageInfo2.getBg_gradient_start_color();
            String bg_gradient_end_color = packageInfo2.getBg_gradient_end_color();
            // The gradient is applied only when both ends are non-empty; otherwise both layouts
            // keep the background they already have.
            if (bg_gradient_start_color != null && bg_gradient_start_color.length() != 0
                    && bg_gradient_end_color != null && bg_gradient_end_color.length() != 0) {
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor(bg_gradient_start_color), Color.parseColor(bg_gradient_end_color)});
                // One top-to-bottom drawable with square corners is set on both the template
                // layout and the scroll root.
                gradientDrawable.setCornerRadius(0.0f);
                ConstraintLayout subTempLayout = (ConstraintLayout) fragment.getCachedView(R.id.subTempLayout);
                if (subTempLayout != null) {
                    subTempLayout.setBackground(gradientDrawable);
                }
                NestedScrollView rootViewJawabkomTemp = (NestedScrollView) fragment.getCachedView(R.id.rootViewJawabkomTemp);
                if (rootViewJawabkomTemp != null) {
                    rootViewJawabkomTemp.setBackground(gradientDrawable);
                }
            }
            ArrayList<ProductPackageModel.Result.PackageInfo.Details> details_with_icon = packageInfo2.getDetails_with_icon();
            // details_with_icon takes precedence over plain details, and the recycler is hidden
            // when both are null or empty.
            if (details_with_icon == null || details_with_icon.isEmpty()) {
                // Hidden here first, then made visible again below only if plain details exist.
                RecyclerView detailsRecycler = (RecyclerView) fragment.getCachedView(R.id.detailsRecycler);
                if (detailsRecycler != null) {
                    detailsRecycler.setVisibility(8);
                }
                List<String> details = packageInfo2.getDetails();
                if (details == null || details.isEmpty()) {
                    RecyclerView detailsRecycler2 = (RecyclerView) fragment.getCachedView(R.id.detailsRecycler);
                    if (detailsRecycler2 != null) {
                        detailsRecycler2.setVisibility(8);
                    }
                } else {
                    RecyclerView detailsRecycler3 = (RecyclerView) fragment.getCachedView(R.id.detailsRecycler);
                    if (detailsRecycler3 != null) {
                        detailsRecycler3.setVisibility(0);
                    }
                    // Plain strings go in the first argument with null in the third; the icon
                    // branch swaps them.
                    DetailsAdapter detailsAdapter = new DetailsAdapter(details, packageInfo2.getTheme_primary_color(), null, packageInfo2.getDetail_text_color());
                    RecyclerView detailsRecycler4 = (RecyclerView) fragment.getCachedView(R.id.detailsRecycler);
                    if (detailsRecycler4 != null) {
                        detailsRecycler4.setAdapter(detailsAdapter);
                    }
                }
            } else {
                RecyclerView detailsRecycler5 = (RecyclerView) fragment.getCachedView(R.id.detailsRecycler);
                if (detailsRecycler5 != null) {
                    detailsRecycler5.setVisibility(0);
                }
                DetailsAdapter detailsAdapter2 = new DetailsAdapter(null, packageInfo2.getTheme_primary_color(), details_with_icon, packageInfo2.getDetail_text_color());
                RecyclerView detailsRecycler6 = (RecyclerView) fragment.getCachedView(R.id.detailsRecycler);
                if (detailsRecycler6 != null) {
                    detailsRecycler6.setAdapter(detailsAdapter2);
                }
            }
            ProductPackageModel.Result.PackageInfo.ExpertInfo expert_info = packageInfo2.getExpert_info();
            ProductPackageModel.Result.PackageInfo.PackageStyle style = packageInfo2.getStyle();
            LinearLayoutCompat layoutExpertProfile = (LinearLayoutCompat) fragment.getCachedView(R.id.layoutExpertProfile);
            // In this method the expert profile and the startsLayout rows are never shown
            // together. With expert info the profile shows and the rows hide, which matches what
            // ExpertSwitchListener does when its toggle is on.
            if (expert_info == null) {
                if (layoutExpertProfile != null) {
                    JawabUtilsKt.hide(layoutExpertProfile);
                }
                LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) fragment.getCachedView(R.id.startsLayout);
                if (linearLayoutCompat != null) {
                    JawabUtilsKt.show(linearLayoutCompat);
                }
                LinearLayoutCompat startsLayout2 = (LinearLayoutCompat) fragment.getCachedView(R.id.startsLayout2);
                if (startsLayout2 != null) {
                    JawabUtilsKt.show(startsLayout2);
                }
                LinearLayoutCompat startsLayout3 = (LinearLayoutCompat) fragment.getCachedView(R.id.startsLayout3);
                if (startsLayout3 != null) {
                    JawabUtilsKt.show(startsLayout3);
                }
            } else {
                if (layoutExpertProfile != null) {
                    JawabUtilsKt.show(layoutExpertProfile);
                }
                LinearLayoutCompat startsLayout4 = (LinearLayoutCompat) fragment.getCachedView(R.id.startsLayout);
                if (startsLayout4 != null) {
                    JawabUtilsKt.hide(startsLayout4);
                }
                LinearLayoutCompat startsLayout22 = (LinearLayoutCompat) fragment.getCachedView(R.id.startsLayout2);
                if (startsLayout22 != null) {
                    JawabUtilsKt.hide(startsLayout22);
                }
                LinearLayoutCompat startsLayout32 = (LinearLayoutCompat) fragment.getCachedView(R.id.startsLayout3);
                if (startsLayout32 != null) {
                    JawabUtilsKt.hide(startsLayout32);
                }

                // Shows a placeholder avatar while loading, then crops the image to a circle; the
                // two options are applied as separate RequestOptions in sequence.
                com.bumptech.glide.Glide.with(fragment).load(expert_info.getImage()).apply(new com.bumptech.glide.request.RequestOptions().placeholder(R.drawable.ic_profile_avatar)).apply(new com.bumptech.glide.request.RequestOptions().circleCrop()).into((AppCompatImageView) fragment.getCachedView(R.id.imgViewJawabkomTempExpert));
                TextView txtViewJawabkomTempExpertName = (TextView) fragment.getCachedView(R.id.txtViewJawabkomTempExpertName);
                if (txtViewJawabkomTempExpertName != null) {
                    txtViewJawabkomTempExpertName.setText(expert_info.getName());
                }
                TextView txtViewJawabkomTempExpertTitle = (TextView) fragment.getCachedView(R.id.txtViewJawabkomTempExpertTitle);
                if (txtViewJawabkomTempExpertTitle != null) {
                    txtViewJawabkomTempExpertTitle.setText(expert_info.getTitle());
                }
                TextView txtViewJawabkomTempExpertSubTitle = (TextView) fragment.getCachedView(R.id.txtViewJawabkomTempExpertSubTitle);
                if (txtViewJawabkomTempExpertSubTitle != null) {
                    txtViewJawabkomTempExpertSubTitle.setText(expert_info.getSubtitle());
                }
            }
            ArrayList<Package> packages = packageInfo2.getPackages();
            if (packages != null) {

                // Capacity comes from collectionSizeOrDefault, with 10 as the fallback; the list
                // gets one Unit per package.
                ArrayList<Unit> results = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(packages, 10));
                // If several packages are flagged as default, the last one wins. If none is,
                // fragment.selectedPackage keeps whatever value it held before this call.
                for (Package pkg : packages) {
                    if (Intrinsics.areEqual(pkg.is_default(), Boolean.TRUE)) {
                        fragment.selectedPackage = pkg;
                    }
                    results.add(Unit.INSTANCE);
                }
            }
            Package selectedPackage = fragment.selectedPackage;
            // With no selection or no SkuDetails, the terms text receives an empty price.
            SkuDetails skuDetails = selectedPackage != null ? selectedPackage.getSkuDetails() : null;
            String price = skuDetails != null ? skuDetails.getPrice() : null;
            if (price == null) {
                price = "";
            }
            fragment.applyTermsText(price, packageInfo2.getTerms_text_color());
            String ribbon = packageInfo2.getRibbon();
            // Only this branch makes imgClose2 visible, and it tints the icon with
            // theme_secondary_color, which has no default here.
            if (ribbon != null) {
                com.bumptech.glide.Glide.with((AppCompatImageView) fragment.getCachedView(R.id.imgViewRibbon)).asDrawable().load(ribbon).into((AppCompatImageView) fragment.getCachedView(R.id.imgViewRibbon));
                ((AppCompatImageView) fragment.getCachedView(R.id.imgViewRibbon)).bringToFront();
                ImageView imgClose = (ImageView) fragment.getCachedView(R.id.imgClose2);
                if (imgClose != null) {
                    imgClose.setVisibility(0);
                }
                ImageView imgClose2 = (ImageView) fragment.getCachedView(R.id.imgClose2);
                if (imgClose2 != null) {
                    imgClose2.setImageTintList(ColorStateList.valueOf(Color.parseColor(packageInfo2.getTheme_secondary_color())));
                }
            }
            ImageView imgClose3 = (ImageView) fragment.getCachedView(R.id.imgClose2);
            if (imgClose3 != null) {
                // The close icon gets the fragment as its click listener whether or not a ribbon
                // exists.
                imgClose3.setOnClickListener(fragment);
            }
            if (packages != null && packages.size() > 1) {
                // Sorted in place before the adapter is built, so rows appear in
                // PackageIndexComparator order; lists of zero or one items are left alone.
                kotlin.collections.CollectionsKt.sortWith(packages, new PackageIndexComparator());
            }
            // Throws a NullPointerException if packages is null at this point.
            Intrinsics.checkNotNull(packages);
            // The adapter receives the sorted list and the colors, with the button colors only
            // when a style exists. It also receives a PackageSelectionHandler for row selection
            // and an ExpertSwitchListener for the toggle, which captures expert_info and
            // packageInfo2.
            PackageAdapter paymentState = new PackageAdapter(packages, packageInfo2.getTheme_primary_color(), style != null ? style.getButton_bg_color() : null, style != null ? style.getButton_text_color() : null,
                    packageInfo2.getPackage_text_color(), packageInfo2.getPackage_text_secondary_color(), packageInfo2.getBadge_text_color(), packageInfo2.getTheme_secondary_color(),
                    new PackageSelectionHandler(fragment, packages, packageInfo2), new ExpertSwitchListener(fragment, expert_info, packageInfo2));
            fragment.paymentState = paymentState;
            LinearLayoutCompat startsLayout33 = (LinearLayoutCompat) fragment.getCachedView(R.id.startsLayout3);
            if (startsLayout33 != null) {
                String theme_secondary_color = packageInfo2.getTheme_secondary_color();
                // Falls back to "#57C038" when the theme secondary color is null; the separator
                // and the buttons use the same default.
                startsLayout33.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(theme_secondary_color != null ? theme_secondary_color : "#57C038")));
            }
            View separator_view_bottom = fragment.getCachedView(R.id.separator_view_bottom);
            if (separator_view_bottom != null) {
                String theme_secondary_color2 = packageInfo2.getTheme_secondary_color();
                separator_view_bottom.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(theme_secondary_color2 != null ? theme_secondary_color2 : "#57C038")));
            }
            RecyclerView recyclerView = (RecyclerView) fragment.getCachedView(R.id.recyclerViewJawabkomProducts);
            // Orientation 1 is LinearLayoutManager.VERTICAL, and false means the layout is not
            // reversed.
            recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getActivity(), 1, false));
            RecyclerView recyclerViewJawabkomProducts = (RecyclerView) fragment.getCachedView(R.id.recyclerViewJawabkomProducts);
            if (recyclerViewJawabkomProducts != null) {
                recyclerViewJawabkomProducts.setAdapter(paymentState);
            }
            Package selectedPackageFin = fragment.selectedPackage;
            // Syncs the adapter with the chosen package. When no package is selected this block is
            // skipped, leaving the terms text from the earlier call, which used an empty price.
            if (selectedPackageFin != null) {
                PackageAdapter paymentStateFin = fragment.paymentState;
                if (paymentStateFin != null) {
                    paymentStateFin.selectedPackage = selectedPackageFin;
                }
                if (paymentStateFin != null) {
                    // defaultSelectable is true only when the selected package itself is flagged
                    // as default.
                    paymentStateFin.defaultSelectable = Intrinsics.areEqual(selectedPackageFin.is_default(), Boolean.TRUE);
                }
                Package selectedPackageToBuy = fragment.selectedPackage;
                SkuDetails skuDetails2 = selectedPackageToBuy != null ? selectedPackageToBuy.getSkuDetails() : null;
                // fragment.skuDetails mirrors the selected package's billing details, or null if
                // it has none.
                fragment.skuDetails = skuDetails2;
                String price2 = skuDetails2 != null ? skuDetails2.getPrice() : null;
                if (price2 == null) {
                    price2 = "";
                }
                fragment.applyTermsText(price2, packageInfo2.getTerms_text_color());
                RecyclerView.Adapter productsAdapter = fragment.paymentState;
                if (productsAdapter != null) {
                    // Redraws every row so the selection just set becomes visible.
                    productsAdapter.notifyDataSetChanged();
                }
            }
            AppCompatButton subscribe_btn = (AppCompatButton) fragment.getCachedView(R.id.subscribe_btn);
            if (subscribe_btn != null) {
                String btn_text = packageInfo2.getBtn_text();
                String btn_text_color = packageInfo2.getBtn_text_color();
                if (btn_text_color == null) {
                    btn_text_color = "#FFFFFF";
                }
                // btn_text may be null and is set as is; only the text and background colors get
                // defaults.
                subscribe_btn.setText(btn_text);
                subscribe_btn.setTextColor(Color.parseColor(btn_text_color));
                String btn_color = packageInfo2.getBtn_color();
                subscribe_btn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(btn_color != null ? btn_color : "#57C038")));
                // Taps on subscribe, restore and close all route to the fragment's onClick.
                subscribe_btn.setOnClickListener(fragment);
            }
            TextView textView3 = (AppCompatTextView) fragment.getCachedView(R.id.restore_btn);
            if (textView3 != null) {
                textView3.setOnClickListener(fragment);
            }
            TextView textView4 = (AppCompatTextView) fragment.getCachedView(R.id.rating_tv);
            if (textView4 != null) {
                DeepLinkModel deepLinkModel2 = fragment.deepLink;
                // The language code "ar" from the deep link picks the _ar string resources; any
                // other value, including no deep link, picks the default ones.
                textView4.setText(fragment.getString(Intrinsics.areEqual(deepLinkModel2 != null ? deepLinkModel2.getLang() : null, "ar") ? R.string.rating_ar : R.string.rating));
            }
            TextView textView5 = (AppCompatTextView) fragment.getCachedView(R.id.restore_btn);
            if (textView5 != null) {
                DeepLinkModel deepLinkModel3 = fragment.deepLink;
                // uri is always null here, because the only branch that assigns it returns, so it
                // serves as the null fallback.
                textView5.setText(fragment.getString(Intrinsics.areEqual(deepLinkModel3 != null ? deepLinkModel3.getLang() : uri, "ar") ? R.string.restore_purchase_ar : R.string.restore_purchase));
            }
            TextView textView6 = (AppCompatTextView) fragment.getCachedView(R.id.restore_btn);
            if (textView6 != null) {
                String btn_color2 = packageInfo2.getBtn_color();
                // The restore text uses the button color so the two match, with the same default.
                textView6.setTextColor(Color.parseColor(btn_color2 != null ? btn_color2 : "#57C038"));
            }
        }
    }
}
