/*
 * RecyclerView adapter that shows a list of image URL strings as preview tiles. onCreateViewHolder
 * inflates image_preview_post into an ImageViewHolder. onBindViewHolder loads the URL with Glide
 * and wires two listeners per tile. ImageClickListener reports the URL through onImageClick.
 * RemoveImageClickListener deletes the entry from items and reports through onListEmpty whether
 * the list is now empty.
 */
package app.jawab.chat.ui.community.posting.images;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.jawab.chat.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import com.bumptech.glide.Glide;

public final class ImagePreviewAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Backing list of URLs, read by position in getItemCount and binding. Code that changes it
     * must notify the adapter so the rows match.
     */
    public ArrayList<String> items = new ArrayList<>();
    public Function1<? super String, Unit> onImageClick;
    public Function2<? super String, ? super Integer, Unit> onImageEdit;
    public Function1<? super Boolean, Unit> onListEmpty;

    public ImagePreviewAdapter(Context context, Function1<? super String, Unit> openImage, Function2<? super String, ? super Integer, Unit> openImageEditor, Function1<? super Boolean, Unit> listEmpty) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(openImage, "openImage");
        Intrinsics.checkNotNullParameter(openImageEditor, "openImageEditor");
        Intrinsics.checkNotNullParameter(listEmpty, "listEmpty");
        this.context = context;
        this.onImageClick = openImage;
        this.onImageEdit = openImageEditor;
        this.onListEmpty = listEmpty;
    }

    /**
     * Inner class, so each holder reaches its adapter's context, items and callbacks through the
     * adapter field.
     */
    public final class ImageViewHolder extends RecyclerView.ViewHolder {
        public final ImagePreviewAdapter adapter;
        public AppCompatImageView imagePreview;
        public View rootView;
        public AppCompatImageView removeButton;

        public ImageViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "v");
            this.adapter = ImagePreviewAdapter.this;
            this.rootView = view;
            // Views are looked up once per holder and reused across binds.
            this.imagePreview = (AppCompatImageView) view.findViewById(R.id.imgPreview);
            this.removeButton = (AppCompatImageView) this.rootView.findViewById(R.id.button_remove);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
        Intrinsics.checkNotNullParameter(imageViewHolder, "holder");
        Object obj = this.items.get(i);
        Intrinsics.checkNotNullExpressionValue(obj, "listItems[position]");
        String str = (String) obj;
        Intrinsics.checkNotNullParameter(str, "url");
        Glide.with(imageViewHolder.adapter.context).asDrawable().load(str).into(imageViewHolder.imagePreview);
        // Listeners are replaced on every bind, so a recycled holder does not keep the previous
        // URL's click handler.
        imageViewHolder.removeButton.setOnClickListener(new RemoveImageClickListener(imageViewHolder));
        imageViewHolder.imagePreview.setOnClickListener(new ImageClickListener(imageViewHolder, str));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because RecyclerView adds the item view to the parent itself; the
        // parent is passed only for its layout params.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.image_preview_post, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflatedView");
        return new ImageViewHolder(inflate);
    }
}
