/*
 * Supplies the fragment given at construction as the owner for view model lookup. Each call
 * returns that same instance.
 */
package app.following.listing;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentOwnerProvider extends Lambda<Fragment> implements Function0<Fragment> {
    public final Fragment fragment;

    public FragmentOwnerProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public Fragment invoke() {
        return this.fragment;
    }
}
