/*
 * A bottom sheet that shows one account's header (avatar, nickname and follow button) above a list
 * of options, and passes the chosen option's SheetEvent to the OptionSelected callback. The
 * fragment lifecycle fixes the order. onCreateDialog installs a show listener that sets the sheet
 * to skip its collapsed state. onCreateView inflates the layout and sets the window background,
 * and onViewCreated fills in the header. onActivityCreated then attaches the option list, whose
 * selection handler calls the callback and closes the sheet. Clicks on the follow button and the
 * avatar go to PostMoreOptionsClickListener, with codes 0 and 1 and this fragment.
 */
package app.jawab.chat.ui.community.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.jawab.chat.R
import app.jawab.chat.model.Account
import app.jawab.chat.ui2.MoreOption
import app.sheet.options.SheetEvent
import app.sheet.adapter.OptionAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import unnamed.PostMoreOptionsClickListener

/**
 * mAccountId is compared with selectedAccount.id to decide whether the follow button shows, list
 * feeds the option adapter, and OptionSelected receives whichever option's event the adapter
 * reports.
 */
class PostMoreOptionsBottomDialogFragment(val mAccountId: Int?,
                                          val selectedAccount: Account,
                                          val list: ArrayList<MoreOption>,
                                          val OptionSelected: (SheetEvent) -> Unit
                                                         ) : BottomSheetDialogFragment() {

    // Used when the system re-creates the sheet; no options are listed.
    constructor() : this(null, Account(), ArrayList(), {})

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.account_image)?.let {
            // The transition name is built from the account id, so an account with id 42 gets
            // "account_image42".
            it.transitionName = "account_image${selectedAccount.id}"
        }
        requireView().findViewById<AppCompatButton>(R.id.followBtn)?.let {
            // The button is hidden only when mAccountId is non-null and equal to the selected
            // account's id: 5 and 5 gives GONE, while null and 5 gives VISIBLE.
            it.visibility = if(mAccountId != null && mAccountId == selectedAccount.id) View.GONE else View.VISIBLE
            // A null account_following counts as not following, so the button shows the follow
            // text.
            it.isSelected = selectedAccount.account_following == true
            it.text = if(it.isSelected) resources.getString(R.string.following) else resources.getString(R.string.follow)
            it.setOnClickListener(PostMoreOptionsClickListener(0, this))
        }
        requireView().findViewById<AppCompatTextView>(R.id.account_name)?.let {
            it.text = selectedAccount.nickname
        }

        // The button's text and state are set again here, and its text colour is set only in this
        // block: grey when following, white otherwise. A null account_following skips the block,
        // so the colour stays as the layout defines it.
        selectedAccount.account_following?.let { isFollowing ->
            requireView().findViewById<AppCompatButton>(R.id.followBtn)?.let {
                it.text = if(isFollowing) requireContext().getString(R.string.following) else requireContext().getString(R.string.follow)
            }
            requireView().findViewById<AppCompatButton>(R.id.followBtn)?.let {
                it.setTextColor(ContextCompat.getColor(requireContext(), if(isFollowing)R.color.grey else R.color.white))
            }
            requireView().findViewById<AppCompatButton>(R.id.followBtn)!!.isSelected = isFollowing
        }

        // loading user profile image
        requireView().findViewById<AppCompatImageView>(R.id.account_image)?.let {
            // A null avatar or null original URL loads an empty string. Any failed load falls back
            // to ic_profile_avatar, and the result is cropped to a circle.
            Glide.with(requireActivity())
                    .asDrawable()
                    .load(selectedAccount.avatar?.original ?: "")
                    .error(R.drawable.ic_profile_avatar)
                    .circleCrop().into(it)
        }

        requireView().findViewById<ImageView>(R.id.account_image)?.setOnClickListener(PostMoreOptionsClickListener(1, this))
    }

    /**
     * One shared listener serves every dialog instance. It runs on show because the
     * design_bottom_sheet frame is looked up in the dialog's own view, and with skipCollapsed set
     * a downward drag from expanded hides the sheet instead of stopping at the collapsed height.
     */
    object ExpandOnShowListener : DialogInterface.OnShowListener {
        override fun onShow(di: DialogInterface?) {
            (di as? BottomSheetDialog)?.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let {
                BottomSheetBehavior.from(it).skipCollapsed = true
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The listener is attached before the dialog is returned, so it is in place for the first
        // show.
        dialog.setOnShowListener(ExpandOnShowListener)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated without being attached; container is passed only to supply layout
        // parameters.
        val view: View? = inflater.inflate(R.layout.fragment_post_more_options_bottom_dialog, container, false)

        // Check if dialog is available.
        dialog?.window?.let { window ->
            val height: Int = resources.displayMetrics.heightPixels
            val width: Int = resources.displayMetrics.widthPixels
            // This is the bottom layer, a GradientDrawable with no colour or shape set. The white
            // rectangle above it is layer index 1.
            val dimConstraint = GradientDrawable()

            val bound = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(Color.WHITE)
            }

            // Layer order matters: the top inset below targets index 1, the white rectangle.
            val layerDrawable = LayerDrawable(arrayOf<Drawable>(dimConstraint, bound))

            // setLayerInsetTop is only available from Android M on; before that the window
            // gets a transparent background
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // the white layer starts at the full height of the display
                layerDrawable.setLayerInsetTop(1, height)
                window.setBackgroundDrawable(layerDrawable)
            } else {
                // Below M the layered background is not used at all; the window gets a plain
                // transparent drawable.
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }

            // Remove dialog title
            window.requestFeature(Window.FEATURE_NO_TITLE)
        }
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This runs after onViewCreated, so the RecyclerView from the inflated layout already
        // exists.
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = LinearLayoutManager(activity)
        // For each selection the lambda calls OptionSelected first and then dismiss(), so the
        // callback runs while the sheet is still attached.
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.adapter = OptionAdapter(activity, list){ action ->
            OptionSelected(action)
            dismiss()
        }
    }
}
