/*
 * Reacts to a Boolean toggle from the package list in three steps: it logs the switch state, shows
 * or hides the three startsLayout rows, and swaps the subscribe button text. The rows are shown
 * only when the toggle is on and no expert info was supplied. In every other case they are hidden,
 * which matches the layout the observer sets up when expert info is present.
 */
package app.jawab.chat.subscription;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.jawab.chat.R;
import app.jawab.chat.utils.JawabUtilsKt;
import app.jawab.chat.network.servicessub.ProductPackageModel;
import app.jawab.chat.ui.subscription.ExpertMultiplePackagesTemplateFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ExpertSwitchListener extends Lambda implements Function1 {
    public final ExpertMultiplePackagesTemplateFragment fragment;
    public final ProductPackageModel.Result.PackageInfo.ExpertInfo expertInfo;
    public final ProductPackageModel.Result.PackageInfo packageInfo;

    @Override
    public Object invoke(Object obj) {
        // Unboxes the argument, so a null value throws a NullPointerException and a non-Boolean
        // throws a ClassCastException, both before anything is logged.
        boolean isChecked = (Boolean) obj;
        LinearLayoutCompat startsLayout2;
        LinearLayoutCompat startsLayout3;
        LinearLayoutCompat startsLayoutView2;
        LinearLayoutCompat startsLayoutView3;
        String btn_expanded_text;
        fragment.logSubscriptionEvent(isChecked ? "subLP_switch_on" : "subLP_switch_off");
        LinearLayoutCompat startsLayoutView;
        // Expert info overrides the toggle: when it is present, the rows stay hidden even when the
        // switch is on.
        if (isChecked && expertInfo == null) {
            startsLayoutView = (LinearLayoutCompat) fragment.getCachedView(R.id.startsLayout);
            if (startsLayoutView != null) {
                JawabUtilsKt.show((View) startsLayoutView);
            }
            startsLayoutView2 = (LinearLayoutCompat) fragment.getCachedView(R.id.startsLayout2);
            if (startsLayoutView2 != null) {
                JawabUtilsKt.show((View) startsLayoutView2);
            }
            startsLayoutView3 = (LinearLayoutCompat) fragment.getCachedView(R.id.startsLayout3);
            if (startsLayoutView3 != null) {
                JawabUtilsKt.show((View) startsLayoutView3);
            }
        } else {
            startsLayout2 = (LinearLayoutCompat) fragment.getCachedView(R.id.startsLayout);
            if (startsLayout2 != null) {
                JawabUtilsKt.hide((View) startsLayout2);
            }
            startsLayout3 = (LinearLayoutCompat) fragment.getCachedView(R.id.startsLayout2);
            if (startsLayout3 != null) {
                JawabUtilsKt.hide((View) startsLayout3);
            }
            startsLayoutView = (LinearLayoutCompat) fragment.getCachedView(R.id.startsLayout3);
            if (startsLayoutView != null) {
                JawabUtilsKt.hide((View) startsLayoutView);
            }
        }
        // When off, the text is btn_expanded_text, falling back to btn_text if that is null; when
        // on, it is always btn_text. Either may still be null, and it goes to setText as is.
        AppCompatButton subscribe_btn = (AppCompatButton) fragment.getCachedView(R.id.subscribe_btn);
        if (subscribe_btn != null) {
            if (!isChecked) {
                btn_expanded_text = packageInfo.getBtn_expanded_text();
                if (btn_expanded_text == null) {
                    btn_expanded_text = packageInfo.getBtn_text();
                }
            } else {
                btn_expanded_text = packageInfo.getBtn_text();
            }
            subscribe_btn.setText(
                    btn_expanded_text);
        }
        // Function1 must yield a value, so the Kotlin Unit singleton is returned.
        return Unit.INSTANCE;
    }

    public ExpertSwitchListener(ExpertMultiplePackagesTemplateFragment multiplePackagesTemplateFragment, ProductPackageModel.Result.PackageInfo.ExpertInfo expertInfo, ProductPackageModel.Result.PackageInfo packageInfo) {
        // Arity 1 for the Kotlin Lambda base, matching the single Boolean argument of invoke.
        super(1);
        this.fragment = multiplePackagesTemplateFragment;
        this.expertInfo = expertInfo;
        this.packageInfo = packageInfo;
    }
}
