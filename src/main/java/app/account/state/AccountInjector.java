package app.account.state;

import app.jawab.chat.ui.community.account.AccountFragment;

/**
 * AccountFragmentBase.inject() casts the object from generatedComponent() to this type to inject the fragment.
 */
public interface AccountInjector {
    void injectAccountFragment(AccountFragment accountFragment);
}
