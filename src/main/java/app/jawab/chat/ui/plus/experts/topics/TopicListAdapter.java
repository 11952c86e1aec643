package app.jawab.chat.ui.plus.experts.topics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.jawab.chat.R;
import app.jawab.chat.model.Topic;

import g0.s;
import g0.y.b.p;
import g0.y.c.k;
import g0.y.c.l;

import h0.a.j1;
import h0.o.c.m;

/**
 * Paged topic list. Each row shows the title, and a tap forwards the topic to onClickChat.
 */
public final class TopicListAdapter extends j1<Topic, RecyclerView.b0> implements t0.a.a.a {
    public p<? super Topic, ? super h0.w.y.a.b, s> onClickChat;

    // Forwards a click on a topic to the adapter's current onClickChat handler.
    public final class ChatClickHandler extends l implements p {
        /**
         * The holder argument is not used.
         */
        public ChatClickHandler(RecyclerView.b0 b0Var) {
            super(2);
        }

        @Override
        public Object k(Object obj, Object obj2) {
            Topic topic = (Topic) obj;
            h0.w.y.a.b extras = (h0.w.y.a.b) obj2;
            k.e(topic, "item");
            // Reads onClickChat when the click happens, so replacing the field also changes rows
            // that are already bound.
            TopicListAdapter.this.onClickChat.k(topic, extras);
            return s.a;
        }
    }

    @Override
    public Object getKeyForOrder(int i) {
        // Positions past the end and null items fall back to the position as their key. Loaded
        // items use their topic id. Position 5 holding topic id 301 gives 301. Position 9 with 8
        // items gives 9.
        if (i > getItemCount() - 1) {
            return Integer.valueOf(i);
        }
        Topic item = getItem(i);
        if (item != null) {
            return Integer.valueOf(item.getId());
        }
        return Integer.valueOf(i);
    }

    @Override
    public RecyclerView.b0 onCreateViewHolder(ViewGroup viewGroup, int i) {
        k.e(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.topic_view, viewGroup, false);
        Context context = viewGroup.getContext();
        k.d(context, "parent.context");
        k.d(inflate, "view");
        return new TopicViewHolder(context, inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.b0 b0Var, int i) {
        k.e(b0Var, "holder");
        Topic item = getItem(i);
        // A null item leaves the row exactly as it was last bound, including its old click
        // listener.
        if (item != null) {
            TopicViewHolder topicViewHolder = (TopicViewHolder) b0Var;
            ChatClickHandler chatClickHandler = new ChatClickHandler(b0Var);
            k.e(item, "item");
            k.e(chatClickHandler, "onClickChat");
            TextView titleView = (AppCompatTextView) topicViewHolder.itemView.findViewById(R.id.topicTitle);
            k.d(titleView, "view.topicTitle");
            titleView.setText(item.getTitle());
            ((ConstraintLayout) topicViewHolder.itemView.findViewById(R.id.topicLayout)).setOnClickListener(new TopicClickListener(chatClickHandler, item));
        }
    }

    public TopicListAdapter(m context, h0.x.b.m.e<Topic> diffCallback, p<? super Topic, ? super h0.w.y.a.b, s> onClickChat) {
        // The context is checked for null but not stored.
        super(diffCallback, null, null, 6, null);
        k.e(context, "context");
        k.e(diffCallback, "diffCallback");
        k.e(onClickChat, "onClickChat");
        this.onClickChat = onClickChat;
    }
}
