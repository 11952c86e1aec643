package app.jawab.chat.ui.community.posting.images;

import app.jawab.chat.ui.community.posting.CreatePostFragment;

/**
 * The object returned by InjectableFragment.generatedComponent() must implement this, or the cast in injectIfNeeded
 * fails.
 */
public interface FragmentInjector {
  void injectFragment(CreatePostFragment fragment);
}
