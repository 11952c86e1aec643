/*
 * Binds one topic to a row click: onClick calls the two-argument handler with that topic and null
 * as the second argument, which TopicListAdapter types as navigator extras.
 */
package app.jawab.chat.ui.plus.experts.topics;

import android.view.View;

import app.jawab.chat.model.Topic;

import kotlin.jvm.functions.Function2;

public final class TopicClickListener implements View.OnClickListener {
    public final Function2 clickHandler;
    public final Topic topic;

    public TopicClickListener(Function2 clickHandler, Topic topic2) {
        this.clickHandler = clickHandler;
        this.topic = topic2;
    }

    @Override
    public final void onClick(View view) {
        this.clickHandler.invoke(this.topic, null);
    }
}
