/*
 * Models the rows of the trends list as two ListItem subclasses: one wraps a PostData and one
 * marks an ad separator at a position. Both compare by value, so two instances with equal contents
 * are equal and hash alike.
 */
package app.jawab.chat.ui.community.trends.helpers;

import app.jawab.chat.model.PostData;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;


public abstract class ListItem {

    public static final class PostItem extends ListItem {
        public final PostData item;

        public PostItem(PostData item) {
            super((DefaultConstructorMarker) null);
            // A null item is rejected here, so item stays non-null for the life of the object.
            Intrinsics.checkNotNullParameter(item, "item");
            this.item = item;
        }

        public String toString() {
            StringBuilder builder = new StringBuilder("PostItem(item=");
            builder.append(this.item);
            builder.append(")");
            return builder.toString();
        }

        public int hashCode() {
            // Delegates to PostData.hashCode, which keeps it consistent with equals, since equals
            // compares the items with areEqual.
            PostData item = this.item;
            if (item != null) {
                return item.hashCode();
            }
            return 0;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PostItem) || !Intrinsics.areEqual(this.item, ((PostItem) obj).item)) {
                return false;
            }
            return true;
        }
    }

    public static final class SeparatorAdsItem extends ListItem {
        public final int position;

        public SeparatorAdsItem(int i) {
            super((DefaultConstructorMarker) null);
            this.position = i;
        }

        public String toString() {
            StringBuilder builder = new StringBuilder("SeparatorAdsItem(position=");
            builder.append(this.position);
            builder.append(")");
            return builder.toString();
        }

        public int hashCode() {
            // The position is itself the hash, so SeparatorAdsItem(5) hashes to 5 and equals any
            // other SeparatorAdsItem(5).
            return this.position;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SeparatorAdsItem) || this.position != ((SeparatorAdsItem) obj).position) {
                return false;
            }
            return true;
        }
    }

    public ListItem() {
    }

    /**
     * Lets subclasses call the base constructor with a marker argument; it only delegates to the
     * no-argument constructor.
     */
    public ListItem(DefaultConstructorMarker marker) {
        this();
    }
}
