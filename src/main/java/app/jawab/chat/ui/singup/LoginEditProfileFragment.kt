/*
 * Lets a signed-in user choose a profile picture and nickname and save them. Tapping the picture
 * container checks the storage and camera permissions and requests them if any is missing. It then
 * opens a one-photo picker whose result is shown with Glide and kept as a file path. Save posts a
 * picture export event when a path exists, otherwise a nickname event, and the observers
 * registered in onViewCreated react to the resulting view model states. Leaving the screen by back
 * writes isSaveRequested into the previous back stack entry under "COMPLETE_LOGIN".
 */
package app.jawab.chat.ui.singup

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController

import app.jawab.chat.CommonViewModel
import app.jawab.chat.R
import app.jawab.chat.ui.coroutines.SessionState
import app.jawab.chat.ui.singup.listeners.LoginUserObserver
import app.jawab.chat.ui.singup.listeners.ViewBoundFragment
import app.jawab.chat.utils.shouldShowStoragePermissionRationale

import com.bumptech.glide.Glide

import droidninja.filepicker.FilePickerActivity

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

import droidninja.filepicker.FilePickerBuilder

import unnamed.ProfileStateObserver

/**
 * Acts as its own click listener and text watcher, so the shared state is just these fields,
 * filled by picker results and typing and read by the save click.
 */
class LoginEditProfileFragment : ViewBoundFragment(R.layout.fragment_login_edit_profile),
    View.OnClickListener, TextWatcher {

    /**
     * Set only from a picker result, and it decides which branch Save takes; it stays null if the
     * picker is never used.
     */
    private var profilePicPath: String? = null
    @JvmField var nickname: String? = null
    /**
     * Read by the back callback and by finishAfterSave. It is cleared at the start of every Save
     * click and set only in the unchanged-nickname branch.
     */
    @JvmField var isSaveRequested: Boolean = false
    private val scope = CoroutineScope(Dispatchers.IO)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val photos: ArrayList<Uri>? = data?.getParcelableArrayListExtra(
                "SELECTED_PHOTOS"
        )
        // The request code must equal the one used in openFilePicker. Only the first selected
        // photo is used, which matches the picker's maximum count of 1.
        if(requestCode == 233 && resultCode == Activity.RESULT_OK && photos !== null && photos.isNotEmpty()){
            val uri: Uri? = photos[0]
            uri?.let {
                Glide.with(this)
                    .asBitmap()
                    .load(uri)
                    .into(requireView().findViewById<AppCompatImageView>(R.id.image_view_profile_pic))
                // Resolves the content URI to a filesystem path, because Save builds a File from
                // this string.
                profilePicPath = droidninja.filepicker.utils.ContentUriUtils.getFilePath(requireActivity(), uri)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            view?.findViewById<CardView>(R.id.container_profile_picture) -> {
                // All three permissions must already be granted to open the picker directly. If
                // any one is missing, all three are requested together.
                if(ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ){
                    openFilePicker()
                } else {
                    // The first entry is WRITE_EXTERNAL_STORAGE, and that is the only result
                    // onRequestPermissionsResult inspects.
                    requestPermissions(arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA
                    ), PERMISSION_REQUEST_CODE)
                }
            }
            view?.findViewById<AppCompatButton>(R.id.button_save) -> {
                // Resets the flag on every click, so a later back press reports false unless this
                // click reaches the unchanged-nickname branch.
                isSaveRequested = false
                profilePicPath?.let {
                    // The accountId and file are written onto the shared ExportSession instance
                    // before it is posted. If account is null, the id becomes the text "null".
                    userViewModel.setStateEvent(
                            SessionState.ExportSession.INSTANCE.apply {
                                SessionState.ExportSession.accountId = account?.id.toString()
                                SessionState.ExportSession.file = File(profilePicPath!!)
                            }
                    )
                } ?: run {
                    // In this branch profilePicPath is null, so only the nickname matters. For
                    // example, with the account nickname "Sam", typing " Sam " trims to "Sam",
                    // which is equal. That skips the update and falls through to mark the save as
                    // requested. An empty nickname does nothing.
                    if(!nickname.isNullOrEmpty() && nickname != account?.nickname){
                        updateNickname()
                    } else if (profilePicPath != null || nickname?.isEmpty() == false) {
                        isSaveRequested = true
                        finishAfterSave()
                    }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only grantResults[0] decides; the other two results are ignored. On denial, a rationale
        // dialog appears only when the helper says one should be shown; otherwise the click has no
        // visible effect.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openFilePicker()
        } else if (shouldShowStoragePermissionRationale(this)) {
            showPermissionDialog(R.string.media_permission)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        jawabEventLogger.logScreen("LoginEditProfileScreen")

        // Each observer receives the fragment and is bound to viewLifecycleOwner, so it stops
        // receiving states once the view is destroyed. The three account states each get their own
        // ProfileStateObserver, told apart by the integer.
        userViewModel.userState.observe(viewLifecycleOwner, LoginUserObserver(this))
        userViewModel.accountSuccessState.observe(viewLifecycleOwner, ProfileStateObserver(0, this))
        userViewModel.accountFetchState.observe(viewLifecycleOwner, ProfileStateObserver(1, this))
        userViewModel.accountResultState.observe(viewLifecycleOwner, ProfileStateObserver(2, this))

        // Safe calls mean a layout without one of these views silently skips its listener.
        view.findViewById<EditText>(R.id.edit_text_user_name)?.addTextChangedListener(this)
        view.findViewById<FrameLayout>(R.id.container_profile_picture)?.setOnClickListener(this)
        view.findViewById<Button>(R.id.button_save)?.setOnClickListener(this)
    }

    /** open file picker*/
    private fun openFilePicker(){
        // FilePickerBuilder is a shared instance, so earlier selections are cleared and the count
        // is limited to one before each launch.
        val bundle = Bundle().apply {
            // reset the shared picker configuration before opening it
            FilePickerBuilder.getInstance()
                .clearSelectedPaths()
                .setMaxCount(1)
                .setActivityTheme(R.style.AppThemePhotoPicker)
                .showFolderView(true)
            putInt("EXTRA_PICKER_TYPE", 17)
        }

        context?.let {
            val context = it
            // Write permission is checked again here. Below API 23 the check is skipped, and the
            // picker opens directly.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) &&
                (ContextCompat.checkSelfPermission(
                        context, Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED)
            ) {
                Toast.makeText(context, getString(R.string.permission_filepicker_rationale), Toast.LENGTH_SHORT).show()
            } else {
                // The request code ties this launch to the check in onActivityResult.
                startActivityForResult(
                        Intent(activity, FilePickerActivity::class.java).putExtras(bundle),
                        233
                )
            }
        }
    }

    /**
     * Requests a nickname change for the current account
     */
    fun updateNickname() {
        // The account id and nickname are set on the shared LoginSession instance, then posted to
        // the view model.
        userViewModel.setStateEvent(
                SessionState.LoginSession.INSTANCE.apply {
                    SessionState.LoginSession.accountId = account?.id.toString()
                    SessionState.LoginSession.nickname = this@LoginEditProfileFragment.nickname
                }
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is registered with the fragment as lifecycle owner, so it is removed when
        // the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, object :
            OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Publishes whether a save was requested to the previous screen before popping
                // this one.
                findNavController().previousBackStackEntry?.savedStateHandle?.set("COMPLETE_LOGIN", isSaveRequested)
                findNavController().popBackStack()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun afterTextChanged(s: Editable?) {
        // Runs on every edit, so nickname always holds the current trimmed text.
        nickname = s.toString().trim()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    /**
     * Called from the Save branch, and it is public so it can be called from outside this class.
     */
    fun finishAfterSave() {
        hideKeyboard()
        if(isSaveRequested) {
            // Posts CompleteSignup only when a save was requested.
            commonViewModel.setStateEvent(CommonViewModel.StateEvent.CompleteSignup)
        }
        // This goes through the back dispatcher, so the callback registered in onAttach writes
        // "COMPLETE_LOGIN" and pops the screen.
        activity?.onBackPressed()
    }

    companion object {
        /**
         * The request code passed to requestPermissions and matched in onRequestPermissionsResult.
         */
        private const val PERMISSION_REQUEST_CODE = 0
    }
}
