package app.jawab.chat.coroutines.post;

import app.jawab.chat.model.Account;
import app.jawab.chat.model.PostData;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Each kind is a singleton whose payload lives in static fields. Writing a field overwrites it for
 * every reader of that kind. kind defaults to 0.
 */
public abstract class PostEvent {
    public int kind;

    public PostEvent(DefaultConstructorMarker marker) {
    }

    /**
     * PostDataState and PostDataUpdate declare the same fields, but each class keeps its own
     * separate statics.
     */
    public static final class PostDataState extends PostEvent {
        public static PostData post;
        public static String text;
        public static boolean flag;
        public static final PostDataState INSTANCE = new PostDataState();

        public PostDataState() {
            super(null);
        }
    }

    public static final class TextLoading extends PostEvent {
        public static String text;
        public static final TextLoading INSTANCE = new TextLoading();

        public TextLoading() {
            super(null);
        }
    }

    public static final class PostDataUpdate extends PostEvent {
        public static PostData post;
        public static String text;
        public static boolean flag;
        public static final PostDataUpdate INSTANCE = new PostDataUpdate();

        public PostDataUpdate() {
            super(null);
        }
    }

    public static final class TextMessage extends PostEvent {
        public static String text;
        public static final TextMessage INSTANCE = new TextMessage();

        public TextMessage() {
            super(null);
        }
    }

    public static final class TextOnly extends PostEvent {
        public static String text;
        public static final TextOnly INSTANCE = new TextOnly();

        public TextOnly() {
            super(null);
        }
    }

    public static final class CounterState extends PostEvent {
        public static String text;
        /**
         * count starts at 1, not 0.
         */
        public static int count = 1;
        public static final CounterState INSTANCE = new CounterState();

        public CounterState() {
            super(null);
        }
    }

    public static final class AccountState extends PostEvent {
        public static String text;
        public static Account account;
        public static PostData post;
        public static String text2;
        public static final AccountState INSTANCE = new AccountState();

        public AccountState() {
            super(null);
        }
    }

    public static final class PostDataOnly extends PostEvent {
        public static PostData post;
        public static final PostDataOnly INSTANCE = new PostDataOnly();

        public PostDataOnly() {
            super(null);
        }
    }

    public static final class TextUpdate extends PostEvent {
        public static String text;
        public static final TextUpdate INSTANCE = new TextUpdate();

        public TextUpdate() {
            super(null);
        }
    }

    public static final class IntegerState extends PostEvent {
        public static PostData post;
        public static final IntegerState INSTANCE = new IntegerState();
        /**
         * integer starts at 0 rather than null, unlike the other object fields here.
         */
        public static Integer integer = 0;

        public IntegerState() {
            super(null);
        }
    }
}
