/*
 * Sent-subscription counterpart of the received click handler. It opens the deep link in URL mode
 * through the holder's linkClick callback and skips subscriptions that have an image but no deep
 * link. Unlike the received handler, it logs no analytics.
 */
package app.chat.adapter;

import android.view.View;

import app.jawab.chat.model.chat.SubscriptionDataModel;
import app.text.link.LinkMode;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SubscriptionLinkClickListener implements View.OnClickListener {
    public final MessageViewHolder.SubscriptionSentHolder host;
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
        // A null model or a null deep link becomes an empty string. An empty deep link with no
        // image also reaches this point, so the callback can receive "".
        if (this.model == null || (link = this.model.getDeep_link()) == null) {
            link = "";
        }
        linkClick.invoke(LinkMode.MODE_URL, link);
    }

    public SubscriptionLinkClickListener(MessageViewHolder.SubscriptionSentHolder subscriptionSentHolder, SubscriptionDataModel subscriptionDataModel) {
        this.host = subscriptionSentHolder;
        this.model = subscriptionDataModel;
    }
}
