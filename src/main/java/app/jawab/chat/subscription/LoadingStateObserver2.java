/*
 * LiveData observer that forwards each Boolean it receives to the fragment's setLoading, so the
 * fragment's loading state follows the observed value.
 */
package app.jawab.chat.subscription;

import app.jawab.chat.ui.subscription.ExpertMultiplePackagesTemplateFragment;

public final class LoadingStateObserver2 implements androidx.lifecycle.Observer {
    public final ExpertMultiplePackagesTemplateFragment fragment;

    public LoadingStateObserver2(ExpertMultiplePackagesTemplateFragment expertMultiplePackagesTemplateFragment) {
        this.fragment = expertMultiplePackagesTemplateFragment;
    }

    @Override
    public void onChanged(Object o) {
        Boolean status = (Boolean) o;
        ExpertMultiplePackagesTemplateFragment expertMultiplePackagesTemplateFragment = this.fragment;
        // A null value fails this Kotlin check with an exception, so setLoading is only ever
        // reached with true or false.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(status, "it");
        boolean booleanValue = status.booleanValue();
        expertMultiplePackagesTemplateFragment.setLoading(booleanValue);
    }
}
