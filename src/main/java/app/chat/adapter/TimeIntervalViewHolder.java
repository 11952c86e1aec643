/*
 * Row holder for a date separator in the message list; setTimeInterval writes the given text into
 * the row's interval label.
 */
package app.chat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.jawab.chat.R;

public final class TimeIntervalViewHolder extends RecyclerView.ViewHolder {
    public TimeIntervalViewHolder(Context context, View view) {
        super(view);
    }

    public final void setTimeInterval(String timeInterval) {
        View view = this.itemView;
        // The label is looked up in the row view on every call rather than cached in the holder.
        TextView textView = view.findViewById(R.id.text_view_message_time_interval);
        textView.setText(timeInterval);
    }
}
