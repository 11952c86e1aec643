package app.jawab.chat.observers;

import app.jawab.chat.RewardedFragment;

/**
 * HiltFragmentBase casts its component to this type and calls injectRewardedFragment at most once per fragment
 * instance.
 */
public interface FragmentInjector {
    void injectRewardedFragment(RewardedFragment fragment);
}
