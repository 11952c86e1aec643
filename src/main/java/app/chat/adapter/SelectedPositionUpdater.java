package app.chat.adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Remembers the adapter position of the audio item that started playing and
 * refreshes the previously selected item with its own position as payload.
 */
public final class SelectedPositionUpdater extends Lambda implements Function1 {
	public final int kind;
	public final Object adapter;

	public SelectedPositionUpdater(int kind, Object adapter) {
		super(1);
		this.kind = kind;
		this.adapter = adapter;
	}

	@Override
	public final Object invoke(Object value) {
		// Only kinds 0 and 1 are valid, and any other kind throws a NullPointerException.
		if (kind != 0 && kind != 1) {
			throw null;
		}
		int position = ((Number) value).intValue();
		MessageListAdapter listAdapter = (MessageListAdapter) adapter;
		// A repeat of the selected position does nothing. A new position refreshes the old item
		// with its own position, which stops its player.
		if (listAdapter.selectedPosition == -1) {
			listAdapter.selectedPosition = position;
		} else if (listAdapter.selectedPosition != position) {
			listAdapter.notifyItemChanged(listAdapter.selectedPosition, listAdapter.selectedPosition);
			listAdapter.selectedPosition = position;
		}
		return Unit.INSTANCE;
	}
}
