package app.jawab.chat.di

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.jawab.chat.ui.community.trends.TrendsFragment

class TrendsFragmentFactory : FragmentFactory() {
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        return if (className == TrendsFragment::class.java.name) {
            // Reuses the shared TrendsFragment unless it has no lifecycle activity, in which case
            // it is replaced.
            if (TrendsFragment.instance == null || TrendsFragment.instance!!.getActivity() == null) {
                TrendsFragment.instance = TrendsFragment()
            }
            TrendsFragment.instance!!
        } else {
            // Every other fragment class uses the default factory.
            super.instantiate(classLoader, className)
        }
    }
}
