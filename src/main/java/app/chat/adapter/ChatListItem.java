/*
 * Models the two kinds of row in a message list: a date separator holding a date string and a
 * message row holding a minimal message record. Each subclass compares and hashes by its single
 * field, and the diff callback relies on this to decide when separators match. The constructor
 * that takes a marker only chains to the plain one, and each subclass calls it with null.
 */
package app.chat.adapter;

import app.jawab.chat.database.chat.ChatDao;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class ChatListItem {

    public static final class SeparatorItem extends ChatListItem {
        public final String resDate;

        public SeparatorItem(String resDate) {
            super(null);
            this.resDate = resDate;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // This is equal only to another separator with an equal date string; two null dates
            // also count as equal.
            if (!(obj instanceof SeparatorItem) || !Intrinsics.areEqual(this.resDate, ((SeparatorItem) obj).resDate)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String str = this.resDate;
            // A null date hashes to 0, which keeps hashing consistent with equals treating two
            // null dates as equal.
            return str != null ? str.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "SeparatorItem(resDate=" + this.resDate + ")";
        }
    }

    public ChatListItem() {
    }

    public ChatListItem(DefaultConstructorMarker marker) {
        this();
    }

    public static final class MessageItem extends ChatListItem {
        public final ChatDao.MessageMinimal message;

        public MessageItem(ChatDao.MessageMinimal message) {
            super(null);
            this.message = message;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Equality rests on the message record's own equals, so two rows match exactly when
            // their records do.
            if (!(obj instanceof MessageItem) || !Intrinsics.areEqual(this.message, ((MessageItem) obj).message)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            ChatDao.MessageMinimal messageMinimal = this.message;
            if (messageMinimal != null) {
                return messageMinimal.hashCode();
            }
            return 0;
        }

        @Override
        public String toString() {
            return "MessageItem(message=" + this.message + ")";
        }
    }
}
