/*
 * Abstract Hilt fragment-level component base with an empty body. It gathers a long list of
 * injector, callback and listener interfaces for fragments and observers, plus the fragment
 * view-model factory entry point and the FragmentComponent and GeneratedComponent markers. Because
 * the class is abstract and declares nothing itself, any concrete subclass must supply every
 * method these interfaces declare. It therefore carries the injection methods for all of the
 * listed targets at once. Interface names are taken as they stand, so an entry named Callback or
 * Listener still counts as just one more interface to implement here.
 */
package app.jawab.chat.di;

import app.account.state.AccountInjector;
import app.jawab.chat.observers.HashTagCallback;
import app.jawab.chat.coroutines.post.PostDetailsCallback;
import app.jawab.chat.observers.UserLikeCallback;
import app.chat.adapter.ChatListCallback;
import app.chat.messageactions.friends.FriendsGroupsInjector;
import app.jawab.chat.ui.plus.injection.PlusFragmentInjector;
import app.jawab.chat.ui.plus.experts.topics.AskExpertInjector;
import app.jawab.chat.ui.plus.injection.JawabServicesFragmentInjector;
import app.jawab.chat.settings.NotificationSettingsInjector;
import app.jawab.chat.settings.SettingsFragmentInjector;
import app.activities.adapter.ActivitiesFragmentListener;
import app.boarding.welcome.ui.BoardingFragmentInjector;
import app.following.listing.HashTagListingFragmentInjector;
import app.following.listing.UserListingFragmentInjector;
import app.following.listing.UserListingPageInjector;
import app.interests.ui.InterestsInjector;
import app.jawab.chat.social.profile.ProfileFragmentInjector;
import app.feed.adapter2.SearchAttachListener;
import app.feed.adapter2.SearchFragmentAware;
import app.boarding.deeplink.SplashInjector;
import app.jawab.chat.subscription.SubscriptionInjector;
import app.jawab.chat.subscription.TemplateFragmentBinder;
import app.jawab.chat.subscription.checkout.CheckoutFragmentInjector;
import app.jawab.chat.observers.EditProfileCallback;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Three interfaces share the simple name FragmentInjector, so each is written with its full
 * package name. Importing any one of them would still leave the other two needing qualification.
 */
public abstract class MainComponentBase implements HashTagCallback, UserLikeCallback, PostDetailsCallback,
        AccountInjector, SplashInjector, MainNavHostInjector, PlusFragmentInjector, AskExpertInjector,
        JawabServicesFragmentInjector, ChatListCallback, FriendsGroupsInjector, InterestsInjector,
        HashTagListingFragmentInjector, UserListingFragmentInjector, UserListingPageInjector,
        BoardingFragmentInjector, ActivitiesFragmentListener, SearchAttachListener, SearchFragmentAware,
        ProfileFragmentInjector, SubscriptionInjector, TemplateFragmentBinder, CheckoutFragmentInjector,
        app.jawab.chat.ui.community.trends.helpers.FragmentInjector,
        app.jawab.chat.ui.community.posting.images.FragmentInjector,
        app.jawab.chat.observers.FragmentInjector, EditProfileCallback,
        SettingsFragmentInjector, NotificationSettingsInjector, FragmentEntryPoint, FragmentComponent, GeneratedComponent {
}
