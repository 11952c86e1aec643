/*
 * Defines the state objects that subscription code posts to view models. Each subclass is a
 * singleton that keeps its data in static fields, so every reference to a holder sees the last
 * values any caller wrote. The base keeps per-instance title, subtitle and description, all
 * starting empty, and no-op setters for service id, package id and mode that some holders
 * override. Callers fill a holder through setters or public statics, then post its INSTANCE. Some
 * getters throw when their backing field is null instead of returning it.
 */
package app.jawab.chat.subscription;

import androidx.fragment.app.FragmentActivity;

import app.jawab.chat.model.deeplink.DeepLinkModel;

import com.android.billingclient.api.SkuDetails;
import com.google.gson.JsonArray;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class SubscriptionFormState {
    /**
     * Per-instance text, unlike the subclasses' static fields; since each holder has one instance,
     * a value stays across posts until it is set again.
     */
    public String title = "";
    public String subtitle = "";
    public String description = "";

    /**
     * The marker argument is ignored; every subclass passes null.
     */
    public SubscriptionFormState(DefaultConstructorMarker marker) {}

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    // Set on any state a deep link starts; the holders that carry them override these.
    public void setServiceId(String serviceId) {
    }

    /**
     * Without an override, as in EmptyHolder, PurchaseMapHolder, DeepLinkHolder and
     * PurchaseDetailsHolder, a package id passed here is dropped.
     */
    public void setPackageId(String packageId) {
    }

    /**
     * Only ProductHolder and WebProductHolder keep a mode; on any other holder this call does
     * nothing.
     */
    public void setMode(String mode) {
    }

    /**
     * Carries no data beyond the base title, subtitle and description.
     */
    public static final class EmptyHolder extends SubscriptionFormState {
        public static final EmptyHolder INSTANCE = new EmptyHolder();

        public EmptyHolder() {
            super(null);
        }
    }

    /**
     * Holds package and purchase data in static fields shared by every reference to the singleton,
     * so two screens writing it overwrite each other.
     */
    public static final class PackageHolder extends SubscriptionFormState {
        /**
         * serviceIdText is separate from serviceId: setServiceIdText writes it, but getServiceId
         * returns serviceId.
         */
        public static String serviceIdText;
        public static String packageId;
        public static String packageTitle;
        public static String ribbonUrl;
        public static String successRedirectUri;
        /**
         * The extra values have no accessors here; only direct use of the public statics reads or
         * changes them.
         */
        public static String extraValue1;
        public static String extraValue2;
        public static String extraValue3;
        public static String extraValue4;
        public static String extraValue5;
        public static String extraValue6;
        public static final PackageHolder INSTANCE = new PackageHolder();

        public PackageHolder() {
            super(null);
        }

        public final void setRibbonUrl(String ribbonUrl) {
            PackageHolder.ribbonUrl = ribbonUrl;
        }

        public final void setPackageTitle(String packageTitle) {
            PackageHolder.packageTitle = packageTitle;
        }

        public final void setServiceIdText(String serviceIdText) {
            PackageHolder.serviceIdText = serviceIdText;
        }

        public final void setSuccessRedirectUri(String successRedirectUri) {
            PackageHolder.successRedirectUri = successRedirectUri;
        }

        /**
         * Overrides the base no-op, so a package id set through a SubscriptionFormState reference
         * is kept here and returned by getPackageId.
         */
        public final void setPackageId(String packageId) {
            PackageHolder.packageId = packageId;
        }

        /**
         * The purchase sent to the backend, as the purchase screens write it; the view model reads
         * it under the request's key names (token, product_id, price_currency, ...).
         */
        public static String serviceId;
        public static String template;
        public static String sku;
        public static String purchaseToken;
        public static String priceCurrency;
        public static String priceAmount;
        public static String skuType;
        /**
         * topic, the utm fields, webUuid and deepLink have no setters here, so their getters
         * return null until the statics are assigned directly.
         */
        public static String topic;
        public static String utmSource;
        public static String utmMedium;
        public static String utmCampaign;
        public static String webUuid;
        public static String deepLink;
        /**
         * Refers to the same object as INSTANCE; static initializers run in textual order, so this
         * must stay below INSTANCE or it would be null.
         */
        public static final PackageHolder instance = INSTANCE;
        public static String accountId;
        public static boolean isTest;

        /**
         * setCurrency and setPriceCurrency write the same field, as do setPrice and
         * setPriceAmount, and setSkuTypeValue and setSkuType; either name works and the last call
         * wins.
         */
        public final void setCurrency(String value) {
            priceCurrency = value;
        }

        public final void setPrice(String value) {
            priceAmount = value;
        }

        public final void setSkuTypeValue(String value) {
            skuType = value;
        }

        public final void setAccountId(String value) {
            accountId = value;
        }

        public final void setIsTest(boolean value) {
            isTest = value;
        }

        public final void setServiceId(String value) {
            serviceId = value;
        }

        public final void setTemplate(String value) {
            template = value;
        }

        public final void setSku(String value) {
            sku = value;
        }

        public final void setPurchaseToken(String value) {
            purchaseToken = value;
        }

        public final void setPriceCurrency(String value) {
            priceCurrency = value;
        }

        public final void setPriceAmount(String value) {
            priceAmount = value;
        }

        public final void setSkuType(String value) {
            skuType = value;
        }

        public final String getServiceId() {
            return serviceId;
        }

        public final String getPackageId() {
            return packageId;
        }

        /**
         * Getters named after request keys read differently named fields: getToken returns
         * purchaseToken and getProduct_id returns sku.
         */
        public final String getToken() {
            return purchaseToken;
        }

        public final String getProduct_id() {
            return sku;
        }

        public final String getPrice_currency() {
            return priceCurrency;
        }

        public final String getPrice_amount() {
            return priceAmount;
        }

        public final String getSku_type() {
            return skuType;
        }

        public final String getChat_topic() {
            return topic;
        }

        public final String getWeb_uuid() {
            return webUuid;
        }

        public final String getDeep_link() {
            return deepLink;
        }

        public final String getUtm_source() {
            return utmSource;
        }

        public final String getUtm_medium() {
            return utmMedium;
        }

        public final String getUtm_campaign() {
            return utmCampaign;
        }
    }

    /**
     * Holds the chosen SkuDetails, an activity and a service id, all static, so each selection
     * overwrites the last and the activity reference stays until it is replaced.
     */
    public static final class PurchaseDetailsHolder extends SubscriptionFormState {
        public static SkuDetails skuDetails;
        public static FragmentActivity activity;
        public static String serviceId;
        public static final PurchaseDetailsHolder INSTANCE = new PurchaseDetailsHolder();

        public PurchaseDetailsHolder() {
            super(null);
        }

        /**
         * Overrides the base no-op, so callers holding a SubscriptionFormState reference still
         * store the id here.
         */
        public final void setServiceId(String serviceId) {
            PurchaseDetailsHolder.serviceId = serviceId;
        }

        public final void setActivity(FragmentActivity activity) {
            PurchaseDetailsHolder.activity = activity;
        }

        public final void setSkuDetails(SkuDetails skuDetails) {
            PurchaseDetailsHolder.skuDetails = skuDetails;
        }

        public final SkuDetails getSkuDetails() {
            return skuDetails;
        }

        public final FragmentActivity getActivity() {
            return activity;
        }

        /**
         * The purchase screens write the account id here.
         */
        public final String getServiceId() {
            return serviceId;
        }
    }

    /**
     * Holds a static page map with no accessors; it stays null until assigned directly.
     */
    public static final class PurchaseMapHolder extends SubscriptionFormState {
        public static HashMap<String, String> pageMap;
        public static final PurchaseMapHolder INSTANCE = new PurchaseMapHolder();

        public PurchaseMapHolder() {
            super(null);
        }
    }

    /**
     * Carries one deep link model in a static field shared by every reference to the holder.
     */
    public static final class DeepLinkHolder extends SubscriptionFormState {
        public static DeepLinkModel deepLinkModel;
        public static final DeepLinkHolder INSTANCE = new DeepLinkHolder();

        public DeepLinkHolder() {
            super(null);
        }

        public final void setDeepLinkModel(DeepLinkModel model) {
            deepLinkModel = model;
        }

        /**
         * Never returns null: a model that was never set, or was set to null, throws
         * UninitializedPropertyAccessException.
         */
        public final DeepLinkModel getDeepLinkModel() {
            DeepLinkModel model = deepLinkModel;
            if (model == null) {
                Intrinsics.throwUninitializedPropertyAccessException("deepLinkModel");
                throw null;
            }
            return model;
        }
    }

    /**
     * Holds restore data in static fields; purchaseTokens and sku_type each have two setters that
     * write the same field.
     */
    public static final class PurchaseTokenHolder extends SubscriptionFormState {
        public static String sku_type;
        /**
         * serviceIdValue and the extra values have no accessors; getServiceId reads serviceId, not
         * serviceIdValue.
         */
        public static String serviceIdValue;
        public static JsonArray purchaseTokens;
        public static String extra_value_1;
        public static String extra_value_2;
        public static String extra_value_3;
        public static String extra_value_4;
        public static String extra_value_5;
        public static final PurchaseTokenHolder INSTANCE = new PurchaseTokenHolder();

        public PurchaseTokenHolder() {
            super(null);
        }

        /**
         * getPurchaseTokens throws UninitializedPropertyAccessException when the tokens are null,
         * while getPurchases reads the same field and returns null instead.
         */
        public final JsonArray getPurchaseTokens() {
            JsonArray tokens = purchaseTokens;
            if (tokens == null) {
                Intrinsics.throwUninitializedPropertyAccessException("purchaseTokens");
                throw null;
            }
            return tokens;
        }

        /**
         * Throws UninitializedPropertyAccessException when sku_type is null; setSkuTypeValue and
         * setSkuType both fill it.
         */
        public final String getSku_type() {
            String skuType = sku_type;
            if (skuType == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sku_type");
                throw null;
            }
            return skuType;
        }

        public final void setPurchaseTokens(JsonArray purchaseTokens) {
            PurchaseTokenHolder.purchaseTokens = purchaseTokens;
        }

        public final void setSkuTypeValue(String sku_type) {
            PurchaseTokenHolder.sku_type = sku_type;
        }

        /**
         * The restore request as the purchase screens write it; the view model reads it under
         * the request's key names.
         */
        public static String serviceId;
        public static String packageId;
        public static String template;
        /**
         * topic, the utm fields, webUuid and deepLink have no setters here; their getters return
         * null until the statics are assigned directly.
         */
        public static String topic;
        public static String utmSource;
        public static String utmMedium;
        public static String utmCampaign;
        public static String webUuid;
        public static String deepLink;
        /**
         * Same object as INSTANCE; it relies on INSTANCE being initialized first, above it in
         * textual order.
         */
        public static final PurchaseTokenHolder instance = INSTANCE;
        public static String accountId;
        public static boolean isTest;

        public final void setAccountId(String value) {
            accountId = value;
        }

        public final void setIsTest(boolean value) {
            isTest = value;
        }

        public final void setServiceId(String value) {
            serviceId = value;
        }

        public final void setPackageId(String value) {
            packageId = value;
        }

        public final void setTemplate(String value) {
            template = value;
        }

        public final void setSkuType(String value) {
            sku_type = value;
        }

        public final void setPurchases(JsonArray value) {
            purchaseTokens = value;
        }

        public final JsonArray getPurchases() {
            return purchaseTokens;
        }

        public final String getServiceId() {
            return serviceId;
        }

        public final String getPackageId() {
            return packageId;
        }

        public final String getChat_topic() {
            return topic;
        }

        public final String getWeb_uuid() {
            return webUuid;
        }

        public final String getDeep_link() {
            return deepLink;
        }

        public final String getUtm_source() {
            return utmSource;
        }

        public final String getUtm_medium() {
            return utmMedium;
        }

        public final String getUtm_campaign() {
            return utmCampaign;
        }
    }

    /**
     * Holds a package request in static fields: service and package ids, the query parameters and
     * a mode.
     */
    public static final class ProductHolder extends SubscriptionFormState {
        /**
         * skuType and skuMap have no accessors here, so they change only by direct assignment.
         */
        public static String skuType;
        public static HashMap<String, String> skuMap;
        public static final ProductHolder INSTANCE = new ProductHolder();
        /**
         * The packages asked for: the service, its package and the deep link's query.
         */
        public static String serviceId;
        public static String packageId;
        public static HashMap<String, String> queryParam;
        public static String mode;

        public ProductHolder() {
            super(null);
        }

        public final String getServiceId() {
            return serviceId;
        }

        public final void setServiceId(String value) {
            serviceId = value;
        }

        public final String getPackageId() {
            return packageId;
        }

        public final void setPackageId(String value) {
            packageId = value;
        }

        public final HashMap<String, String> getQueryParam() {
            return queryParam;
        }

        public final void setQueryParam(HashMap<String, String> value) {
            queryParam = value;
        }

        /**
         * mode has a setter but no getter here, so it is read only through the public static.
         */
        public final void setMode(String value) {
            mode = value;
        }
    }

    /**
     * The packages of a web subscription (deep-link mode webview-subscription): the service, its
     * package, the web session's uuid and the deep link's query.
     */
    public static final class WebProductHolder extends SubscriptionFormState {
        public static String serviceId;
        public static String packageId;
        public static String web_uuid;
        public static HashMap<String, String> queryParam;
        /**
         * As in ProductHolder, mode can be set through a method but is read only as the public
         * static.
         */
        public static String mode;
        public static final WebProductHolder INSTANCE = new WebProductHolder();

        public WebProductHolder() {
            super(null);
        }

        public final String getServiceId() {
            return serviceId;
        }

        public final void setServiceId(String value) {
            serviceId = value;
        }

        public final String getPackageId() {
            return packageId;
        }

        public final void setPackageId(String value) {
            packageId = value;
        }

        public final String getWeb_uuid() {
            return web_uuid;
        }

        public final void setWeb_uuid(String value) {
            web_uuid = value;
        }

        public final HashMap<String, String> getQueryParam() {
            return queryParam;
        }

        public final void setQueryParam(HashMap<String, String> value) {
            queryParam = value;
        }

        /**
         * Overrides the base no-op, so setMode on a SubscriptionFormState reference to this holder
         * is kept.
         */
        public final void setMode(String value) {
            mode = value;
        }
    }

}
