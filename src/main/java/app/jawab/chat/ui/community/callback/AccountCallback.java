/*
 * Actions an account or hashtag row asks its host to perform; the Extras carry shared elements for
 * the navigation transition.
 */
package app.jawab.chat.ui.community.callback;

import app.jawab.chat.model.Account;
import app.jawab.chat.model.network.TagItem;
import androidx.navigation.fragment.FragmentNavigator;

public interface AccountCallback {
    void openAccount(Account account, FragmentNavigator.Extras extras);
    void openHashtag(TagItem item, FragmentNavigator.Extras extras);
    void followAccount(Account account);

}
