package app.chat.adapter;

import kotlin.jvm.internal.Intrinsics;

/**
 * Represents a single item in the chat more options menu, defining its properties and associated state.
 */
public final class ChatItemMoreOption {
    /**
     * The unique identifier of the more option item.
     */
    public int id;
    /**
     * The display title of the more option item.
     */
    public String title;
    /**
     * The resource ID of the icon representing the more option item.
     */
    public int icon;
    /**
     * Indicates if this item represents a delete action and should be styled accordingly.
     */
    public boolean isDeleteAction;
    /**
     * The [ChatState] associated with this more option item, defining its action and behavior.
     */
    public final ChatState action;

    public ChatItemMoreOption(int id, String title, int icon, boolean isDeleteAction, ChatState action) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(action, "action");
        this.id = id;
        this.title = title;
        this.icon = icon;
        this.isDeleteAction = isDeleteAction;
        this.action = action;
    }

    // Bits set in the mask select the default value for id, icon and isDeleteAction.
    public ChatItemMoreOption(int id, String title, int icon, boolean isDeleteAction, ChatState action, int defaultsMask) {
        // Bit 2 is never tested, so title and action always come from the arguments. For example,
        // mask 5 (bits 1 and 4) gives id 0 and icon 0, while isDeleteAction keeps its argument.
        this((defaultsMask & 1) != 0 ? 0 : id, title, (defaultsMask & 4) != 0 ? 0 : icon,
                (defaultsMask & 8) != 0 ? false : isDeleteAction, action);
    }

    @Override
    public boolean equals(Object o) {
        // action is compared with equals, which ChatState subclasses don't override. Two options
        // match only when they hold the same state object, such as the same INSTANCE.
        if (this != o) {
            if (o instanceof ChatItemMoreOption) {
                ChatItemMoreOption other = (ChatItemMoreOption) o;
                if (id == other.id && Intrinsics.areEqual(title, other.title) && icon == other.icon
                        && isDeleteAction == other.isDeleteAction && Intrinsics.areEqual(action, other.action)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // This hashes the same five fields that equals compares, multiplying by 31 at each step,
        // so equal options hash alike. A null title or action adds 0.
        int result = id * 31;
        String title = this.title;
        result = ((result + (title != null ? title.hashCode() : 0)) * 31 + icon) * 31;
        int deleteHash = isDeleteAction ? 1 : 0;
        result = (result + deleteHash) * 31;
        ChatState action = this.action;
        return result + (action != null ? action.hashCode() : 0);
    }

    @Override
    public String toString() {
        return new StringBuilder("ChatItemMoreOption(id=").append(id).append(", title=").append(title).append(", icon=")
                .append(icon).append(", isDeleteAction=").append(isDeleteAction).append(", action=").append(action)
                .append(")").toString();
    }
}
