package app.jawab.chat.observers

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import app.jawab.chat.EditProfileFragment
import app.jawab.chat.R
import app.jawab.chat.model.Account
import app.jawab.chat.util.Result
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * Fills the profile editor with the loaded account: it becomes the fragment's account, its
 * picture, nickname and status go into the form. Loading and errors leave the form as it is.
 */
class AccountSuccessObserver(private val fragment: EditProfileFragment) : Observer<Result<Account>> {
    override fun onChanged(result: Result<Account>) {
        if (result !is Result.Success) return
        val account = result.data
        fragment.account = account
        val view = fragment.view ?: return
        val avatar = account.avatar?.original ?: account.avatar?.normalSize ?: account.avatar?.smallSize
        view.findViewById<AppCompatImageView>(R.id.image_view_profile_pic)?.let {
            Glide.with(it).load(avatar ?: "").apply(RequestOptions().circleCrop())
                .placeholder(R.drawable.ic_profile_avatar).into(it)
        }
        view.findViewById<AppCompatEditText>(R.id.edit_text_user_name)?.setText(account.nickname ?: "")
        view.findViewById<AppCompatEditText>(R.id.edit_text_status)?.setText(account.status ?: "")
    }
}
