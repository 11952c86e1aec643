package app.jawab.chat.repository;

import android.os.Build;

import app.jawab.chat.model.subscriptions.RestoreSubscriptionResponse;
import app.jawab.chat.network.servicessub.JawabSubAPIServices;
import app.jawab.chat.network.servicessub.ProductPackageModel;
import app.jawab.chat.utils.JawabUtilsKt;

import g0.w.d_2;
import g0.y.c.k;

import java.util.HashMap;
import java.util.Locale;

public final class SubscriptionRepository {
    public final JawabSubAPIServices subscriptionApi;

    public SubscriptionRepository(JawabSubAPIServices jawabSubAPIServices) {
        k.e(jawabSubAPIServices, "jawabSubAPIServices");
        this.subscriptionApi = jawabSubAPIServices;
    }

    /**
     * The language is the device default's code at call time, for example "en" for an English
     * locale, so results follow system settings.
     */
    public final Object fetchPackages(String accessToken,String package_id, HashMap<String, String> param, d_2<? super ProductPackageModel> continuation) {
        JawabSubAPIServices jawabSubAPIServices = this.subscriptionApi;
        Locale locale = Locale.getDefault();
        k.d(locale, "Locale.getDefault()");
        String language = locale.getLanguage();
        k.d(language, "Locale.getDefault().language");
        return jawabSubAPIServices.getPackages(accessToken,package_id,language, param, continuation);
    }


    /**
     * The os and app_bundle_id values are fixed, and device_info is the device model. web_uuid,
     * deep_link and the utm fields are added only when non-null.
     */
    public final Object restoreSubscription(
            String accessToken,
            String service_id,
            String package_id,
            p0.k.e.l tokens,
            String skuType,
            String chat_topic,
            String web_uuid,
            String deep_link,
            String utm_source,
            String utm_medium,
            String utm_campaign,
            d_2<? super RestoreSubscriptionResponse> continuation) {
        p0.k.e.r request = new p0.k.e.r();
        request.a.put("os", request.c("android"));
        request.a.put("device_info", request.c(Build.MODEL));
        request.a.put("package_id", request.c(package_id));
        request.a.put("service_id", request.c(service_id));
        request.a.put("service_id", request.c(service_id));
        request.a.put("app_bundle_id", request.c("app.jawab.chat"));
        // A null tokens argument is replaced by p0.k.e.q.a, so the tokens key is always present.
        p0.k.e.o tokensElement = tokens == null ? p0.k.e.q.a : tokens;
        request.a.put("tokens", tokensElement);
        request.a.put("sku_type", request.c(skuType));
        request.a.put("chat_topic", request.c(chat_topic));
        if (chat_topic != null) {
            request.a.put("chat_topic", request.c(chat_topic));
        }
        if (web_uuid != null) {
            request.a.put("web_uuid", request.c(web_uuid));
        }
        if (deep_link != null) {
            request.a.put("deep_link", request.c(deep_link));
        }
        if (utm_source != null) {
            request.a.put("utm_source", request.c(utm_source));
        }
        if (utm_medium != null) {
            request.a.put("utm_medium", request.c(utm_medium));
        }
        if (utm_campaign != null) {
            request.a.put("utm_campaign", request.c(utm_campaign));
        }
        // Common parameters and the access token are added last, after all call-specific fields.
        JawabUtilsKt.addBaseRequestParams(request, accessToken);
        return this.subscriptionApi.sendRestoreSubscription(request, continuation);
    }

}
