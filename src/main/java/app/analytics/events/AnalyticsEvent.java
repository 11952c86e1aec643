/*
 * Defines a closed set of analytics event kinds as nested subclasses. The private constructor
 * means only these nested classes can extend AnalyticsEvent. Each kind offers a shared instance
 * built in its static initializer, and public constructors still allow more objects. Per-event
 * data lives in static fields, so a value set through any object is seen by every object of that
 * kind. DestinationEvent keeps its destination in a Kotlin not-null delegate, so the destination
 * must be set before it is read.
 */
package app.analytics.events;

import android.os.Bundle;

import kotlin.jvm.internal.Reflection;

public abstract class AnalyticsEvent {

    public static final class CloseEvent extends AnalyticsEvent {
        public static final CloseEvent instance;

        static {
            instance = new CloseEvent();
        }

        public CloseEvent()
        {
        }
    }

    public static final class NavigateEvent extends AnalyticsEvent {
        public static final NavigateEvent instance;

        static {
            instance = new NavigateEvent();
        }

        public NavigateEvent()
        {
        }
    }

    public static final class HomeEvent extends AnalyticsEvent {
        /**
         * Static and writable from anywhere, so one assignment changes the prefix for every
         * HomeEvent. It starts as an empty string.
         */
        public static String prefix = "";

        public static final HomeEvent instance;

        static {
            instance = new HomeEvent();
        }

        public HomeEvent()
        {
        }
    }

    public static final class BackEvent extends AnalyticsEvent {
        /**
         * A separate static from HomeEvent.prefix, and also initially empty.
         */
        public static String prefix = "";

        public static final BackEvent instance;

        static {
            instance = new BackEvent();
        }

        public BackEvent()
        {
        }
    }

    public static final class DestinationEvent extends AnalyticsEvent {
        /**
         * Static, so one Bundle is shared by every DestinationEvent. It stays null until some code
         * assigns it.
         */
        public static Bundle bundle;

        public static final kotlin.reflect.KProperty[] destinationProperties;
        public static final DestinationEvent instance;
        public static final kotlin.properties.ReadWriteProperty destinationDelegate;
        /**
         * This is a String, not a boolean, and the static initializer sets it to "true".
         */
        public static String enabledFlag;

        static {
            // This describes a mutable Int property named destination. The accessors pass element
            // 0 to the delegate on each get and set.
            destinationProperties = new kotlin.reflect.KProperty[] { Reflection.mutableProperty1(new kotlin.jvm.internal.MutablePropertyReference1Impl(DestinationEvent.class, "destination", "getDestination()I", 0)) };
            enabledFlag = "true";
            instance = new DestinationEvent();
            // The delegate is assigned after instance is created, which works because the
            // constructor never touches it. Because the delegate is static, it holds one
            // destination for all DestinationEvent objects.
            kotlin.properties.ReadWriteProperty initializer = kotlin.properties.Delegates.INSTANCE.notNull();
            destinationDelegate = initializer;
        }

        public DestinationEvent()
        {
        }

        public final void setDestination(int destination)
        {
            // Boxes the int and stores it in the shared delegate. One call makes getDestination
            // usable on every object.
            destinationDelegate.setValue(this, destinationProperties[0], destination);
        }

        public final int getDestination()
        {
            // The notNull delegate throws IllegalStateException until setDestination has run. Once
            // it has run, this unboxes the stored Integer.
            return (Integer) destinationDelegate.getValue(this, destinationProperties[0]);
        }
    }

    public static final class ScreenEvent extends AnalyticsEvent {
        public static String screenName;
        public static String screenClass;
        public static String screenTitle;
        // The chat a start_chat deep link opens, and the message it puts in the input.
        public static String chatId;
        public static String defaultMessage;

        public static final ScreenEvent instance;

        static {
            instance = new ScreenEvent();
        }

        /**
         * Both setters write static fields. screenTitle, chatId and defaultMessage have no setters
         * and are assigned directly.
         */
        public final void setScreenClass(String value)
        {
            screenClass = value;
        }

        public final void setScreenName(String value)
        {
            screenName = value;
        }

        public ScreenEvent()
        {
        }
    }

    public static final class InfoEvent extends AnalyticsEvent {
        public static final InfoEvent instance;

        static {
            instance = new InfoEvent();
        }

        public InfoEvent()
        {
        }
    }

    public static final class MenuEvent extends AnalyticsEvent {
        public static final MenuEvent instance;

        static {
            instance = new MenuEvent();
        }

        public MenuEvent()
        {
        }
    }

    public static final class ErrorEvent extends AnalyticsEvent {
        public static final ErrorEvent instance;

        static {
            instance = new ErrorEvent();
        }

        public ErrorEvent()
        {
        }
    }

    public static final class JumpEvent extends AnalyticsEvent {
        public static final JumpEvent instance;

        static {
            instance = new JumpEvent();
        }

        public JumpEvent()
        {
        }
    }

    public static final class SearchEvent extends AnalyticsEvent {
        public static final SearchEvent instance;

        static {
            instance = new SearchEvent();
        }

        public SearchEvent()
        {
        }
    }

    public static final class GameEvent extends AnalyticsEvent {
        public static final GameEvent instance;

        static {
            instance = new GameEvent();
        }

        public GameEvent()
        {
        }
    }

    public static final class LaunchEvent extends AnalyticsEvent {
        public static final LaunchEvent instance;

        static {
            instance = new LaunchEvent();
        }

        public LaunchEvent()
        {
        }
    }

    public static final class AboutEvent extends AnalyticsEvent {
        public static final AboutEvent instance;

        static {
            instance = new AboutEvent();
        }

        public AboutEvent()
        {
        }
    }

    private AnalyticsEvent()
    {
    }
}
