/*
 * Shows paged Topic rows in a RecyclerView. Each loaded row displays the topic title. A click on
 * its layout passes the topic through TopicClickListener and ChatClickHandler to the adapter's
 * current onClickChat function. The CacheManager methods map positions to topic-id keys and back,
 * falling back to the position as the key when no loaded topic is available.
 */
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

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.paging.PagingDataAdapter;
import androidx.fragment.app.FragmentActivity;

public final class TopicListAdapter extends PagingDataAdapter<Topic, RecyclerView.ViewHolder> implements im.ene.toro.CacheManager {
    /**
     * Read at click time by ChatClickHandler, so replacing this field changes where later clicks
     * go, including clicks on rows that are already bound.
     */
    public Function2<? super Topic, ? super androidx.navigation.fragment.FragmentNavigator.Extras, Unit> onClickChat;

    // Forwards a click on a topic to the adapter's current onClickChat handler.
    public final class ChatClickHandler extends Lambda implements Function2 {
        /**
         * The holder argument is not stored; the handler depends only on the enclosing adapter.
         */
        public ChatClickHandler(RecyclerView.ViewHolder b0Var) {
            super(2);
        }

        @Override
        public Object invoke(Object obj, Object obj2) {
            Topic topic = (Topic) obj;
            androidx.navigation.fragment.FragmentNavigator.Extras extras = (androidx.navigation.fragment.FragmentNavigator.Extras) obj2;
            Intrinsics.checkNotNullParameter(topic, "item");
            // The extras are passed on as given; TopicClickListener always passes null.
            TopicListAdapter.this.onClickChat.invoke(topic, extras);
            return Unit.INSTANCE;
        }
    }

    @Override
    public Object getKeyForOrder(int i) {
        // Positions past the end fall back to the position as the key; for example, position 10
        // with getItemCount() 10 returns 10.
        if (i > getItemCount() - 1) {
            return Integer.valueOf(i);
        }
        // Unlike peek below, getItem also marks this position as accessed for the pager, which can
        // trigger loading more pages.
        Topic item = getItem(i);
        if (item != null) {
            return Integer.valueOf(item.getId());
        }
        // A placeholder, meaning an item that is not loaded yet, is also keyed by its position.
        return Integer.valueOf(i);
    }

    @Override
    public Integer getOrderForKey(Object key) {
        // Linear scan over all positions, using peek so the search itself does not trigger page
        // loads; returns null when no loaded topic has that id.
        for (int i = 0; i < getItemCount(); i++) {
            Topic item = peek(i);
            // Integer.equals matches only an Integer key, so a key of another numeric type never
            // matches.
            if (item != null && Integer.valueOf(item.getId()).equals(key)) {
                return Integer.valueOf(i);
            }
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Inflated without attaching, because the RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.topic_view, viewGroup, false);
        Context context = viewGroup.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        // Every row is a TopicViewHolder, which the cast in onBindViewHolder relies on.
        return new TopicViewHolder(context, inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder b0Var, int i) {
        Intrinsics.checkNotNullParameter(b0Var, "holder");
        Topic item = getItem(i);
        // A null item is a placeholder; the holder is left untouched and keeps whatever it showed
        // before.
        if (item != null) {
            TopicViewHolder topicViewHolder = (TopicViewHolder) b0Var;
            ChatClickHandler chatClickHandler = new ChatClickHandler(b0Var);
            Intrinsics.checkNotNullParameter(item, "item");
            Intrinsics.checkNotNullParameter(chatClickHandler, "onClickChat");
            // Views are looked up by id on each bind. Setting the click listener replaces the one
            // from an earlier bind, so a recycled row reports its current topic.
            TextView titleView = (AppCompatTextView) topicViewHolder.itemView.findViewById(R.id.topicTitle);
            Intrinsics.checkNotNullExpressionValue(titleView, "view.topicTitle");
            titleView.setText(item.getTitle());
            ((ConstraintLayout) topicViewHolder.itemView.findViewById(R.id.topicLayout)).setOnClickListener(new TopicClickListener(chatClickHandler, item));
        }
    }

    public TopicListAdapter(FragmentActivity context, androidx.recyclerview.widget.DiffUtil.ItemCallback<Topic> diffCallback, Function2<? super Topic, ? super androidx.navigation.fragment.FragmentNavigator.Extras, Unit> onClickChat) {
        super(diffCallback);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(diffCallback, "diffCallback");
        Intrinsics.checkNotNullParameter(onClickChat, "onClickChat");
        this.onClickChat = onClickChat;
    }
}
