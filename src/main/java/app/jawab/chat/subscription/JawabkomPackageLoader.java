/*
 * Fills the JawabkomtemplateFragment's subscription screen from an unhandled product-package
 * event. It first logs a subscription-open event with the fragment's deep-link ids and template. A
 * subscribed result then redirects to the success URI, and a result without package info closes
 * the screen; both return before loading is switched off. Otherwise the package info is stored on
 * the fragment, texts, expert image, colors and the priced terms go into cached views, and the
 * package list goes to a PackageAdapter whose callbacks are JawabkomDetailsHandler and
 * BooleanIgnoreHandler.
 */
package app.jawab.chat.subscription;

import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.jawab.chat.ui.coroutines.Event;
import app.jawab.chat.R;
import app.jawab.chat.model.deeplink.DeepLinkModel;
import app.jawab.chat.network.servicessub.ProductPackageModel;
import app.jawab.chat.ui.subscription.JawabkomtemplateFragment;
import app.jawab.chat.util.analytics.AnalyticsTracker;
import app.analytics.events.AnalyticsEvent;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class JawabkomPackageLoader implements Observer<Event<? extends ProductPackageModel>> {
    /**
     * The fragment whose deepLink, template and cached views are read, and whose packageInfo and
     * loading state this observer sets.
     */
    public final JawabkomtemplateFragment this$0;

    public JawabkomPackageLoader(JawabkomtemplateFragment jawabkomtemplateFragment) {
        this.this$0 = jawabkomtemplateFragment;
    }

    @Override
    public void onChanged(Event<? extends ProductPackageModel> event) {
        String str;
        String serviceId;
        String str2;
        Event<? extends ProductPackageModel> event2 = event;
        // An event with no content presses back on the hosting activity but does not return here;
        // what the read below yields decides whether anything more happens.
        if ((event2 != null ? (ProductPackageModel) event2.content : null) == null) {
            ComponentActivity lifecycleActivity = this.this$0.getActivity();
            if (lifecycleActivity != null) {
                lifecycleActivity.onBackPressed();
            }
        }
        // Only a non-null result of getContentIfNotHandled goes on to logging and rendering; a
        // null one ends the method with no further change.
        ProductPackageModel productPackageModel = (ProductPackageModel) event2.getContentIfNotHandled();
        if (productPackageModel != null) {
            ProductPackageModel.Result result = productPackageModel.getResult();
            String price = "";
            ProductPackageModel.Result.PackageInfo package_info;
            ArrayList<ProductPackageModel.Result.PackageInfo.Package> skuPackages;
            // A null result, package info or package list logs an empty string; otherwise every
            // package is joined with no limit, so two packages with skus a and b log 'a', 'b', and
            // one without SkuDetails adds 'null'.
            if (result == null || (package_info = result.getPackage_info()) == null || (skuPackages = package_info.getPackages()) == null) {
                str = "";
            } else {
                str = kotlin.collections.CollectionsKt.joinToString(skuPackages, ", ", "", "", -1, "...", PackageSkuNameFormatter.INSTANCE);
            }
            AnalyticsTracker jawabEventLogger = this.this$0.getJawabEventLogger();
            DeepLinkModel deepLink = this.this$0.deepLink;
            // Missing deep-link ids become empty strings, so the tracker receives non-null service
            // and package ids.
            if (deepLink == null || (serviceId = deepLink.getService_id()) == null) {
                serviceId = "";
            }
            DeepLinkModel deepLink2 = this.this$0.deepLink;
            if (deepLink2 == null || (str2 = deepLink2.getPackage_id()) == null) {
                str2 = "";
            }
            jawabEventLogger.trackSubscriptionOpen(serviceId, str, str2, this.this$0.template);
            ProductPackageModel.Result result2 = productPackageModel.getResult();
            // Only an explicit TRUE counts as subscribed; a null result or null is_subscribed
            // falls through to the package-info check.
            if (Intrinsics.areEqual(result2 != null ? result2.is_subscribed() : null, Boolean.TRUE)) {
                JawabkomtemplateFragment jawabkomtemplateFragment = this.this$0;
                DeepLinkModel deepLink3 = jawabkomtemplateFragment.deepLink;
                // openServices gets the deep link's success redirect URI, or null without a deep
                // link, and the method returns before packageInfo, any view or the loading flag is
                // touched.
                JawabkomtemplateFragment.openServices(jawabkomtemplateFragment, deepLink3 != null ? deepLink3.getSuccess_redirect_uri() : null);
                return;
            }
            ProductPackageModel.Result result3 = productPackageModel.getResult();
            // A result with no package info navigates with the close event and returns, leaving
            // packageInfo, the views and the loading flag as they were.
            if ((result3 != null ? result3.getPackage_info() : null) == null) {
                this.this$0.navigateTo(AnalyticsEvent.CloseEvent.instance);
                return;
            }
            // Reached only after the check above saw package info on this model's result.
            ProductPackageModel.Result.PackageInfo packageInfo = productPackageModel.getResult().getPackage_info();
            JawabkomtemplateFragment jawabkomtemplateFragment3 = this.this$0;
            jawabkomtemplateFragment3.packageInfo = packageInfo;
            AppCompatTextView categoryView = (AppCompatTextView) this.this$0.getCachedView(R.id.txtViewJawabTempCategory);
            if (categoryView != null) {
                categoryView.setText(packageInfo.getCategory());
            }
            AppCompatTextView titleView = (AppCompatTextView) this.this$0.getCachedView(R.id.txtViewJawabkomTempTitle);
            if (titleView != null) {
                titleView.setText(packageInfo.getTitle());
            }
            // Loading is cleared only on this path, after the category and title are shown.
            jawabkomtemplateFragment3.setLoading(false);
            ProductPackageModel.Result.PackageInfo.ExpertInfo expert_info = packageInfo.getExpert_info();
            ProductPackageModel.Result.PackageInfo.PackageStyle style = packageInfo.getStyle();
            com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(this.this$0);
            String image;
            if (expert_info == null || (image = expert_info.getImage()) == null) {
                image = "";
            }
            // The request always carries the profile-avatar placeholder and a circle crop; a
            // missing expert or image sends an empty string to Glide.
            requestManager.asDrawable().load(image).apply(new com.bumptech.glide.request.RequestOptions().placeholder(R.drawable.ic_profile_avatar)).apply(new com.bumptech.glide.request.RequestOptions().circleCrop())
                    .into((ImageView) this.this$0.getCachedView(R.id.imgViewJawabkomTempExpert));
            AppCompatTextView appCompatTextView = (AppCompatTextView) this.this$0.getCachedView(R.id.txtViewJawabkomTempExpertName);
            if (appCompatTextView != null) {
                String name;
                // Missing expert fields are shown as empty text, which replaces any text the view
                // held before.
                if (expert_info == null || (name = expert_info.getName()) == null) {
                    name = "";
                }
                appCompatTextView.setText(name);
            }
            AppCompatTextView appCompatTextView2 = (AppCompatTextView) this.this$0.getCachedView(R.id.txtViewJawabkomTempExpertTitle);
            if (appCompatTextView2 != null) {
                String title;
                if (expert_info == null || (title = expert_info.getTitle()) == null) {
                    title = "";
                }
                appCompatTextView2.setText(title);
            }
            // Each color is applied only when the style and that color string are present;
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
            if (!(style == null || style.getTitle_text_color() == null)) {
                AppCompatTextView appCompatTextView3 = (AppCompatTextView) this.this$0.getCachedView(R.id.txtViewJawabkomTempExpertTitle);
                if (appCompatTextView3 != null) {
                    appCompatTextView3.setTextColor(Color.parseColor(style.getTitle_text_color()));
                }
            }
            if (!(style == null || style.getScreen_bg_color() == null)) {
                ScrollView scrollView = (ScrollView) this.this$0.getCachedView(R.id.rootViewJawabkomTemp);
                if (scrollView != null) {
                    scrollView.setBackgroundColor(Color.parseColor(style.getScreen_bg_color()));
                }
            }
            // The screen text color is applied after the title color, so with both set the expert
            // title view ends with the screen text color: a title color of #FF0000 and a screen
            // text color of #000000 leave it black.
            if (!(style == null || style.getScreen_text_color() == null)) {
                AppCompatTextView appCompatTextView4 = (AppCompatTextView) this.this$0.getCachedView(R.id.txtViewJawabkomTempExpertName);
                if (appCompatTextView4 != null) {
                    appCompatTextView4.setTextColor(Color.parseColor(style.getScreen_text_color()));
                }
                AppCompatTextView appCompatTextView5 = (AppCompatTextView) this.this$0.getCachedView(R.id.txtViewJawabkomTempExpertTitle);
                if (appCompatTextView5 != null) {
                    appCompatTextView5.setTextColor(Color.parseColor(style.getScreen_text_color()));
                }
                AppCompatTextView appCompatTextView6 = (AppCompatTextView) this.this$0.getCachedView(R.id.txtViewJawabkomTempExpertSubTitle);
                if (appCompatTextView6 != null) {
                    appCompatTextView6.setTextColor(Color.parseColor(style.getScreen_text_color()));
                }
                AppCompatTextView appCompatTextView7 = (AppCompatTextView) this.this$0.getCachedView(R.id.txtViewJawabkomTempTerms);
                if (appCompatTextView7 != null) {
                    appCompatTextView7.setTextColor(Color.parseColor(style.getScreen_text_color()));
                }
            }
            AppCompatTextView appCompatTextView8 = (AppCompatTextView) this.this$0.getCachedView(R.id.txtViewJawabkomTempExpertSubTitle);
            if (appCompatTextView8 != null) {
                // Unlike name and title, a missing subtitle passes null straight to setText.
                appCompatTextView8.setText(expert_info != null ? expert_info.getSubtitle() : null);
            }
            // With terms "Costs %_PRICE_%" and a first package priced "$4.99", V becomes "Costs
            // $4.99"; without terms V is null.
            String terms_android = packageInfo.getTerms_android();
            String V;
            if (terms_android != null) {
                // The first package's price replaces the %_PRICE_% placeholder.
                ArrayList<ProductPackageModel.Result.PackageInfo.Package> termsPackages = packageInfo.getPackages();
                if (termsPackages != null && !termsPackages.isEmpty()) {
                    ProductPackageModel.Result.PackageInfo.Package firstPackage = termsPackages.get(0);
                    if (firstPackage != null) {
                        SkuDetails skuDetails = firstPackage.getSkuDetails();
                        if (skuDetails != null) {
                            String skuPrice = skuDetails.getPrice();
                            if (skuPrice != null) {
                                price = skuPrice;
                            }
                        }
                    }
                }
                // The placeholder match is case-sensitive. The price stays empty when the first
                // package, its SkuDetails or getPrice() is null.
                V = StringsKt.replace(terms_android, "%_PRICE_%", price, false);
            } else {
                V = null;
            }
            // The Html.fromHtml overload that takes flags exists only from API 24, so older
            // devices use the single-argument form.
            if (Build.VERSION.SDK_INT >= 24) {
                AppCompatTextView appCompatTextView9 = (AppCompatTextView) this.this$0.getCachedView(R.id.txtViewJawabkomTempTerms);
                if (appCompatTextView9 != null) {
                    appCompatTextView9.setText(Html.fromHtml(V, 63));
                }
            } else {
                AppCompatTextView appCompatTextView10 = (AppCompatTextView) this.this$0.getCachedView(R.id.txtViewJawabkomTempTerms);
                if (appCompatTextView10 != null) {
                    appCompatTextView10.setText(Html.fromHtml(V));
                }
            }
            // LinkMovementMethod makes the links in the rendered terms respond to taps.
            AppCompatTextView appCompatTextView11 = (AppCompatTextView) this.this$0.getCachedView(R.id.txtViewJawabkomTempTerms);
            if (appCompatTextView11 != null) {
                appCompatTextView11.setMovementMethod(LinkMovementMethod.getInstance());
            }
            String ribbon = packageInfo.getRibbon();
            // With a ribbon URL the ribbon image is loaded, raised above its sibling views and the
            // second close view's visibility is set; without one neither view is changed here.
            if (ribbon != null) {
                com.bumptech.glide.Glide.with((AppCompatImageView) this.this$0.getCachedView(R.id.imgViewRibbon)).asDrawable().load(ribbon)
                        .into((AppCompatImageView) this.this$0.getCachedView(R.id.imgViewRibbon));
                ((AppCompatImageView) this.this$0.getCachedView(R.id.imgViewRibbon)).bringToFront();
                ImageView imageView = (AppCompatImageView) this.this$0.getCachedView(R.id.imgClose2);
                if (imageView != null) {
                    imageView.setVisibility(0);
                }
            }
            // The click listener is attached to the second close view whether or not a ribbon was
            // shown.
            ImageView imageView2 = (AppCompatImageView) this.this$0.getCachedView(R.id.imgClose2);
            if (imageView2 != null) {
                imageView2.setOnClickListener(new PayNowClickListener(this.this$0));
            }
            ArrayList<ProductPackageModel.Result.PackageInfo.Package> packages = packageInfo.getPackages();
            // A null package list throws NullPointerException here, after the texts, colors and
            // terms above have already been applied.
            Intrinsics.checkNotNull(packages);
            // Only the button background and text colors of the style reach the adapter; the
            // three-argument callback stores the chosen SkuDetails and posts purchase details, and
            // the one-argument callback discards its boolean.
            PackageAdapter productPackageAdapter = new PackageAdapter(packages, null,
                    style != null ? style.getButton_bg_color() : null,
                    style != null ? style.getButton_text_color() : null,
                    null, null, null, null, new JawabkomDetailsHandler(this.this$0), BooleanIgnoreHandler.INSTANCE);
            // The adapter is set only when the recycler view is found among the cached views.
            RecyclerView recyclerView = (RecyclerView) this.this$0.getCachedView(R.id.recyclerViewJawabkomProducts);
            if (recyclerView != null) {
                recyclerView.setAdapter(productPackageAdapter);
            }
        }
    }
}
