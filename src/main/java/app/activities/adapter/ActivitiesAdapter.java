/*
 * Shows a paged list of user activities and date separators in a RecyclerView. getItemViewType
 * sorts each entry into an activity row or a separator row, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills it, casting the holder back to the class created for
 * that type. Activity rows get click handlers that forward to the two callback fields, one with
 * the activity and navigator extras, the other with an account slug. The description text depends
 * on the activity's content type and is built by the holder's highlightMatch. getKeyForOrder and
 * getOrderForKey give CacheManager position-based keys.
 */
package app.activities.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.jawab.chat.R;
import app.jawab.chat.database.activities.UserActivityEntity;

import kotlin.jvm.internal.Intrinsics;

import androidx.paging.PagingDataAdapter;

import java.util.Arrays;
import java.util.List;

import unnamed.ConsumingLongClickListener;
import unnamed.ItemClickListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.NoWhenBranchMatchedException;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DiffUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import im.ene.toro.CacheManager;
import kotlin.text.StringsKt;

/**
 * Entries are ListItem values. getItem returns null for a placeholder that Paging hasn't loaded;
 * getItemViewType rejects that with an exception, and onBindViewHolder binds nothing for it.
 */
public final class ActivitiesAdapter extends PagingDataAdapter<ListItem, RecyclerView.ViewHolder> implements CacheManager {
    /**
     * Called on a row tap with the activity and navigator extras. The handler built in
     * onBindViewHolder reads this field when it runs, so assigning a new function also changes
     * rows that are already bound.
     */
    public Function2<? super UserActivityEntity, ? super FragmentNavigator.Extras, Unit> onClickChat;
    /**
     * Receives the slug forwarded by AccountSlugClickHandler, which is wired to the avatar and
     * handed to highlightMatch. Like onClickChat, it is read at call time.
     */
    public Function1<? super String, Unit> openAccount;

    public ActivitiesAdapter(FragmentActivity context, DiffUtil.ItemCallback<ListItem> diffCallback, Function2<? super UserActivityEntity, ? super FragmentNavigator.Extras, Unit> onClickChat, Function1<? super String, Unit> openAccount) {
        // PagingDataAdapter uses diffCallback to compare old and new lists when paging data is
        // submitted, producing item-level change events instead of a full refresh.
        super(diffCallback);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(diffCallback, "diffCallback");
        Intrinsics.checkNotNullParameter(onClickChat, "onClickChat");
        Intrinsics.checkNotNullParameter(openAccount, "openAccount");
        this.onClickChat = onClickChat;
        this.openAccount = openAccount;
    }

    /**
     * Activity items map to 0 and separators to 1, and onCreateViewHolder treats every type other
     * than 0 as a separator. A null item throws UnsupportedOperationException; any other non-null
     * ListItem subtype throws NoWhenBranchMatchedException.
     */
    @Override
    public int getItemViewType(int position) {
        // getItem also reports the access to Paging, which may start loading neighbouring pages,
        // and returns null for an unloaded placeholder.
        ListItem item = getItem(position);
        if (item instanceof ListItem.ActivityItem) {
            return 0;
        }
        if (item instanceof ListItem.SeparatorItem) {
            return 1;
        }
        if (item != null) {
            throw new NoWhenBranchMatchedException();
        }
        throw new UnsupportedOperationException("Unknown view");
    }

    /**
     * The position becomes a key only when it lies past the last item: with 5 items, position 5
     * gives 5 and position 4 gives null, so positions inside the list have no key.
     */
    @Override
    public Object getKeyForOrder(int position) {
        if (position > getItemCount() - 1) {
            return Integer.valueOf(position);
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        if (viewType != 0) {
            // attachToRoot is false because RecyclerView adds the view itself; passing the parent
            // still lets the layout params be generated for it.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_user_activity_time_interval, parent, false);
            Context context = parent.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "parent.context");
            Intrinsics.checkNotNullExpressionValue(view, "view");
            // The context is kept so onBindViewHolder can resolve the separator label from its
            // string resource id.
            return new ContextViewHolder(context, view);
        }
        View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.activities_view, parent, false);
        Context context2 = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "parent.context");
        Intrinsics.checkNotNullExpressionValue(view2, "view");
        // onBindViewHolder casts the holders of activity items to HighlightViewHolder, so the type
        // returned here must stay in step with getItemViewType.
        return new HighlightViewHolder(context2, view2);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder_, int position) {
        String deliveryTime;
        RecyclerView.ViewHolder holder = holder_;
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Items that are neither activities nor separators, including null placeholders, leave the
        // holder as it is.
        ListItem item = getItem(position);
        if (item instanceof ListItem.ActivityItem) {
            HighlightViewHolder viewHolder = (HighlightViewHolder) holder;
            UserActivityEntity activity = ((ListItem.ActivityItem) item).activityItem;
            // Adapts the onClickChat field to the Function2 that ItemClickListener and
            // highlightMatch take; the field is looked up on each call, not captured.
            final class ActivityItemClickHandler extends Lambda implements Function2 {
                @Override
                public Object invoke(Object o, Object o2) {
                    UserActivityEntity item = (UserActivityEntity) o;
                    FragmentNavigator.Extras options = (FragmentNavigator.Extras) o2;
                    Intrinsics.checkNotNullParameter(item, "item");
                    ActivitiesAdapter.this.onClickChat.invoke(item, options);
                    return Unit.INSTANCE;
                }

                public ActivityItemClickHandler(ListItem item, RecyclerView.ViewHolder holder) {
                    super(2);
                }
            }
            ActivityItemClickHandler onActivityItemClick = new ActivityItemClickHandler(item, holder);
            // Same adapter for the account callback: each call passes the slug on to the current
            // openAccount.
            final class AccountSlugClickHandler extends Lambda implements Function1 {
                @Override
                public Object invoke(Object o) {
                    String params = (String) o;
                    Intrinsics.checkNotNullParameter(params, "slug");
                    ActivitiesAdapter.this.openAccount.invoke(params);
                    return Unit.INSTANCE;
                }

                public AccountSlugClickHandler(ListItem item, RecyclerView.ViewHolder holder) {
                    super(1);
                }
            }
            AccountSlugClickHandler openAccountHandler = new AccountSlugClickHandler(item, holder);
            Intrinsics.checkNotNullParameter(activity, "item");
            Intrinsics.checkNotNullParameter(onActivityItemClick, "onActivityItemClick");
            Intrinsics.checkNotNullParameter(openAccountHandler, "openAccount");
            View view = viewHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(view, "itemView");
            // findViewById returns null when the layout lacks the id, so each listener below is
            // set only when its view exists.
            ViewGroup viewGroup = (ConstraintLayout) view.findViewById(R.id.root_activity_item);
            if (viewGroup != null) {
                // The first argument selects ItemClickListener's behaviour. 0 pairs it with the
                // chat handler and then the activity; 1 below takes the activity and then the
                // account handler, in that order.
                viewGroup.setOnClickListener(new ItemClickListener(0, onActivityItemClick, activity));
            }
            View view2 = viewHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(view2, "itemView");
            ViewGroup viewGroup2 = (ConstraintLayout) view2.findViewById(R.id.root_activity_item);
            if (viewGroup2 != null) {
                // Listeners are reset on every bind because holders are recycled. The long-press
                // ones are shared constants, one each for the row, the avatar and the description.
                viewGroup2.setOnLongClickListener(ConsumingLongClickListener.FIRST);
            }
            View view3 = viewHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(view3, "itemView");
            ImageView imageView = (AppCompatImageView) view3.findViewById(R.id.image_view_user_profile_pic);
            if (imageView != null) {
                imageView.setOnClickListener(new ItemClickListener(1, activity, openAccountHandler));
            }
            View view4 = viewHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(view4, "itemView");
            ImageView imageView2 = (AppCompatImageView) view4.findViewById(R.id.image_view_user_profile_pic);
            if (imageView2 != null) {
                imageView2.setOnLongClickListener(ConsumingLongClickListener.SECOND);
            }
            View view5 = viewHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(view5, "itemView");
            TextView textView = (AppCompatTextView) view5.findViewById(R.id.text_view_activity_desc);
            if (textView != null) {
                textView.setOnLongClickListener(ConsumingLongClickListener.THIRD);
            }
            // Null and empty avatars take the placeholder path; anything else, even a string of
            // spaces, is handed to Glide to load.
            if (activity.getAvatar() == null || activity.getAvatar().length() == 0) {
                View view6 = viewHolder.itemView;
                Intrinsics.checkNotNullExpressionValue(view6, "itemView");
                ImageView imageView4 = (AppCompatImageView) view6.findViewById(R.id.image_view_user_profile_pic);
                if (imageView4 != null) {
                    // A load started for the row's earlier activity is cancelled first.
                    Glide.with(imageView4.getContext()).clear(imageView4);
                    // Set after clear, because clearing a request can replace the view's drawable.
                    imageView4.setImageResource(R.drawable.ic_profile_avatar);
                }
            } else {
                View view7 = viewHolder.itemView;
                Intrinsics.checkNotNullExpressionValue(view7, "itemView");
                // circleCrop crops the loaded image to a circle. into() cancels any earlier
                // request on the same view, so a recycled row does not show a previous avatar.
                RequestBuilder requestBuilder = Glide.with(view7.getContext()).load(activity.getAvatar()).apply(new RequestOptions().circleCrop());
                View view8 = viewHolder.itemView;
                Intrinsics.checkNotNullExpressionValue(view8, "itemView");
                requestBuilder.into((AppCompatImageView) view8.findViewById(R.id.image_view_user_profile_pic));
            }
            // Without a delivery timestamp the label is set to an empty string rather than left
            // with a recycled row's text.
            if (activity.getTimeDelivered() != null) {
                View view9 = viewHolder.itemView;
                Context context = view9.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
                Long timeDelivered = activity.getTimeDelivered();
                Intrinsics.checkNotNull(timeDelivered);
                long j = timeDelivered.longValue();
                // Age in whole seconds, truncated, so 1999 ms counts as 1 s. A timestamp in the
                // future makes it negative.
                long difference = (System.currentTimeMillis() - j) / 1000;
                // Ages of 1 s or less, negative ones included, take the one-second label in the
                // else branch.
                if (difference > 1) {
                    // Each band shows either a singular label or a plural template filled with the
                    // truncated count. Example: 10000 s falls in 7200..86399 and fills hours_short
                    // with 10000 / 3600 = 2; 5000 s falls in 3600..7199 and shows one_hour_short.
                    if (2 <= difference && 59 >= difference) {
                        String string = context.getString(R.string.secs_short);
                        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.secs_short)");
                        // Arrays.copyOf copies the one-element argument array, and the template is
                        // filled with the count as a Long.
                        String format = String.format(string, Arrays.copyOf(new Object[]{Long.valueOf(difference)}, 1));
                        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
                        deliveryTime = format;
                    } else if (60 <= difference && 119 >= difference) {
                        String string2 = context.getString(R.string.one_min_short);
                        Intrinsics.checkNotNullExpressionValue(string2, "context.getString(R.string.one_min_short)");
                        deliveryTime = string2;
                    } else if (120 <= difference && 3599 >= difference) {
                        String string3 = context.getString(R.string.mins_short);
                        Intrinsics.checkNotNullExpressionValue(string3, "context.getString(R.string.mins_short)");
                        // Minutes are truncated, so 3599 s shows 59.
                        String format2 = String.format(string3, Arrays.copyOf(new Object[]{Long.valueOf(difference / 60)}, 1));
                        Intrinsics.checkNotNullExpressionValue(format2, "java.lang.String.format(format, *args)");
                        deliveryTime = format2;
                    } else if (3600 <= difference && 7199 >= difference) {
                        String string4 = context.getString(R.string.one_hour_short);
                        Intrinsics.checkNotNullExpressionValue(string4, "context.getString(R.string.one_hour_short)");
                        // one_hour_short covers 3600..7199 s, so 7199 s still reads as one hour.
                        deliveryTime = string4;
                    } else if (7200 <= difference && 86399 >= difference) {
                        String string5 = context.getString(R.string.hours_short);
                        Intrinsics.checkNotNullExpressionValue(string5, "context.getString(R.string.hours_short)");
                        // Hours truncate the same way: 86399 s gives 23.
                        String format3 = String.format(string5, Arrays.copyOf(new Object[]{Long.valueOf(difference / 3600)}, 1));
                        Intrinsics.checkNotNullExpressionValue(format3, "java.lang.String.format(format, *args)");
                        deliveryTime = format3;
                    } else if (86400 <= difference && 172799 >= difference) {
                        // One day lasts up to 172799 s, just under 48 hours.
                        String string6 = context.getString(R.string.one_day_short);
                        Intrinsics.checkNotNullExpressionValue(string6, "context.getString(R.string.one_day_short)");
                        deliveryTime = string6;
                    } else if (172800 <= difference && 604799 >= difference) {
                        String string7 = context.getString(R.string.days_short);
                        Intrinsics.checkNotNullExpressionValue(string7, "context.getString(R.string.days_short)");
                        // Covers 2 up to 6 days, e.g. 500000 / 86400 = 5.
                        String format4 = String.format(string7, Arrays.copyOf(new Object[]{Long.valueOf(difference / (long) 86400)}, 1));
                        Intrinsics.checkNotNullExpressionValue(format4, "java.lang.String.format(format, *args)");
                        deliveryTime = format4;
                    } else if (604800 <= difference && 1209599 >= difference) {
                        String string8 = context.getString(R.string.one_week_short);
                        Intrinsics.checkNotNullExpressionValue(string8, "context.getString(R.string.one_week_short)");
                        deliveryTime = string8;
                    } else if (difference <= 1209599) {
                        deliveryTime = "";
                    } else {
                        // Two weeks or more are shown in whole weeks, e.g. 1300000 / 604800 = 2.
                        String string9 = context.getString(R.string.weeks_short);
                        Intrinsics.checkNotNullExpressionValue(string9, "context.getString(R.string.weeks_short)");
                        String format5 = String.format(string9, Arrays.copyOf(new Object[]{Long.valueOf(difference / (long) 604800)}, 1));
                        Intrinsics.checkNotNullExpressionValue(format5, "java.lang.String.format(format, *args)");
                        deliveryTime = format5;
                    }
                } else {
                    String string10 = context.getString(R.string.one_sec_short);
                    Intrinsics.checkNotNullExpressionValue(string10, "context.getString(R.string.one_sec_short)");
                    deliveryTime = string10;
                }
            } else {
                deliveryTime = "";
            }
            // For names of the form "x@y" only the part after '@' is shown.
            String senderNameInitial = "";
            // A name without '@' is used whole, and a null name leaves the empty string.
            if (!(activity.getSenderName() == null || !StringsKt.contains(activity.getSenderName(), "@", false))) {
                // With several '@' only the text between the first and second is kept: 'a@b@c'
                // gives 'b', and 'a@' gives an empty string because trailing empty parts are kept.
                List parts = StringsKt.split(activity.getSenderName(), new String[]{"@"}, false, 0);
                senderNameInitial = (String) parts.get(1);
            } else if (activity.getSenderName() != null) {
                senderNameInitial = activity.getSenderName();
            }
            // Ensures a non-null value reaches String.format and highlightMatch below.
            if (senderNameInitial == null) {
                senderNameInitial = "";
            }
            View view10 = viewHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(view10, "itemView");
            AppCompatTextView appCompatTextView = (AppCompatTextView) view10.findViewById(R.id.text_view_activity_desc);
            // The description view is required here: a missing id fails this check, while the same
            // lookups above tolerate null.
            Intrinsics.checkNotNullExpressionValue(appCompatTextView, "itemView.text_view_activity_desc");
            // A single movement method is created lazily and shared by every row. new Handler()
            // binds to the looper of the calling thread, which is the main thread during
            // RecyclerView binding.
            if (ActivityLinkMovementMethod.instance == null) {
                (ActivityLinkMovementMethod.instance = new ActivityLinkMovementMethod()).handler = new Handler();
            }
            // Set on every bind so each recycled description view uses the shared instance.
            appCompatTextView.setMovementMethod(ActivityLinkMovementMethod.instance);
            View view11 = viewHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(view11, "itemView");
            AppCompatTextView appCompatTextView2 = (AppCompatTextView) view11.findViewById(R.id.text_view_activity_delivery_time);
            if (appCompatTextView2 != null) {
                appCompatTextView2.setText(deliveryTime);
            }
            View view12 = viewHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(view12, "itemView");
            AppCompatTextView appCompatTextView3 = (AppCompatTextView) view12.findViewById(R.id.text_view_activity_title);
            if (appCompatTextView3 != null) {
                // The title is hidden on every bind and only the notification branch shows it
                // again, so a recycled notification row cannot carry its title into another type.
                appCompatTextView3.setVisibility(View.GONE);
            }
            String contentType = activity.getContentType();
            if (contentType != null) {
                // interaction, reply, mention and follow each fill their own template with the
                // display name and return. notification may fall through with break, and a null or
                // unlisted type goes straight to the message-content path after the switch.
                switch (contentType) {
                    case "interaction":
                        View view13 = viewHolder.itemView;
                        Intrinsics.checkNotNullExpressionValue(view13, "itemView");
                        AppCompatTextView appCompatTextView4 = (AppCompatTextView) view13.findViewById(R.id.text_view_activity_desc);
                        if (appCompatTextView4 != null) {
                            View view14 = viewHolder.itemView;
                            Intrinsics.checkNotNullExpressionValue(view14, "itemView");
                            // The template takes one argument: the display name derived above, not
                            // the full sender name.
                            String string11 = view14.getContext().getString(R.string.user_activity_interaction_desc);
                            Intrinsics.checkNotNullExpressionValue(string11, "itemView.context.getStri…ctivity_interaction_desc)");
                            String format6 = String.format(string11, Arrays.copyOf(new Object[]{senderNameInitial}, 1));
                            Intrinsics.checkNotNullExpressionValue(format6, "java.lang.String.format(format, *args)");
                            View view15 = viewHolder.itemView;
                            Intrinsics.checkNotNullExpressionValue(view15, "itemView");
                            Context context2 = view15.getContext();
                            Intrinsics.checkNotNullExpressionValue(context2, "itemView.context");
                            // highlightMatch gets the finished sentence, the display name, the
                            // activity and both handlers; its result replaces the description
                            // text.
                            appCompatTextView4.setText(viewHolder.highlightMatch(format6, senderNameInitial, activity, onActivityItemClick, openAccountHandler));
                            // Returning here skips the message-content path at the end of the
                            // method.
                            return;
                        } else {
                            return;
                        }
                    case "notification":
                        // The title uses the full sender name, without the '@' trimming applied
                        // for the templates; a null name leaves the title hidden.
                        if (activity.getSenderName() != null) {
                            View view16 = viewHolder.itemView;
                            Intrinsics.checkNotNullExpressionValue(view16, "itemView");
                            AppCompatTextView appCompatTextView5 = (AppCompatTextView) view16.findViewById(R.id.text_view_activity_title);
                            if (appCompatTextView5 != null) {
                                appCompatTextView5.setVisibility(View.VISIBLE);
                            }
                            View view17 = viewHolder.itemView;
                            Intrinsics.checkNotNullExpressionValue(view17, "itemView");
                            AppCompatTextView appCompatTextView6 = (AppCompatTextView) view17.findViewById(R.id.text_view_activity_title);
                            if (appCompatTextView6 != null) {
                                appCompatTextView6.setText(activity.getSenderName());
                            }
                        }
                        View view18 = viewHolder.itemView;
                        Intrinsics.checkNotNullExpressionValue(view18, "itemView");
                        AppCompatTextView appCompatTextView7 = (AppCompatTextView) view18.findViewById(R.id.text_view_activity_desc);
                        // Empty content clears the description and stops. Non-empty content breaks
                        // out to the shared path below, which passes the content to
                        // highlightMatch.
                        if (appCompatTextView7 != null && (activity.getMessageContent() == null || activity.getMessageContent().length() == 0)) {
                            appCompatTextView7.setText("");
                            return;
                        }
                        break;
                    case "reply":
                        View view19 = viewHolder.itemView;
                        Intrinsics.checkNotNullExpressionValue(view19, "itemView");
                        AppCompatTextView appCompatTextView8 = (AppCompatTextView) view19.findViewById(R.id.text_view_activity_desc);
                        if (appCompatTextView8 != null) {
                            View view20 = viewHolder.itemView;
                            Intrinsics.checkNotNullExpressionValue(view20, "itemView");
                            String string12 = view20.getContext().getString(R.string.user_activity_reply_desc);
                            Intrinsics.checkNotNullExpressionValue(string12, "itemView.context.getStri…user_activity_reply_desc)");
                            // Same pattern as interaction, with the reply template.
                            String format7 = String.format(string12, Arrays.copyOf(new Object[]{senderNameInitial}, 1));
                            Intrinsics.checkNotNullExpressionValue(format7, "java.lang.String.format(format, *args)");
                            View view21 = viewHolder.itemView;
                            Intrinsics.checkNotNullExpressionValue(view21, "itemView");
                            Context context3 = view21.getContext();
                            Intrinsics.checkNotNullExpressionValue(context3, "itemView.context");
                            appCompatTextView8.setText(viewHolder.highlightMatch(format7, senderNameInitial, activity, onActivityItemClick, openAccountHandler));
                            return;
                        } else {
                            return;
                        }
                    case "mention":
                        View view28 = viewHolder.itemView;
                        Intrinsics.checkNotNullExpressionValue(view28, "itemView");
                        AppCompatTextView appCompatTextView11 = (AppCompatTextView) view28.findViewById(R.id.text_view_activity_desc);
                        if (appCompatTextView11 != null) {
                            View view29 = viewHolder.itemView;
                            Intrinsics.checkNotNullExpressionValue(view29, "itemView");
                            String string15 = view29.getContext().getString(R.string.user_activity_mention_desc);
                            Intrinsics.checkNotNullExpressionValue(string15, "itemView.context.getStri…er_activity_mention_desc)");
                            // Mention template, filled with the same display name and handlers.
                            String format10 = String.format(string15, Arrays.copyOf(new Object[]{senderNameInitial}, 1));
                            Intrinsics.checkNotNullExpressionValue(format10, "java.lang.String.format(format, *args)");
                            View view30 = viewHolder.itemView;
                            Intrinsics.checkNotNullExpressionValue(view30, "itemView");
                            Context context6 = view30.getContext();
                            Intrinsics.checkNotNullExpressionValue(context6, "itemView.context");
                            appCompatTextView11.setText(viewHolder.highlightMatch(format10, senderNameInitial, activity, onActivityItemClick, openAccountHandler));
                            return;
                        } else {
                            return;
                        }
                    case "follow":
                        View view31 = viewHolder.itemView;
                        Intrinsics.checkNotNullExpressionValue(view31, "itemView");
                        AppCompatTextView appCompatTextView12 = (AppCompatTextView) view31.findViewById(R.id.text_view_activity_desc);
                        if (appCompatTextView12 != null) {
                            View view32 = viewHolder.itemView;
                            Intrinsics.checkNotNullExpressionValue(view32, "itemView");
                            String string16 = view32.getContext().getString(R.string.user_activity_follow_desc);
                            Intrinsics.checkNotNullExpressionValue(string16, "itemView.context.getStri…ser_activity_follow_desc)");
                            // Follow template, filled the same way.
                            String format11 = String.format(string16, Arrays.copyOf(new Object[]{senderNameInitial}, 1));
                            Intrinsics.checkNotNullExpressionValue(format11, "java.lang.String.format(format, *args)");
                            View view33 = viewHolder.itemView;
                            Intrinsics.checkNotNullExpressionValue(view33, "itemView");
                            Context context7 = view33.getContext();
                            Intrinsics.checkNotNullExpressionValue(context7, "itemView.context");
                            appCompatTextView12.setText(viewHolder.highlightMatch(format11, senderNameInitial, activity, onActivityItemClick, openAccountHandler));
                            return;
                        } else {
                            return;
                        }
                }
            }
            // Reached for notifications with content, for a null content type and for any type not
            // listed in the switch.
            View view34 = viewHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(view34, "itemView");
            AppCompatTextView appCompatTextView13 = (AppCompatTextView) view34.findViewById(R.id.text_view_activity_desc);
            // A layout without the description view keeps the delivery time and title set above
            // but shows no description.
            if (appCompatTextView13 == null) {
                return;
            }
            if (activity.getMessageContent() == null || activity.getMessageContent().length() == 0) {
                // Set explicitly so a recycled row does not keep an earlier description.
                appCompatTextView13.setText("");
                return;
            }
            String messageContent = activity.getMessageContent();
            Intrinsics.checkNotNull(messageContent);
            View view35 = viewHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(view35, "itemView");
            Context context8 = view35.getContext();
            Intrinsics.checkNotNullExpressionValue(context8, "itemView.context");
            // The content is passed with an empty name, since it is not built around the sender.
            appCompatTextView13.setText(viewHolder.highlightMatch(messageContent, "", activity, onActivityItemClick, openAccountHandler));
        } else if (item instanceof ListItem.SeparatorItem) {
            // Separator items always get a ContextViewHolder, because their view type is 1.
            ContextViewHolder viewHolder2 = (ContextViewHolder) holder;
            // resDate is a string resource id, and its text becomes the separator label.
            int resDate = ((ListItem.SeparatorItem) item).resDate;
            View view36 = viewHolder2.itemView;
            Intrinsics.checkNotNullExpressionValue(view36, "itemView");
            // Unlike the optional lookups for activity rows, this one is checked and fails at once
            // if the id is missing.
            View findViewById = view36.findViewById(R.id.text_view_activity_time_interval);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.text_view_activity_time_interval");
            ((AppCompatTextView) findViewById).setText(viewHolder2.context.getString(resDate));
        }
    }

    /**
     * Inverse of getKeyForOrder: positional keys give their position back; other keys have none.
     */
    @Override
    public Integer getOrderForKey(Object key) {
        return key instanceof Integer ? (Integer) key : null;
    }
}
