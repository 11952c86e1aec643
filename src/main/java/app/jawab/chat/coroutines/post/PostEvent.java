/*
 * Models kinds of post actions as singleton subclasses of one abstract base. Each kind keeps its
 * payload (posts, accounts, ids, text, a count) in static fields behind getters and setters, and
 * several getters read the same field under two names. The instance itself holds only accountId,
 * so a reader gets the payload through the instance's getters, which read class-wide fields.
 */
package app.jawab.chat.coroutines.post;

import app.jawab.chat.model.Account;
import app.jawab.chat.model.PostData;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Each kind is a singleton whose payload lives in static fields. Writing a field overwrites it for
 * every reader of that kind. accountId defaults to 0.
 */
public abstract class PostEvent {
    /**
     * An instance field, unlike the payload fields, so each singleton keeps its own copy.
     */
    public int accountId;

    /**
     * The view model's name for accountId.
     */
    public final int getKind() {
        // Returns accountId unchanged, so each kind reports whatever value was last stored on its
        // own instance.
        return accountId;
    }

    /**
     * The marker argument is ignored; every subclass passes null.
     */
    public PostEvent(DefaultConstructorMarker marker) {
    }

    public static final class PostDataState extends PostEvent {
        public static PostData post;
        public static String text;
        public static boolean flag;
        /**
         * The constructor is public, but any further PostDataState made with new still reads and
         * writes these same static fields.
         */
        public static final PostDataState INSTANCE = new PostDataState();
        /**
         * The voted comment's id.
         */
        public static String post_id;

        public PostDataState() {
            super(null);
        }

        public final PostData getPost() {
            return post;
        }

        public final void setPost(PostData value) {
            post = value;
        }

        /**
         * Gives the same value as getIsUpVoteFlow: both read flag, which only setIsUpVoteFlow
         * writes.
         */
        public final boolean getFlag() {
            return flag;
        }

        /**
         * Whether the post is voted up now, so this vote takes it back (the view model's flag).
         */
        public final boolean getIsUpVoteFlow() {
            return flag;
        }

        public final void setIsUpVoteFlow(boolean value) {
            flag = value;
        }

        /**
         * getPost_id and getPostId are two names for post_id, which setPostId writes.
         */
        public final String getPost_id() {
            return post_id;
        }

        public final String getPostId() {
            return post_id;
        }

        public final void setPostId(String value) {
            post_id = value;
        }
    }

    /**
     * A single text slot: getText returns whatever setText stored last, or null before the first
     * call.
     */
    public static final class TextLoading extends PostEvent {
        public static String text;
        public static final TextLoading INSTANCE = new TextLoading();

        public TextLoading() {
            super(null);
        }

        public final String getText() {
            return text;
        }

        public final void setText(String value) {
            text = value;
        }
    }

    /**
     * Same layout as PostDataState but with its own static fields, so setting one kind's post,
     * flag or id leaves the other's untouched.
     */
    public static final class PostDataUpdate extends PostEvent {
        public static PostData post;
        public static String text;
        public static boolean flag;
        public static final PostDataUpdate INSTANCE = new PostDataUpdate();
        /**
         * The voted post's id.
         */
        public static String post_id;

        public PostDataUpdate() {
            super(null);
        }

        public final PostData getPost() {
            return post;
        }

        public final void setPost(PostData value) {
            post = value;
        }

        public final boolean getFlag() {
            return flag;
        }

        /**
         * Whether the post is voted up now, so this vote takes it back (the view model's flag).
         */
        public final boolean getIsUpVoteFlow() {
            return flag;
        }

        public final void setIsUpVoteFlow(boolean value) {
            flag = value;
        }

        public final String getPost_id() {
            return post_id;
        }

        public final String getPostId() {
            return post_id;
        }

        public final void setPostId(String value) {
            post_id = value;
        }
    }

    /**
     * Only post_id has accessors here; getPostId returns null until setPostId is called.
     */
    public static final class TextMessage extends PostEvent {
        public static String text;
        public static final TextMessage INSTANCE = new TextMessage();
        /**
         * The post whose view is recorded.
         */
        public static String post_id;

        public TextMessage() {
            super(null);
        }

        public final String getPostId() {
            return post_id;
        }

        public final void setPostId(String value) {
            post_id = value;
        }
    }

    /**
     * The blocked account id is kept in text. getUserAccountId and getBlockedAccountId both return
     * it, and setBlockedAccountId writes it.
     */
    public static final class TextOnly extends PostEvent {
        public static String text;
        public static final TextOnly INSTANCE = new TextOnly();

        public TextOnly() {
            super(null);
        }

        /**
         * The account to block (the screen's blockedAccountId).
         */
        public final String getUserAccountId() {
            return text;
        }

        public final String getBlockedAccountId() {
            return text;
        }

        public final void setBlockedAccountId(String value) {
            text = value;
        }
    }

    /**
     * The comment id is kept in postId, read by getCommentId and getText and written by setText.
     * count is a separate value.
     */
    public static final class CounterState extends PostEvent {
        public static String text;
        /**
         * count starts at 1, not 0, and keeps that value until setCount changes it; as a static
         * field, a new value holds for every later read of this kind.
         */
        public static int count = 1;
        public static final CounterState INSTANCE = new CounterState();
        /**
         * The comment whose replies are loaded.
         */
        public static String postId;

        public CounterState() {
            super(null);
        }

        public final String getCommentId() {
            return postId;
        }

        public final String getText() {
            return postId;
        }

        public final void setText(String value) {
            postId = value;
        }

        public final int getCount() {
            return count;
        }

        public final void setCount(int value) {
            count = value;
        }
    }

    /**
     * text holds the account slug (read by getText and getAccountSlug) and text2 the screen name;
     * account and post are set and read on their own.
     */
    public static final class AccountState extends PostEvent {
        public static String text;
        public static Account account;
        public static PostData post;
        public static String text2;
        public static final AccountState INSTANCE = new AccountState();

        public AccountState() {
            super(null);
        }

        /**
         * The account followed or unfollowed, by id (the screen's accountSlug).
         */
        public final String getText() {
            return text;
        }

        public final String getAccountSlug() {
            return text;
        }

        public final void setAccountSlug(String value) {
            text = value;
        }

        public final Account getAccount() {
            return account;
        }

        public final void setAccount(Account value) {
            account = value;
        }

        public final PostData getPostData() {
            return post;
        }

        public final void setPostData(PostData value) {
            post = value;
        }

        /**
         * The screen the follow comes from.
         */
        public final String getScreenName() {
            return text2;
        }

        public final void setScreenName(String value) {
            text2 = value;
        }
    }

    /**
     * getPostData and getPost both return post, which only setPost writes.
     */
    public static final class PostDataOnly extends PostEvent {
        public static PostData post;
        public static final PostDataOnly INSTANCE = new PostDataOnly();

        public PostDataOnly() {
            super(null);
        }

        public final PostData getPostData() {
            return post;
        }

        public final PostData getPost() {
            return post;
        }

        public final void setPost(PostData value) {
            post = value;
        }
    }

    /**
     * The post id is kept in text: getText and getPostId return it and setPostId writes it.
     */
    public static final class TextUpdate extends PostEvent {
        public static String text;
        public static final TextUpdate INSTANCE = new TextUpdate();

        public TextUpdate() {
            super(null);
        }

        /**
         * The post to load (the screen's postId).
         */
        public final String getText() {
            return text;
        }

        public final String getPostId() {
            return text;
        }

        public final void setPostId(String value) {
            text = value;
        }
    }

    /**
     * No setters are declared, so these public static fields are assigned directly. getInteger
     * reads reaction and getPostData reads postData; post and integer have no accessor here.
     */
    public static final class IntegerState extends PostEvent {
        public static PostData post;
        public static final IntegerState INSTANCE = new IntegerState();
        /**
         * integer starts at 0 while reaction starts as null, so getInteger returns null until
         * reaction is assigned.
         */
        public static Integer integer = 0;
        /**
         * The reported post and the report type the screen writes.
         */
        public static PostData postData;
        public static Integer reaction;

        public IntegerState() {
            super(null);
        }

        public final Integer getInteger() {
            return reaction;
        }

        public final PostData getPostData() {
            return postData;
        }

    }
}
