/*
 * Defines the request states sent to the community view model. The base class holds postIndex,
 * which its accessors expose as the account id, and postData, which must be set before it is read.
 * Each subclass is used through an INSTANCE singleton, and most of their data sits in static
 * fields, so every sender shares and overwrites one copy. Many accessor pairs are aliases for one
 * field, so writing through any name changes what all the other names return.
 */
package app.jawab.chat.ui2;

import app.jawab.chat.model.Account;
import app.jawab.chat.model.PostData;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class PostEditState {
    /**
     * Instance field on the shared singleton: each sender stamps it just before posting.
     */
    public int postIndex;
    public PostData postData;

    public PostEditState() {
    }

    public PostEditState(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Acts like a late-initialised value: reading it before setPostData throws instead of
     * returning null.
     */
    public final PostData getPostData() {
        PostData currentData = this.postData;
        if (currentData != null) {
            return currentData;
        }
        Intrinsics.throwUninitializedPropertyAccessException("postData");
        // Never reached, because the call above always throws; it only ends the method without a
        // return value.
        throw null;
    }

    public final void setPostData(PostData newData) {
        // Rejects null, so once set, postData stays non-null.
        Intrinsics.checkNotNullParameter(newData, "<set-?>");
        this.postData = newData;
    }

    /**
     * The own account's id, under the names senders write it by (the view model reads postIndex).
     */
    public final int getAccountId() {
        return postIndex;
    }

    /**
     * setAccountId and setMId both write postIndex.
     */
    public final void setAccountId(int id) {
        postIndex = id;
    }

    public final int getMId() {
        return postIndex;
    }

    public final void setMId(int id) {
        postIndex = id;
    }

    public static final class FooterUpdate extends PostEditState {
        /**
         * Boxed and static, starting at 0; PostDataUpdater writes it before each footer update.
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
         * Static draft fields shared by every DraftPost reference; nothing here resets them
         * between drafts.
         */
        public static boolean draftEnabled;
        public static String draftText;
        public static PostData draftData;

        public DraftPost() {
            super(null);
        }
    }

    public static final class PostComment extends PostEditState {
        public static Account commentAccount;
        public static String commentId;
        public static final PostComment INSTANCE = new PostComment();
        public static String commentText;
        /**
         * The followed account (account), its id (userId) and the screen the follow comes from
         * (screenName), as the view model reads them.
         */
        public static Account account;
        public static String userId;
        public static String screenName;
        /**
         * The same under the names some senders write them directly; read when account and
         * userId are not set.
         */
        public static String targetAccountId;
        public static Account targetAccount;
        public static String followerId;
        public static Account followerAccount;
        /**
         * The own account's id as the search and listing screens write it (see postIndex).
         */
        public int ownAccountId;
        public int currentAccountId;
        /**
         * The shared object under its lower-case name.
         */
        public static final PostComment instance = INSTANCE;

        public PostComment() {
            super(null);
        }

        public final void setCommentText(String text) {
            Intrinsics.checkNotNullParameter(text, "<set-?>");
            commentText = text;
        }

        public final Account getAccount() {
            return account;
        }

        /**
         * setAccount, setMAccount and setTargetAccount all write the same static account field.
         */
        public final void setAccount(Account value) {
            account = value;
        }

        public final Account getMAccount() {
            return account;
        }

        public final void setMAccount(Account value) {
            account = value;
        }

        public final String getMCommentSetId() {
            return userId;
        }

        /**
         * setMCommentSetId, setAccountIdText, setTargetAccountId and setTargetUserId all store
         * into userId.
         */
        public final void setMCommentSetId(String value) {
            userId = value;
        }

        public final void setAccountIdText(String value) {
            userId = value;
        }

        /**
         * Reads account, not the static targetAccount field; that field is set only by direct
         * assignment.
         */
        public final Account getTargetAccount() {
            return account;
        }

        public final void setTargetAccount(Account value) {
            account = value;
        }

        public final String getTargetAccountId() {
            return userId;
        }

        /**
         * Writes userId, leaving the static targetAccountId field as it was.
         */
        public final void setTargetAccountId(String value) {
            userId = value;
        }

        public final String getTargetUserId() {

            return userId;
        }

        public final void setTargetUserId(String value) {
            userId = value;
        }

        public final String getScreenName() {
            return screenName;
        }

        public final void setScreenName(String value) {
            screenName = value;
        }

        /**
         * setCallerName, setSource and setSourceTag are further aliases for screenName; the last
         * one called wins.
         */
        public final void setCallerName(String value) {
            screenName = value;
        }

        public final void setSource(String value) {
            screenName = value;
        }

        public final void setSourceTag(String value) {
            screenName = value;
        }
    }

    public static final class PostGroup extends PostEditState {
        /**
         * Static, so the search text stays set until the next search overwrites it.
         */
        public static String groupName;
        public static final PostGroup INSTANCE = new PostGroup();

        public PostGroup() {
            super(null);
        }

        /**
         * The search text (the view model reads it as groupName).
         */
        public final String getQuery() {
            return groupName;
        }

        public final void setQuery(String value) {
            groupName = value;
        }
    }

    /**
     * Carries no data of its own beyond the inherited postIndex and postData.
     */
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

        /**
         * The account to block, under the names the view model and the senders use for value.
         */
        public final String getUserAccountId() {
            // getUserAccountId, getBlockedAccountId and getMCommentSetId all return the one static
            // value.
            return value;
        }

        public final String getBlockedAccountId() {
            return value;
        }

        public final void setBlockedAccountId(String newValue) {
            value = newValue;
        }

        public final String getMCommentSetId() {
            return value;
        }

        public final void setMCommentSetId(String newValue) {
            value = newValue;
        }

    }

    public static final class PostHeader extends PostEditState {
        public static final PostHeader INSTANCE = new PostHeader();
        /**
         * Static text shared by every PostHeader reference.
         */
        public static String headerText;

        public PostHeader() {
            super(null);
        }
    }
}
