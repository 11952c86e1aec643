/*
 * Wraps JawabSubAPIServices for subscription calls: fetching packages, registering a subscription
 * and restoring past purchases. The fetch methods add the device's current language, while
 * restoreSubscription builds its own JSON body before sending. Each method passes the caller's
 * Continuation straight to the API and returns whatever that call returns, so Kotlin callers can
 * treat them as suspending calls.
 */
package app.jawab.chat.repository;

import android.os.Build;

import app.jawab.chat.model.subscriptions.CreateSubscriptionModel;
import app.jawab.chat.model.subscriptions.RestoreSubscriptionResponse;
import app.jawab.chat.network.servicessub.JawabSubAPIServices;
import app.jawab.chat.network.servicessub.ProductPackageModel;
import app.jawab.chat.utils.JawabUtilsKt;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Locale;

public final class SubscriptionRepository {
    /**
     * The single API client that every call goes through; the constructor sets it once.
     */
    public final JawabSubAPIServices subscriptionApi;

    public SubscriptionRepository(JawabSubAPIServices jawabSubAPIServices) {
        Intrinsics.checkNotNullParameter(jawabSubAPIServices, "jawabSubAPIServices");
        this.subscriptionApi = jawabSubAPIServices;
    }

    public final Object fetchPackages(String accessToken,String package_id, HashMap<String, String> param, Continuation<? super ProductPackageModel> continuation) {
        JawabSubAPIServices jawabSubAPIServices = this.subscriptionApi;
        // The language is read on each call, so a locale change applies to the next fetch; an
        // Arabic locale gives "ar" and an English one gives "en".
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");
        String language = locale.getLanguage();
        Intrinsics.checkNotNullExpressionValue(language, "Locale.getDefault().language");
        return jawabSubAPIServices.getPackages(accessToken,package_id,language, param, continuation);
    }

    /**
     * The packages of a web-view subscription: as fetchPackages, with the web page's uuid.
     */
    public final Object fetchWebPackages(String serviceId, String packageId, String webUuid, HashMap<String, String> param, Continuation<? super ProductPackageModel> continuation) {
        // Uses the same language lookup as fetchPackages, without its null-check assertions.
        String language = Locale.getDefault().getLanguage();
        return this.subscriptionApi.getPackagesWeb(serviceId, packageId, webUuid, language, param, continuation);
    }

    /**
     * Registers a bought package with the backend (POST subscription); the request is built by
     * the subscription view model.
     */
    public final Object subscribe(JsonObject request, Continuation<? super CreateSubscriptionModel> continuation) {
        return this.subscriptionApi.sendSubscription(request, continuation);
    }


    public final Object restoreSubscription(
            String accessToken,
            String service_id,
            String package_id,
            JsonArray tokens,
            String skuType,
            String chat_topic,
            String web_uuid,
            String deep_link,
            String utm_source,
            String utm_medium,
            String utm_campaign,
            Continuation<? super RestoreSubscriptionResponse> continuation) {
        // The fixed fields identify the client: platform "android", the device model from
        // Build.MODEL and the app bundle id.
        JsonObject request = new JsonObject();
        request.addProperty("os", "android");
        request.addProperty("device_info", Build.MODEL);
        request.addProperty("package_id", package_id);
        request.addProperty("service_id", service_id);
        request.addProperty("service_id", service_id);
        request.addProperty("app_bundle_id", "app.jawab.chat");
        // A null tokens argument is replaced by JsonNull.INSTANCE, so the tokens key is always present.
        JsonElement tokensElement = tokens == null ? JsonNull.INSTANCE : tokens;
        // add replaces any earlier value for a key, because JsonObject keeps one value per key.
        request.add("tokens", tokensElement);
        request.addProperty("sku_type", skuType);
        // Gson's addProperty stores a null String as JsonNull, so the sku_type and chat_topic keys
        // are always in the object; the optional fields below are added only when they are
        // non-null.
        request.addProperty("chat_topic", chat_topic);
        if (chat_topic != null) {
            request.addProperty("chat_topic", chat_topic);
        }
        if (web_uuid != null) {
            request.addProperty("web_uuid", web_uuid);
        }
        if (deep_link != null) {
            request.addProperty("deep_link", deep_link);
        }
        if (utm_source != null) {
            request.addProperty("utm_source", utm_source);
        }
        if (utm_medium != null) {
            request.addProperty("utm_medium", utm_medium);
        }
        if (utm_campaign != null) {
            request.addProperty("utm_campaign", utm_campaign);
        }
        // Runs after all restore fields are set, so if it writes a key already set above, its
        // value replaces the earlier one.
        JawabUtilsKt.addBaseRequestParams(request, accessToken);
        // Sends the finished body, and the response arrives through the continuation.
        return this.subscriptionApi.sendRestoreSubscription(request, continuation);
    }

}
