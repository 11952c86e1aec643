/*
 * Handles a tap on a category in PlusFragment's grid. It stores the category in the fragment's
 * categorySelect field. If an account is selected, it then posts an UpdateAgeRange state event to
 * the shared CommonViewModel with the category id, the account id and a web-view flag. It then
 * branches on the category type. "webview" opens the services screen with the init URL, the user's
 * phone and a stored web_uuid. "questions" opens the ask-expert screen. Any other type, or a null
 * type, does nothing after the state event.
 */
package app.jawab.chat.ui.plus.injection;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.navigation.NavController;

import app.jawab.chat.CommonViewModel;
import app.jawab.chat.R;
import app.jawab.chat.model.Account;
import app.jawab.chat.model.JawabServiceModel;
import app.jawab.chat.model.User;
import app.jawab.chat.ui.plus.PlusFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.io.Serializable;

/**
 * A two-argument function of (category, view) returning Unit, built for each new CategoryAdapter
 * by PlusCategoriesObserver.
 */
public final class CategoryClickHandler extends Lambda implements Function2 {
    public final PlusFragment fragment;

    @Override
    public Object invoke(Object item, Object view) {
        JawabServiceModel.Result.JawabCategory category = (JawabServiceModel.Result.JawabCategory) item;
        View clickedView = (View) view;
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(clickedView, "clickedView");
        // Written before every read below, so the null checks that follow find it set to the
        // tapped category.
        this.fragment.categorySelect = category;
        Account selectedAccount = this.fragment.getAccount();
        if (selectedAccount != null) {
            int userId = selectedAccount.getId();
            CommonViewModel commonViewModel = this.fragment.getCommonViewModel();
            // UpdateAgeRange is one shared INSTANCE. Its fields are changed in place before
            // posting, so the event always carries the values of the latest tap.
            CommonViewModel.StateEvent.UpdateAgeRange updateAgeRange = CommonViewModel.StateEvent.UpdateAgeRange.INSTANCE;
            JawabServiceModel.Result.JawabCategory categorySelect = this.fragment.categorySelect;
            if (categorySelect != null) {
                // minValue takes the category id and maxValue the account id, as they stand.
                updateAgeRange.minValue = categorySelect.getId();
                updateAgeRange.maxValue = userId;
                JawabServiceModel.Result.JawabCategory categorySelect2 = this.fragment.categorySelect;
                if (categorySelect2 != null) {
                    boolean isWebView = false;
                    // areEqual accepts null. For example, type "webview" gives edit = true, while
                    // "questions" or a null type gives false.
                    if (Intrinsics.areEqual(categorySelect2.getType(), "webview")) {
                        isWebView = true;
                    }
                    updateAgeRange.edit = isWebView;
                    commonViewModel.setStateEvent(updateAgeRange);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("categorySelect");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("categorySelect");
                throw null;
            }
        }
        JawabServiceModel.Result.JawabCategory categorySelect3 = this.fragment.categorySelect;
        if (categorySelect3 != null) {
            String type = categorySelect3.getType();
            if (type != null) {
                int hashCode = type.hashCode();
                // The hash only narrows the choice and equals confirms it. Text with a matching
                // hash but different content falls through with no navigation.
                if (hashCode != -1782234803) {
                    if (hashCode == 1224424441 && type.equals("webview")) {
                        JawabServiceModel.Result.JawabCategory categorySelect4 = this.fragment.categorySelect;
                        if (categorySelect4 != null) {
                            // Any exception in this block, including one from bundle building or
                            // navigation, is caught and ignored, so the tap then has no visible
                            // effect.
                            try {
                                Intrinsics.checkParameterIsNotNull(this.fragment, "$this$findNavController");
                                NavController findNavController = androidx.navigation.fragment.NavHostFragment.findNavController(this.fragment);
                                Intrinsics.checkExpressionValueIsNotNull(findNavController, "NavHostFragment.findNavController(this)");
                                String initUrl = categorySelect4.getInit_url();
                                PlusFragment plusFragment = this.fragment;
                                User user = plusFragment.getCurrentUser();
                                String emptyValue = "";
                                String phone;
                                // Falls back to the empty string when there is no current user or
                                // the user has no phone.
                                if (user == null || (phone = user.getPhone()) == null) {
                                    phone = emptyValue;
                                }
                                // Read from app preferences, defaulting to the empty string when
                                // the key is absent.
                                String string = this.fragment.getAppPreferences().getString("web_uuid", emptyValue);
                                Bundle bundle = new Bundle();
                                // Parcelable is preferred, then Serializable. If the type is
                                // neither, UnsupportedOperationException is thrown, and the catch
                                // below drops it.
                                if (!Parcelable.class.isAssignableFrom(JawabServiceModel.Result.JawabCategory.class)) {
                                    if (Serializable.class.isAssignableFrom(JawabServiceModel.Result.JawabCategory.class)) {
                                        bundle.putSerializable("category", (Serializable) (Object) categorySelect4);
                                    } else {
                                        throw new UnsupportedOperationException(JawabServiceModel.Result.JawabCategory.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                                    }
                                } else {
                                    bundle.putParcelable("category", categorySelect4);
                                }
                                bundle.putString("url", initUrl);
                                bundle.putString("phone", phone);
                                bundle.putString("web_uuid", string);
                                // The key names category, url, phone and web_uuid must match the
                                // argument names the destination reads.
                                findNavController.navigate(R.id.action_plus_to_jawab_services, bundle, null, null);
                            } catch (Exception e) {
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("categorySelect");
                            throw null;
                        }
                    }
                } else if (type.equals("questions")) {
                    // This branch has no try block, so a navigation or bundle failure here reaches
                    // the item click listener.
                    Intrinsics.checkParameterIsNotNull(this.fragment, "$this$findNavController");
                    NavController findNavController2 = androidx.navigation.fragment.NavHostFragment.findNavController(this.fragment);
                    Intrinsics.checkExpressionValueIsNotNull(findNavController2, "NavHostFragment.findNavController(this)");
                    JawabServiceModel.Result.JawabCategory categorySelect5 = this.fragment.categorySelect;
                    if (categorySelect5 != null) {
                        Bundle bundle2 = new Bundle();
                        if (!Parcelable.class.isAssignableFrom(JawabServiceModel.Result.JawabCategory.class)) {
                            if (Serializable.class.isAssignableFrom(JawabServiceModel.Result.JawabCategory.class)) {
                                bundle2.putSerializable("category", (Serializable) (Object) categorySelect5);
                            } else {
                                throw new UnsupportedOperationException(JawabServiceModel.Result.JawabCategory.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                            }
                        } else {
                            bundle2.putParcelable("category", categorySelect5);
                        }
                        // Only the category is passed to the ask-expert destination.
                        findNavController2.navigate(R.id.action_to_askExpert, bundle2, null, null);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("categorySelect");
                        throw null;
                    }
                }
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("categorySelect");
            throw null;
        }
        // Function2 must return a value, so Unit.INSTANCE is returned on every path that does not
        // throw.
        return Unit.INSTANCE;
    }

    public CategoryClickHandler(PlusFragment plusFragment) {
        // Arity 2 matches invoke's two parameters.
        super(2);
        this.fragment = plusFragment;
    }
}
