/*
 * Lets the user change their nickname, status and profile picture, and sends the changes through
 * userViewModel. Tapping the picture card checks storage and camera permissions, then either opens
 * the file picker (request 233) or asks for the permissions (request 0). A grant reopens the
 * picker. The picked image's path comes back in onActivityResult. The nickname is kept up to date
 * by the TextWatcher callbacks. On save, a picked picture is sent as an ExportSession event;
 * otherwise a changed nickname is sent as a LoginSession event. Results come back through the
 * observers registered in onViewCreated.
 */
package app.jawab.chat

import unnamed.EditProfileObserver
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import app.jawab.chat.observers.AccountSuccessObserver
import app.jawab.chat.observers.EditProfileFragmentBase
import app.jawab.chat.ui.coroutines.SessionState
import app.jawab.chat.utils.shouldShowStoragePermissionRationale
import com.bumptech.glide.Glide
import droidninja.filepicker.FilePickerActivity
import droidninja.filepicker.FilePickerBuilder
import droidninja.filepicker.utils.ContentUriUtils
import java.io.File

class EditProfileFragment :
    EditProfileFragmentBase(R.layout.fragment_edit_profile),
    View.OnClickListener,
    TextWatcher {

    // region variables
    @JvmField var nickname: String? = null
    /**
     * Set only in onActivityResult. While it is non-null, the save button sends the picture export
     * and skips the nickname branch.
     */
    private var profilePicPath: String? = null

    // endregion
    companion object {
         /**
          * Used as the permission request code, which onRequestPermissionsResult matches as the
          * literal 0. It is also the first argument of the accountEvents observer.
          */
         const val defaultCode = 0
    }




    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Null when the picker returned no data. The Uris are read from the "SELECTED_PHOTOS"
        // extra.
        val imagePaths =
            data?.getParcelableArrayListExtra<Uri>("SELECTED_PHOTOS") as java.util.ArrayList<Uri>?

            if (requestCode == 233 && resultCode == Activity.RESULT_OK && imagePaths != null && imagePaths.isNotEmpty()) {
                // Only the first Uri is used. The picker is also built with setMaxCount(1).
                val uri = imagePaths[0]
                if (uri != null) {
                    Glide.with(this)
                        .asBitmap()
                        .load(uri)
                        .into(requireView().findViewById(R.id.image_view_profile_pic))
                    // The preview is loaded from the Uri itself, while the resolved file path is
                    // kept for the export on save.
                    profilePicPath = ContentUriUtils.getFilePath(requireActivity(), uri)

                }
            }
    }

    override fun onClick(v: View) {
        when (v) {
            requireView().findViewById<CardView>(R.id.container_profile_picture) -> {
                // True only when all three permissions are granted. If any one is missing, all
                // three are requested together.
                val storagePermissionGranted =  ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
                if (storagePermissionGranted) {
                    openFilePicker()
                    return
                } else {
                    requestPermissions(
                        arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,
                        ),
                        defaultCode
                    )
                }
            }
            requireView().findViewById<AppCompatButton>(R.id.button_save) -> {
                // Branch order decides what is saved. Example: with no picture picked and a
                // nickname of "Sam" equal to account.nickname "Sam", none of the three branches
                // matches, so the code falls through to exitScreen.
                when {
                    profilePicPath != null -> {
                        // The account id and file are stored on the shared ExportSession object
                        // before its INSTANCE is passed to setStateEvent.
                        SessionState.ExportSession.accountId = account?.id.toString()
                        SessionState.ExportSession.file = File(profilePicPath!!)
                        userViewModel.setStateEvent(SessionState.ExportSession.INSTANCE)
                        return
                    }
                    !nickname.isNullOrEmpty() && nickname != account?.nickname -> {
                        saveProfile()
                        return
                    }
                    // When no picture is picked and the nickname is empty, the click does nothing
                    // and the screen stays open.
                    profilePicPath == null && nickname.isNullOrEmpty() -> return
                }

                exitScreen()
            }
            requireView().findViewById<AppCompatImageView>(R.id.backBtn) -> {
                exitScreen()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        jawabEventLogger.logScreenView("EditProfileScreen")
        // Save results another screen left unconsumed (the sign-up's profile step) are not this screen's.
        userViewModel.accountEvents.value = null
        userViewModel.accountResultEvents.value = null
        // The success observer receives this fragment so it can act on the screen.
        userViewModel.accountSuccessState.observe(
            viewLifecycleOwner,
            AccountSuccessObserver(this)
        )
        // Both event streams use EditProfileObserver and are told apart only by its first
        // argument: 0 here, 1 for accountResultEvents.
        userViewModel.accountEvents.observe(
            viewLifecycleOwner,
            EditProfileObserver(defaultCode, this)
        )
        userViewModel.accountResultEvents.observe(
            viewLifecycleOwner,
            EditProfileObserver(1, this)
        )
        requireView().findViewById<AppCompatEditText>(R.id.edit_text_user_name)?.addTextChangedListener(this)
        requireView().findViewById<CardView>(R.id.container_profile_picture)?.setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.button_save)?.setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.backBtn)?.setOnClickListener(this)
    }

    // region  others methods
    private fun openFilePicker() {
        val bundle = Bundle()

        // Clears any paths kept from an earlier pick and limits the selection to one item.
        FilePickerBuilder.getInstance()
            .clearSelectedPaths()
            .setActivityTheme(R.style.AppThemePhotoPicker)
            .setMaxCount(1)
            .showFolderView(true)
        // 17 selects the media picker
        bundle.putInt(
            "EXTRA_PICKER_TYPE",
            17
        )


        // With no attached context, nothing happens.
        this.context?.let {
            // On M and later, only write storage is checked again here. If it is denied, a
            // rationale toast is shown instead of opening the picker.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(
                    it,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                != PackageManager.PERMISSION_GRANTED
            ) {
                Toast.makeText(
                    this.context,
                    it.resources.getString(R.string.permission_filepicker_rationale),
                    Toast.LENGTH_SHORT
                )
                    .show()
            } else {
                val intent = Intent(activity, FilePickerActivity::class.java)
                intent.putExtras(bundle)
                // Request code 233 is the value onActivityResult checks for.
                startActivityForResult(
                    intent,
                    233
                )
            }
        }
    }

    fun saveProfile() {
        SessionState.LoginSession.accountId = account?.id.toString()
        SessionState.LoginSession.nickname = nickname
        // The status is read from its field and trimmed when saving, unlike the nickname, which is
        // tracked as the user types.
        SessionState.LoginSession.status =
            requireView().findViewById<AppCompatEditText>(R.id.edit_text_status)?.text?.toString()
                ?.trim()
        userViewModel.setStateEvent(SessionState.LoginSession.INSTANCE)
    }

    // endregion

    // region TextWatcher
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        // Trimming means " Sam " is stored as "Sam", and whitespace-only input becomes empty,
        // which the save button treats as no nickname.
        nickname = s.toString().trim()
    }
    // endregion TextWatcher


    fun exitScreen() {
        // The keyboard is hidden before the back press pops this screen.
        hideKeyboard()
        requireActivity().onBackPressed()
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is checked. It matches the first requested permission, write
        // storage.
        if (requestCode == 0 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openFilePicker()
        } else if (shouldShowStoragePermissionRationale(this)) {
            showPermissionDialog(R.string.media_permission)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
