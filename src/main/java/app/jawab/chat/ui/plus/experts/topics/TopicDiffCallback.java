package app.jawab.chat.ui.plus.experts.topics;

import app.jawab.chat.model.Topic;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.DiffUtil;

public final class TopicDiffCallback extends DiffUtil.ItemCallback<Topic> {
    public static final TopicDiffCallback INSTANCE = new TopicDiffCallback();

    @Override
    public boolean areItemsTheSame(Topic obj, Topic obj2) {
        Topic topic = (Topic) obj;
        Topic topic2 = (Topic) obj2;
        Intrinsics.checkNotNullParameter(topic, "oldItem");
        Intrinsics.checkNotNullParameter(topic2, "newItem");
        // areItemsTheSame() compares whole topics through Topic equality, so any field change counts.
        return Intrinsics.areEqual(topic, topic2);
    }

    @Override
    public boolean areContentsTheSame(Topic obj, Topic obj2) {
        Topic topic = (Topic) obj;
        Topic topic2 = (Topic) obj2;
        Intrinsics.checkNotNullParameter(topic, "oldItem");
        Intrinsics.checkNotNullParameter(topic2, "newItem");
        // areContentsTheSame() compares only ids, so a topic with the same id and a new title still matches here.
        return topic.getId() == topic2.getId();
    }
}
