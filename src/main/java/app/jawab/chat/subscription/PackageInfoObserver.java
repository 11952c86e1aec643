/*
 * Fills a subscription screen when a product package result arrives through LiveData. onChanged
 * first leaves the activity if the event carries no payload, then takes the payload through
 * getContentIfNotHandled and logs which packages were shown. After that it does one of three
 * things: it redirects a subscribed user, closes the screen when no package info exists, or binds
 * the title, details, notes, terms, mode styling and package list onto the fragment's cached
 * views. The prices in the note and terms text come from the first package's SkuDetails. The
 * fragment's deepLink field supplies the analytics IDs, the redirect target and the display mode.
 */
package app.jawab.chat.subscription;

import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.jawab.chat.R;
import app.jawab.chat.model.deeplink.DeepLinkModel;
import app.jawab.chat.network.servicessub.ProductPackageModel;
import app.jawab.chat.ui.coroutines.Event;
import app.jawab.chat.ui.subscription.DefaultSubscriptionTemplateFragment;
import app.analytics.events.AnalyticsEvent;
import app.jawab.chat.util.analytics.AnalyticsTracker;
import unnamed.SubscriptionClickListener;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PackageInfoObserver implements Observer<Event<? extends ProductPackageModel>> {
    /**
     * The fragment this observer fills; its views, deep link, template and analytics tracker are
     * read from it on every change.
     */
    public final DefaultSubscriptionTemplateFragment fragment;

    public PackageInfoObserver(DefaultSubscriptionTemplateFragment defaultSubscriptionTemplateFragment) {
        this.fragment = defaultSubscriptionTemplateFragment;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Event<? extends ProductPackageModel> event) {
        ProductPackageModel.Result.PackageInfo packageInfo;
        ArrayList<ProductPackageModel.Result.PackageInfo.Package> packages;
        // This reads the content field directly rather than through getContentIfNotHandled, so a
        // null event or null payload sends the activity back; getActivity returns null when the
        // fragment is not attached, hence the check.
        if ((event != null ? (ProductPackageModel) event.content : null) == null) {
            ComponentActivity lifecycleActivity = this.fragment.getActivity();
            if (lifecycleActivity != null) {
                lifecycleActivity.onBackPressed();
            }
        }
        // All binding below runs only when getContentIfNotHandled yields a model; a null event
        // skips it entirely.
        ProductPackageModel productPackageModel = event != null ? event.getContentIfNotHandled() : null;
        if (productPackageModel != null) {
            ProductPackageModel.Result result = productPackageModel.getResult();
            String packagesLabel;
            if (result != null && (packageInfo = result.getPackage_info()) != null
                    && (packages = packageInfo.getPackages()) != null) {
                // Joins every package through PackageSkuLabelFormatter with ", " and no prefix or
                // suffix; the limit of -1 means no limit, so the "..." marker is never added.
                // Three packages give "x, y, z", where each part is the formatter's output. A
                // missing result, package info or package list gives an empty label.
                packagesLabel = kotlin.collections.CollectionsKt.joinToString(packages, ", ", "", "", -1, "...", PackageSkuLabelFormatter.INSTANCE);
            } else {
                packagesLabel = "";
            }
            AnalyticsTracker eventLogger = this.fragment.getEventLogger();
            DeepLinkModel deepLinkModel = this.fragment.deepLink;
            String serviceId;
            // A missing deep link or missing ID falls back to an empty string, so the analytics
            // call gets non-null service and package IDs.
            if (deepLinkModel == null || (serviceId = deepLinkModel.getService_id()) == null) {
                serviceId = "";
            }
            DeepLinkModel deepLinkModel2 = this.fragment.deepLink;
            String packageId;
            if (deepLinkModel2 == null || (packageId = deepLinkModel2.getPackage_id()) == null) {
                packageId = "";
            }
            // The shown event is logged before the subscription check, so it is recorded even for
            // users who are redirected right after.
            eventLogger.logPackagesShown(serviceId, packagesLabel, packageId, this.fragment.template);
            ProductPackageModel.Result subscribedResult = productPackageModel.getResult();
            // Only an explicit TRUE counts as subscribed; a null result or null flag falls through
            // to the package display.
            if (Intrinsics.areEqual(subscribedResult != null ? subscribedResult.is_subscribed() : null, Boolean.TRUE)) {
                DefaultSubscriptionTemplateFragment defaultSubscriptionTemplateFragment = this.fragment;
                DeepLinkModel deepLinkModel3 = defaultSubscriptionTemplateFragment.deepLink;
                // A subscribed user goes to the services screen with the deep link's success
                // redirect URI, or null when there is no deep link, and binding stops.
                DefaultSubscriptionTemplateFragment.openServices(defaultSubscriptionTemplateFragment, deepLinkModel3 != null ? deepLinkModel3.getSuccess_redirect_uri() : null);
                return;
            }
            ProductPackageModel.Result packageResult = productPackageModel.getResult();
            // Without package info there is nothing to show, so the screen is closed through
            // CloseEvent.
            if ((packageResult != null ? packageResult.getPackage_info() : null) == null) {
                this.fragment.navigateTo(AnalyticsEvent.CloseEvent.instance);
                return;
            }
            // The result and its package info are non-null here, because the check above returns
            // when either is missing.
            ProductPackageModel.Result.PackageInfo packageInfo2 = productPackageModel.getResult().getPackage_info();
            DefaultSubscriptionTemplateFragment defaultSubscriptionTemplateFragment2 = this.fragment;
            // The package info is stored on the fragment before the restore and close buttons get
            // their listeners and before loading is turned off.
            defaultSubscriptionTemplateFragment2.packageInfo = packageInfo2;
            ((LinearLayout) defaultSubscriptionTemplateFragment2.getCachedView(R.id.layoutRestore)).setOnClickListener(new SubscriptionClickListener(0, defaultSubscriptionTemplateFragment2));
            ((AppCompatImageView) defaultSubscriptionTemplateFragment2.getCachedView(R.id.imgClose)).setOnClickListener(new SubscriptionClickListener(1, defaultSubscriptionTemplateFragment2));
            this.fragment.setLoading(false);
            AppCompatTextView txtViewTitle = (AppCompatTextView) this.fragment.getCachedView(R.id.txtViewTitle);
            Intrinsics.checkNotNullExpressionValue(txtViewTitle, "txtViewTitle");
            txtViewTitle.setText(packageInfo2.getTitle());
            String detailsText = "";
            // Each detail becomes a bullet line with a space before its newline: ["Ad-free",
            // "Priority"] gives "• Ad-free \n• Priority \n". An empty list leaves the text empty.
            for (String detail : packageInfo2.getDetails()) {
                detailsText = detailsText + "• " + detail + " \n";
            }
            AppCompatTextView txtViewDetails = (AppCompatTextView) this.fragment.getCachedView(R.id.txtViewDetails);
            Intrinsics.checkNotNullExpressionValue(txtViewDetails, "txtViewDetails");
            txtViewDetails.setText(detailsText);
            String bottom_note = packageInfo2.getBottom_note();
            // The bottom note is bound only when it is non-empty; otherwise the view keeps
            // whatever text it already had.
            if (!(bottom_note == null || bottom_note.length() == 0)) {
                String bottom_note2 = packageInfo2.getBottom_note();
                String bottomNoteText;
                if (bottom_note2 != null) {
                    ArrayList<ProductPackageModel.Result.PackageInfo.Package> packages2 = packageInfo2.getPackages();
                    ProductPackageModel.Result.PackageInfo.Package firstPackage;
                    SkuDetails skuDetails;
                    String price;
                    // The price is the first package's SkuDetails price string, or an empty string
                    // when the list is empty or any step in the chain is null.
                    if (packages2 == null || packages2.isEmpty() || (firstPackage = packages2.get(0)) == null
                            || (skuDetails = firstPackage.getSkuDetails()) == null || (price = skuDetails.getPrice()) == null) {
                        price = "";
                    }
                    Intrinsics.checkNotNullExpressionValue(price, "package_info.packages?.g…?.skuDetails?.price ?: \"\"");
                    // Replaces every occurrence of %_PRICE_%, matching case exactly: "Then
                    // %_PRICE_% per month" with price "$4.99" becomes "Then $4.99 per month".
                    bottomNoteText = StringsKt.replace(bottom_note2, "%_PRICE_%", price, false);
                } else {
                    bottomNoteText = null;
                }
                AppCompatTextView txtViewBottomNote = (AppCompatTextView) this.fragment.getCachedView(R.id.txtViewBottomNote);
                Intrinsics.checkNotNullExpressionValue(txtViewBottomNote, "txtViewBottomNote");
                txtViewBottomNote.setText(bottomNoteText);
            }
            String terms_android = packageInfo2.getTerms_android();
            String termsText;
            // The terms get the same price substitution; a null terms string leaves termsText
            // null.
            if (terms_android != null) {
                ArrayList<ProductPackageModel.Result.PackageInfo.Package> packages3 = packageInfo2.getPackages();
                ProductPackageModel.Result.PackageInfo.Package firstPackage;
                SkuDetails skuDetails;
                String price;
                if (packages3 == null || packages3.isEmpty() || (firstPackage = packages3.get(0)) == null
                        || (skuDetails = firstPackage.getSkuDetails()) == null || (price = skuDetails.getPrice()) == null) {
                    price = "";
                }
                Intrinsics.checkNotNullExpressionValue(price, "package_info.packages?.g…?.skuDetails?.price ?: \"\"");
                termsText = StringsKt.replace(terms_android, "%_PRICE_%", price, false);
            } else {
                termsText = null;
            }
            AppCompatTextView txtViewTerms;
            Spanned termsSpanned;
            // Html.fromHtml with a flags argument exists only from API 24, so older devices use
            // the single-argument form.
            if (Build.VERSION.SDK_INT >= 24) {
                txtViewTerms = (AppCompatTextView) this.fragment.getCachedView(R.id.txtViewTerms);
                Intrinsics.checkNotNullExpressionValue(txtViewTerms, "txtViewTerms");
                termsSpanned = Html.fromHtml(termsText, 63);
            } else {
                txtViewTerms = (AppCompatTextView) this.fragment.getCachedView(R.id.txtViewTerms);
                Intrinsics.checkNotNullExpressionValue(txtViewTerms, "txtViewTerms");
                termsSpanned = Html.fromHtml(termsText);
            }
            txtViewTerms.setText(termsSpanned);
            AppCompatTextView txtViewTerms3 = (AppCompatTextView) this.fragment.getCachedView(R.id.txtViewTerms);
            Intrinsics.checkNotNullExpressionValue(txtViewTerms3, "txtViewTerms");
            // LinkMovementMethod lets the links in the HTML terms respond to taps.
            txtViewTerms3.setMovementMethod(LinkMovementMethod.getInstance());
            String top_note = packageInfo2.getTop_note();
            // Only an empty top note hides the view (visibility 8 is GONE); a null top note takes
            // the else branch and sets null text without changing visibility.
            if (top_note != null && top_note.length() == 0) {
                AppCompatTextView textViewTopNote2 = (AppCompatTextView) this.fragment.getCachedView(R.id.textViewTopNote);
                Intrinsics.checkNotNullExpressionValue(textViewTopNote2, "textViewTopNote");
                textViewTopNote2.setVisibility(8);
            } else {
                AppCompatTextView textViewTopNote = (AppCompatTextView) this.fragment.getCachedView(R.id.textViewTopNote);
                Intrinsics.checkNotNullExpressionValue(textViewTopNote, "textViewTopNote");
                String top_note2 = packageInfo2.getTop_note();
                String topNoteText;
                if (top_note2 != null) {
                    ArrayList<ProductPackageModel.Result.PackageInfo.Package> packages4 = packageInfo2.getPackages();
                    ProductPackageModel.Result.PackageInfo.Package firstPackage;
                    SkuDetails skuDetails;
                    String price;
                    if (packages4 == null || packages4.isEmpty() || (firstPackage = packages4.get(0)) == null
                            || (skuDetails = firstPackage.getSkuDetails()) == null || (price = skuDetails.getPrice()) == null) {
                        price = "";
                    }
                    Intrinsics.checkNotNullExpressionValue(price, "package_info.packages?.g…?.skuDetails?.price ?: \"\"");
                    // The same first-package price substitution as for the bottom note and terms.
                    topNoteText = StringsKt.replace(top_note2, "%_PRICE_%", price, false);
                } else {
                    topNoteText = null;
                }
                textViewTopNote.setText(topNoteText);
            }
            DeepLinkModel deepLinkModel4 = this.fragment.deepLink;
            String mode = deepLinkModel4 != null ? deepLinkModel4.getMode() : null;
            // In single-package mode the title and terms get a fixed text color; the mode string
            // must match exactly.
            if (Intrinsics.areEqual(mode, "single-package")) {
                ((AppCompatTextView) this.fragment.getCachedView(R.id.txtViewTitle)).setTextColor(Color.parseColor("#5080D9"));
                ((AppCompatTextView) this.fragment.getCachedView(R.id.txtViewTerms)).setTextColor(Color.parseColor("#5080D9"));
            }
            DeepLinkModel deepLinkModel5 = this.fragment.deepLink;
            // Expert mode fills and shows the expert block: a circle-cropped Glide image (an empty
            // URL when absent), then rating, name, title and subtitle, a title color, and
            // visibility 0 (VISIBLE) on all five expert views.
            if (Intrinsics.areEqual(deepLinkModel5 != null ? deepLinkModel5.getMode() : null, "expert-package")) {
                ProductPackageModel.Result.PackageInfo.ExpertInfo expert_info = packageInfo2.getExpert_info();
                com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(this.fragment);
                String expertImage = "";
                if (expert_info != null) {
                    String image = expert_info.getImage();
                    if (image != null) {
                        expertImage = image;
                    }
                }
                requestManager.asDrawable().load(expertImage).apply(new com.bumptech.glide.request.RequestOptions().circleCrop()).into((ImageView) this.fragment.getCachedView(R.id.imgViewExpert));
                RatingBar ratingBar = (RatingBar) this.fragment.getCachedView(R.id.ratingBarExpert);
                // These lookups are null-checked, but the visibility steps below use
                // checkNotNullExpressionValue on the same views, which throws if a view is
                // missing.
                if (ratingBar != null) {
                    String rating;
                    if (expert_info == null || (rating = expert_info.getRating()) == null) {
                        rating = "5";
                    }
                    // A missing expert or rating defaults to "5". The string is parsed as a float,
                    // so "4.5" sets a rating of 4.5.
                    ratingBar.setRating(Float.parseFloat(rating));
                }
                AppCompatTextView appCompatTextView = (AppCompatTextView) this.fragment.getCachedView(R.id.txtViewExpertName);
                if (appCompatTextView != null) {
                    appCompatTextView.setText(expert_info != null ? expert_info.getName() : null);
                }
                AppCompatTextView appCompatTextView2 = (AppCompatTextView) this.fragment.getCachedView(R.id.txtViewExpertTitle);
                if (appCompatTextView2 != null) {
                    appCompatTextView2.setText(expert_info != null ? expert_info.getTitle() : null);
                }
                AppCompatTextView appCompatTextView3 = (AppCompatTextView) this.fragment.getCachedView(R.id.txtViewExpertSubTitle);
                if (appCompatTextView3 != null) {
                    appCompatTextView3.setText(expert_info != null ? expert_info.getSubtitle() : null);
                }
                ((AppCompatTextView) this.fragment.getCachedView(R.id.txtViewTitle)).setTextColor(Color.parseColor("#3B91FF"));
                ImageView imgViewExpert = (ImageView) this.fragment.getCachedView(R.id.imgViewExpert);
                Intrinsics.checkNotNullExpressionValue(imgViewExpert, "imgViewExpert");
                imgViewExpert.setVisibility(0);
                RatingBar ratingBarExpert = (RatingBar) this.fragment.getCachedView(R.id.ratingBarExpert);
                Intrinsics.checkNotNullExpressionValue(ratingBarExpert, "ratingBarExpert");
                ratingBarExpert.setVisibility(0);
                AppCompatTextView txtViewExpertName = (AppCompatTextView) this.fragment.getCachedView(R.id.txtViewExpertName);
                Intrinsics.checkNotNullExpressionValue(txtViewExpertName, "txtViewExpertName");
                txtViewExpertName.setVisibility(0);
                AppCompatTextView txtViewExpertTitle = (AppCompatTextView) this.fragment.getCachedView(R.id.txtViewExpertTitle);
                Intrinsics.checkNotNullExpressionValue(txtViewExpertTitle, "txtViewExpertTitle");
                txtViewExpertTitle.setVisibility(0);
                AppCompatTextView txtViewExpertSubTitle = (AppCompatTextView) this.fragment.getCachedView(R.id.txtViewExpertSubTitle);
                Intrinsics.checkNotNullExpressionValue(txtViewExpertSubTitle, "txtViewExpertSubTitle");
                txtViewExpertSubTitle.setVisibility(0);
            }
            ArrayList<ProductPackageModel.Result.PackageInfo.Package> packages5 = packageInfo2.getPackages();
            // The package list must be non-null at this point; checkNotNull throws otherwise.
            Intrinsics.checkNotNull(packages5);
            // The adapter receives the packages, nulls for its other parameters, a details handler
            // bound to the fragment and BooleanNoOpHandler.
            PackageAdapter productPackageAdapter = new PackageAdapter(packages5, null, null, null, null, null, null, null, new SubscriptionDetailsHandler(this.fragment), BooleanNoOpHandler.INSTANCE);
            RecyclerView recyclerView = (RecyclerView) this.fragment.getCachedView(R.id.products);
            Intrinsics.checkNotNullExpressionValue(recyclerView, "products");
            // setAdapter replaces any earlier adapter, so a repeat event rebuilds the list from
            // the new packages.
            recyclerView.setAdapter(productPackageAdapter);
        }
    }
}
