/*
 * Host fragment with Hilt injection that puts the injected TrendsFragmentFactory on its child
 * fragment manager, so its child fragments are instantiated through that factory.
 */
package app.jawab.chat.ui.base

import android.content.Context

import app.jawab.chat.di.InjectableFragment
import app.jawab.chat.di.TrendsFragmentFactory

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class MainNavHostFragment : InjectableFragment() {

    @Inject
    lateinit var fragmentFactory: TrendsFragmentFactory

    /**
     * onAttach runs before onCreate, where restored child fragments are recreated, so the factory
     * is set in time.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Provide our TrendsFragmentFactory
        childFragmentManager.fragmentFactory = fragmentFactory
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
