package app.jawab.chat.di

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import app.jawab.chat.R
import app.jawab.chat.model.Account
import app.jawab.chat.ui.base.HomeActivity
import app.jawab.chat.util.Result
import com.bumptech.glide.Glide

/**
 * Keeps BaseDeepLinkFragment.account in step with the active account, and shows its avatar in
 * HomeActivity's toolbar, where a tap opens the drawer (or registration for a guest).
 */
class AvatarObserver(val owner: BaseDeepLinkFragment) : Observer<Result<Account>> {
    override fun onChanged(result: Result<Account>?) {
        if (result is Result.Success) {
            val account = result.data
            owner.account = account
            val activity = owner.activity as? HomeActivity ?: return
            activity.findViewById<AppCompatImageView>(R.id.imgUser)?.let { avatar ->
                Glide.with(owner).load(account.avatar?.original ?: "")
                    .placeholder(R.drawable.ic_profile_avatar).circleCrop().into(avatar)
                avatar.setOnClickListener(DrawerToggleClickListener(this))
            }
        }
    }
}
