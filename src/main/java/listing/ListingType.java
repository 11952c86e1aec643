/*
 * Kinds of listing, each a subtype with a shared INSTANCE whose parameters sit in static fields.
 * Every holder of one kind therefore sees the same values, and a new assignment replaces them for
 * all holders. The label belongs to each object and defaults to the empty string, and setLabel
 * rejects null through a Kotlin null check. UsersType.query starts empty, while the other static
 * fields start null.
 */
package listing;

import app.jawab.chat.model.network.hashtag.HashTagInfo;

import androidx.paging.DataSource;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class ListingType {
    public String label = "";

    public static final class FollowersType extends ListingType {
        public static final FollowersType INSTANCE = new FollowersType();
        public static String text;

        public FollowersType() {
            super(null);
        }
    }

    public static final class FollowingType extends ListingType {
        public static final FollowingType INSTANCE = new FollowingType();
        public static String text;

        public FollowingType() {
            super(null);
        }
    }

    public static final class HashtagType extends ListingType {
        public static final HashtagType INSTANCE = new HashtagType();
        public static HashTagInfo hashTag;
        public static String tag;

        public HashtagType() {
            super(null);
        }
    }

    public static final class UsersType extends ListingType {
        public static final UsersType INSTANCE = new UsersType();
        public static String query = "";
        public static DataSource.InvalidatedCallback source;

        public UsersType() {
            super(null);
        }
    }

    public ListingType(DefaultConstructorMarker marker) {
    }

    public final void setLabel(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.label = str;
    }

    public ListingType() {
    }
}
