package app.jawab.chat.ui.plus.experts.topics;

import g0.s;

/**
 * Zero-argument function that calls retry() on the TopicListAdapter passed to the constructor.
 */
public final class RetryReference extends g0.y.c.j implements g0.y.b.a {
    public RetryReference(TopicListAdapter topicListAdapter) {
        super(0, topicListAdapter, TopicListAdapter.class, "retry", "retry()V", 0);
    }

    @Override
    public Object b() {
        ((TopicListAdapter) this.b_4).retry();
        return s.a;
    }
}
