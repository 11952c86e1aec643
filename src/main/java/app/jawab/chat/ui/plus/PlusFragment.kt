/*
 * Shows the Plus screen. Once the view exists it logs the screen and sends ClickPlus and then
 * LoadTopics to the shared commonViewModel. On every resume it attaches observers on categories
 * and userState, which pass updates to PlusCategoriesObserver and PlusUserObserver with this
 * fragment. A back press while this fragment is attached finishes the activity and all activities
 * below it in the same task.
 */
package app.jawab.chat.ui.plus

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import app.jawab.chat.CommonViewModel
import app.jawab.chat.R
import app.jawab.chat.model.JawabServiceModel
import app.jawab.chat.ui.plus.injection.PlusCategoriesObserver
import app.jawab.chat.ui.plus.injection.PlusFragmentBase
import app.jawab.chat.ui.plus.injection.PlusUserObserver

class PlusFragment() : PlusFragmentBase(R.layout.fragment_plus){

    @JvmField var categorySelect: JawabServiceModel.Result.JawabCategory ?= null
    override fun onResume() {
        super.onResume()
        // Observing with viewLifecycleOwner removes these observers when the view is destroyed;
        // the ones from an earlier resume of the same view are removed first.
        commonViewModel.categories.removeObservers(viewLifecycleOwner)
        userViewModel.userState.removeObservers(viewLifecycleOwner)
        commonViewModel.categories.observe(viewLifecycleOwner, PlusCategoriesObserver(this))
        userViewModel.userState.observe(viewLifecycleOwner,PlusUserObserver(this))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Created enabled, so it takes every back press while it is registered.
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                requireActivity().finishAffinity()
            }
        }
        // Registered with the fragment as lifecycle owner, so the dispatcher removes it when the
        // fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        jawabEventLogger.logScreen("PlusScreen")
        // ClickPlus is sent before LoadTopics, in this order, each time a new view is created.
        commonViewModel.setStateEvent(CommonViewModel.StateEvent.ClickPlus)
        commonViewModel.setStateEvent(CommonViewModel.StateEvent.LoadTopics)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
