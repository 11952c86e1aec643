package app.jawab.chat.ui.plus.experts.topics;

import app.jawab.chat.model.Topic;

import g0.y.c.k;

import h0.x.b.m;

public final class TopicDiffCallback extends m.e {
    public static final TopicDiffCallback INSTANCE = new TopicDiffCallback();

    @Override
    public boolean a(Object obj, Object obj2) {
        Topic topic = (Topic) obj;
        Topic topic2 = (Topic) obj2;
        k.e(topic, "oldItem");
        k.e(topic2, "newItem");
        // a() compares whole topics through Topic equality, so any field change counts.
        return k.a(topic, topic2);
    }

    @Override
    public boolean b(Object obj, Object obj2) {
        Topic topic = (Topic) obj;
        Topic topic2 = (Topic) obj2;
        k.e(topic, "oldItem");
        k.e(topic2, "newItem");
        // b() compares only ids, so a topic with the same id and a new title still matches here.
        return topic.getId() == topic2.getId();
    }
}
