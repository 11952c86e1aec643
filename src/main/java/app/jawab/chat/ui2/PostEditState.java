package app.jawab.chat.ui2;

import app.jawab.chat.model.Account;
import app.jawab.chat.model.PostData;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Instance fields, but each subclass exposes a single INSTANCE, so postIndex and postData are
 * effectively one value per subclass.
 */
public abstract class PostEditState {
    public int postIndex;
    public PostData postData;

    public PostEditState() {
    }

    /**
     * The marker is ignored; every subclass passes null.
     */
    public PostEditState(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Throws UninitializedPropertyAccessException if called before setPostData has run on this
     * instance.
     */
    public final PostData getPostData() {
        PostData currentData = this.postData;
        if (currentData != null) {
            return currentData;
        }
        Intrinsics.throwUninitializedPropertyAccessException("postData");
        throw null;
    }

    public final void setPostData(PostData newData) {
        Intrinsics.e(newData, "<set-?>");
        this.postData = newData;
    }

    public static final class FooterUpdate extends PostEditState {
        /**
         * Static and starts at 0. PostDataUpdater overwrites it on every footer update.
         */
        public static Integer index = 0;
        public static final FooterUpdate INSTANCE = new FooterUpdate();

        public FooterUpdate() {
            super(null);
        }
    }

    public static final class DraftPost extends PostEditState {
        public static final DraftPost INSTANCE = new DraftPost();
        /**
         * draftEnabled starts false and draftText and draftData start null until assigned.
         */
        public static boolean draftEnabled;
        public static String draftText;
        public static PostData draftData;

        public DraftPost() {
            super(null);
        }
    }

    /**
     * All comment fields are static, so setCommentText changes the text for every holder of
     * INSTANCE.
     */
    public static final class PostComment extends PostEditState {
        public static Account commentAccount;
        public static String commentId;
        public static final PostComment INSTANCE = new PostComment();
        public static String commentText;

        public PostComment() {
            super(null);
        }

        public final void setCommentText(String text) {
            Intrinsics.e(text, "<set-?>");
            commentText = text;
        }
    }

    public static final class PostGroup extends PostEditState {
        public static String groupName;
        public static final PostGroup INSTANCE = new PostGroup();

        public PostGroup() {
            super(null);
        }
    }

    public static final class PostBanner extends PostEditState {
        public static final PostBanner INSTANCE = new PostBanner();

        public PostBanner() {
            super(null);
        }
    }

    public static final class PostDivider extends PostEditState {
        public static final PostDivider INSTANCE = new PostDivider();

        public PostDivider() {
            super(null);
        }
    }

    public static final class PostAvatar extends PostEditState {
        public static final PostAvatar INSTANCE = new PostAvatar();
        public static String value;

        public PostAvatar() {
            super(null);
        }
    }

    public static final class PostHeader extends PostEditState {
        public static final PostHeader INSTANCE = new PostHeader();
        public static String headerText;

        public PostHeader() {
            super(null);
        }
    }
}
