/*
 * Contract for objects that receive a JawabkomtemplateFragment through bindFragment.
 */
package app.jawab.chat.subscription;

import app.jawab.chat.ui.subscription.JawabkomtemplateFragment;

public interface TemplateFragmentBinder {
    void bindFragment(JawabkomtemplateFragment fragment);
}
