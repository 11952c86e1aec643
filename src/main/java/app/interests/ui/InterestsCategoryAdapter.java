/*
 * RecyclerView adapter that shows one row per interest category, each with a title and a wrapping
 * grid of hashtag chips. The constructor copies the categories and collects the tags the account
 * already follows into a map keyed by id. onCreateViewHolder inflates a row and gives its inner
 * list a chip layout and spacing. onBindViewHolder sets the title in the language of the default
 * locale and attaches a fresh HashtagChipAdapter. That chip adapter receives the category's tags,
 * the shared followed-tag map and the listener.
 */
package app.interests.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.interests.callback.InterestsListener;
import app.jawab.chat.R;
import app.jawab.chat.network.community.FollowCategoryList;
import app.jawab.chat.network.community.FollowHashTagItem;
import app.jawab.chat.network.community.FollowHashTagName;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

public final class InterestsCategoryAdapter extends RecyclerView.Adapter {
    public final ArrayList<FollowCategoryList> categories;
    public final Context context;
    public final InterestsListener listener;
    /**
     * Followed tags keyed by id, filled once in the constructor and shared by reference with every
     * chip adapter. A tag with a null id is left out, and a duplicate id keeps the item seen last.
     */
    public final HashMap<Integer, FollowHashTagItem> selectedTags;

    public InterestsCategoryAdapter(Context context, ArrayList<FollowCategoryList> categories, InterestsListener listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(listener, "callback");
        this.context = context;
        this.listener = listener;
        this.categories = new ArrayList<>();
        this.selectedTags = new HashMap<>();

        // Copies the categories and remembers the tags the account already follows
        ArrayList<Boolean> addResults = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(categories, 10));
        for (FollowCategoryList category : categories) {
            Iterable<FollowHashTagItem> children = category.getChildren();
            if (children != null) {
                ArrayList<Object> childResults = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(children, 10));
                for (FollowHashTagItem hashTagItem : children) {
                    // Example: children A (id 3, following), B (id null, following) and C (id 5,
                    // not following) leave the map as {3: A}.
                    if (hashTagItem.getAccount_following()) {
                        Integer id = hashTagItem.getId();
                        if (id != null) {
                            this.selectedTags.put(id, hashTagItem);
                        }
                    }
                    childResults.add(Unit.INSTANCE);
                }
            }
            addResults.add(this.categories.add(category));
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;

        // RecyclerView passes a position from 0 to getItemCount() - 1, so the lookup stays in
        // range.
        FollowCategoryList category = this.categories.get(position);

        HashMap interestTagsMap = this.selectedTags;

        Intrinsics.checkNotNullParameter(interestTagsMap, "interestsHashTagList");
        TextView view = categoryViewHolder.holderView.findViewById(R.id.categoryTitleTV);
        Intrinsics.checkNotNullExpressionValue(view, "holderView.categoryTitleTV");
        Locale localeDef = Locale.getDefault();
        String tempString;

        Intrinsics.checkNotNullExpressionValue(localeDef, "Locale.getDefault()");
        // A default language of "ar" picks the Arabic name and every other language picks the
        // English one. A null category or name sets null text, which shows an empty title.
        if (Intrinsics.areEqual(localeDef.getLanguage(), "ar")) {

            FollowHashTagName name = category != null ? category.getName() : null;
            if (name != null) {
                tempString = name.getAr();
            } else {
                tempString = null;
            }
        } else {
            FollowHashTagName name = category != null ? category.getName() : null;
            if (name != null) {
                tempString = name.getEn();
            } else {
                tempString = null;
            }
        }
        view.setText(tempString);
        // A new chip adapter is built on every bind, so a recycled row shows the children of its
        // current category while sharing the same followed-tag map.
        HashtagChipAdapter chipAdapter = new HashtagChipAdapter(categoryViewHolder.context, category != null ? category.getChildren() : null, interestTagsMap, categoryViewHolder.callback);

        View viewRecycler = categoryViewHolder.itemView;

        Intrinsics.checkNotNullExpressionValue(viewRecycler, "itemView");
        RecyclerView recyclerView = viewRecycler.findViewById(R.id.hashTagChipsRecyclerView);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "itemView.hashTagChipsRecyclerView");
        // Setting the adapter replaces the chip adapter left over from the row's previous
        // category.
        recyclerView.setAdapter(chipAdapter);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = this.context;

        InterestsListener listener = this.listener;

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(listener, "listener");
        // Inflated without attaching to the parent because RecyclerView adds the row itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.interests_tag_list, parent, false);

        // Chip layout for the hashtags of one category
        ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(context)
                .setScrollingEnabled(false)
                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                .build();


        Intrinsics.checkNotNullExpressionValue(chipsLayoutManager, "ChipsLayoutManager.newBu\u2026                 .build()");

        Intrinsics.checkNotNullExpressionValue(view, "view");
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.hashTagChipsRecyclerView);

        // The same dimension is used for both horizontal and vertical spacing.
        int horizontalSpacing = context.getResources().getDimensionPixelOffset(R.dimen.item_space);
        int verticalSpacing = context.getResources().getDimensionPixelOffset(R.dimen.item_space);

        // The decoration is added once per created holder rather than in onBindViewHolder, so
        // spacing does not pile up when rows are recycled.
        recyclerView.addItemDecoration(new SpacingItemDecoration(horizontalSpacing, verticalSpacing));

        RecyclerView recyclerView2 = (RecyclerView) view.findViewById(R.id.hashTagChipsRecyclerView);
        Intrinsics.checkNotNullExpressionValue(recyclerView2, "view.hashTagChipsRecyclerView");
        recyclerView2.setLayoutManager(chipsLayoutManager);

        // The holder gets the adapter's context and listener, which onBindViewHolder later passes
        // to the chip adapter.
        return new CategoryViewHolder(context, view, listener);

    }

    @Override
    public int getItemCount() {
        // One row per copied category.
        return this.categories.size();
    }

}
