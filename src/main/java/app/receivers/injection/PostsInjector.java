/*
 * Member-injection hook that PostsReceiverBase casts the receiver component to.
 */
package app.receivers.injection;

import app.jawab.chat.receivers.PostsBroadCastReceiver;

public interface PostsInjector {
        void injectPostsReceiver(PostsBroadCastReceiver postsReceiverBase);
}
