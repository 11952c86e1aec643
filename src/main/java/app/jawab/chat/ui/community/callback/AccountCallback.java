package app.jawab.chat.ui.community.callback;

import app.jawab.chat.model.Account;
import app.jawab.chat.model.network.TagItem;

/**
 * Actions from account rows; AccountClickListener calls openAccount and followAccount.
 */
public interface AccountCallback {
    void openAccount(Account account, h0.w.y.a.b extras);
    void openHashtag(TagItem item, h0.w.y.a.b extras);
    void followAccount(Account account);

}
