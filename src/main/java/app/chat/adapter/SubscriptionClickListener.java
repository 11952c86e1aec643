/*
 * Handles a tap on a received subscription message. It opens the subscription's deep link in URL
 * mode through the holder's linkClick callback. When the holder's context is a
 * BaseDeepLinkFragment, it also logs a subscription analytics event. A subscription that has an
 * image but no deep link is ignored.
 */
package app.chat.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.jawab.chat.di.BaseDeepLinkFragment;
import app.jawab.chat.model.chat.SubscriptionDataModel;
import app.text.link.LinkMode;
import app.jawab.chat.util.analytics.AnalyticsTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SubscriptionClickListener implements View.OnClickListener {
    public final MessageViewHolder.SubscriptionReceivedHolder host;
    public final SubscriptionDataModel model;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SubscriptionDataModel subscriptionDataModel = this.model;
        String image = null;
        String deepLink = subscriptionDataModel != null ? subscriptionDataModel.getDeep_link() : null;
        // Without a deep link, a subscription that carries an image is not opened
        if (deepLink == null || deepLink.length() == 0) {
            if (this.model != null) {
                image = this.model.getImage();
            }
            if (image != null && image.length() != 0) {
                return;
            }
        }
        Function2<LinkMode, String, Unit> linkClick = this.host.linkClick;
        String link;
        // A missing model or deep link is passed on as an empty string. For example, a null model
        // has no image, so it skips the early return above and reaches this point with "".
        if (this.model == null || (link = this.model.getDeep_link()) == null) {
            link = "";
        }
        linkClick.invoke(LinkMode.MODE_URL, link);
        Context context = this.host.context;
        // Logging happens only after the link callback and only for that context type; any other
        // context still opens the link, just without the event.
        if ((Object) context instanceof BaseDeepLinkFragment) {
            AnalyticsTracker tracker = ((BaseDeepLinkFragment) (Object) context).getJawabEventLogger();
            tracker.logEvent("subscription_image_chat_btn_pressed", new Bundle());
        }
    }

    public SubscriptionClickListener(MessageViewHolder.SubscriptionReceivedHolder subscriptionReceivedHolder, SubscriptionDataModel subscriptionDataModel) {
        this.host = subscriptionReceivedHolder;
        this.model = subscriptionDataModel;
    }
}
