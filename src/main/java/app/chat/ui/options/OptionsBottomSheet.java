/*
 * Bottom sheet dialog fragment that lists ChatItemMoreOption entries in a RecyclerView.
 * onCreateDialog installs BottomSheetShowListener, and onCreateView inflates the layout and styles
 * the dialog window. onActivityCreated attaches a vertical layout manager and an OptionAdapter
 * whose handler passes the chosen action to onOptionSelected and then dismisses the sheet. Views
 * are looked up through findViewCached, whose cache is cleared in onDestroyView so that a
 * recreated view never gets stale entries. Built with the no-argument constructor, options is null
 * and the list gets no adapter.
 */
package app.chat.ui.options;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.adapter.ChatItemMoreOption;
import app.chat.adapter.ChatState;
import app.jawab.chat.R;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.HashMap;

public final class OptionsBottomSheet extends BottomSheetDialogFragment {
    /**
     * Maps view id to view. It is created on first lookup and cleared when the view is destroyed.
     */
    public HashMap viewCache;
    public final ArrayList<ChatItemMoreOption> options;
    public final Function1<ChatState, Unit> onOptionSelected;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            // Clearing here keeps views of the destroyed layout from being returned once a new
            // view exists.
            hashMap.clear();
        }
    }

    /**
     * Used when the system re-creates the sheet; no options are listed.
     */
    public OptionsBottomSheet() {
        this.options = null;
        this.onOptionSelected = null;
    }

    /**
     * list and optionSelected must be non-null. The list is held as given and passed straight to
     * OptionAdapter.
     */
    public OptionsBottomSheet(Integer num, ArrayList<ChatItemMoreOption> list, Function1<? super ChatState, Unit> optionSelected) {
        Intrinsics.checkNotNullParameter(list, "list");
        Intrinsics.checkNotNullParameter(optionSelected, "OptionSelected");
        this.options = list;
        this.onOptionSelected = (Function1<ChatState, Unit>) optionSelected;
    }

    /**
     * Returns the view with id i under getView(). If there is no view yet, it returns null without
     * caching. If the id is not found, null is stored, and because a stored null reads as a miss,
     * the next call searches again.
     */
    public View findViewCached(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Fills the cache, so the second lookup of this id below is a map hit.
        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.recyclerView);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
        // Null when the system recreated the sheet through the no-argument constructor. The list
        // then has no adapter.
        ArrayList<ChatItemMoreOption> arrayList = this.options;
        if (arrayList != null) {
            final class OptionSelectHandler extends Lambda implements Function1 {
                public OptionSelectHandler() {
                    super(1);
                }

                @Override
                public Object invoke(Object obj) {
                    ChatState chatState = (ChatState) obj;
                    Intrinsics.checkNotNullParameter(chatState, "action");
                    OptionsBottomSheet.this.onOptionSelected.invoke(chatState);
                    // The callback runs while the sheet is still showing, and the sheet closes
                    // afterwards.
                    OptionsBottomSheet.this.dismiss();
                    return Unit.INSTANCE;
                }
            }

            RecyclerView optionsList = (RecyclerView) findViewCached(R.id.recyclerView);
            if (optionsList != null) {
                // getActivity() may be null here, in which case OptionAdapter sets only titles.
                optionsList.setAdapter(new OptionAdapter(getActivity(), arrayList, new OptionSelectHandler()));
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = super.onCreateDialog(bundle);
        Intrinsics.checkNotNullExpressionValue(dialog, "super.onCreateDialog(savedInstanceState)");
        // Installed on the dialog before it is shown, so skipCollapsed is in place when the sheet
        // first appears.
        dialog.setOnShowListener(BottomSheetShowListener.INSTANCE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.fragment_chat_item_more_options_bottom_dialog, viewGroup, false);
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                Resources resources = getResources();
                Intrinsics.checkNotNullExpressionValue(resources, "resources");
                int heightPixels = resources.getDisplayMetrics().heightPixels;
                Resources widthResources = getResources();
                Intrinsics.checkNotNullExpressionValue(widthResources, "resources");
                int widthPixels = widthResources.getDisplayMetrics().widthPixels;
                GradientDrawable gradientDrawable = new GradientDrawable();
                GradientDrawable whiteDrawable = new GradientDrawable();
                // 0 is GradientDrawable.RECTANGLE, and -1 is 0xFFFFFFFF, opaque white.
                whiteDrawable.setShape(0);
                whiteDrawable.setColor(-1);
                // Layer 0 is a GradientDrawable with no colour set, and layer 1 is the white
                // rectangle.
                LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{gradientDrawable, whiteDrawable});
                if (Build.VERSION.SDK_INT >= 23) {
                    // Insets the white layer's top by the screen height. On a 1080x1920 display,
                    // for example, the white fill starts 1920 px down the window.
                    layerDrawable.setLayerInsetTop(1, heightPixels);
                    window.setBackgroundDrawable(layerDrawable);
                } else {
                    // ColorDrawable(0) is fully transparent and is used below API 23, where
                    // setLayerInsetTop does not exist.
                    window.setBackgroundDrawable(new ColorDrawable(0));
                }
                // 1 is Window.FEATURE_NO_TITLE.
                window.requestFeature(1);
            }
        }

        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Only defers to the superclass; the list is set up later in onActivityCreated.
        super.onViewCreated(view, bundle);
    }
}
