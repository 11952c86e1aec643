package app.jawab.chat.ui.community.posting.images;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.jawab.chat.R;

import g0.s;
import g0.y.b.l;
import g0.y.b.p;
import g0.y.c.k;

import java.util.ArrayList;

/**
 * Shows image URLs from items in list order. Removal and the empty-list callback happen in
 * RemoveImageClickListener.
 */
public final class ImagePreviewAdapter extends RecyclerView.e {
    public final Context context;
    /**
     * This list is public and mutable. Any outside change must be followed by a matching adapter
     * notification.
     */
    public ArrayList<String> items = new ArrayList<>();
    public l<? super String, s> onImageClick;
    public p<? super String, ? super Integer, s> onImageEdit;
    public l<? super Boolean, s> onListEmpty;

    public ImagePreviewAdapter(Context context, l<? super String, s> openImage, p<? super String, ? super Integer, s> openImageEditor, l<? super Boolean, s> listEmpty) {
        k.e(context, "context");
        k.e(openImage, "openImage");
        k.e(openImageEditor, "openImageEditor");
        k.e(listEmpty, "listEmpty");
        this.context = context;
        this.onImageClick = openImage;
        this.onImageEdit = openImageEditor;
        this.onListEmpty = listEmpty;
    }

    public final class ImageViewHolder extends RecyclerView.b0 {
        public final ImagePreviewAdapter adapter;
        public AppCompatImageView imagePreview;
        public View rootView;
        public AppCompatImageView removeButton;

        public ImageViewHolder(View view) {
            super(view);
            k.e(view, "v");
            this.adapter = ImagePreviewAdapter.this;
            this.rootView = view;
            // Child views are looked up once per holder, not on every bind.
            this.imagePreview = (AppCompatImageView) view.findViewById(R.id.imgPreview);
            this.removeButton = (AppCompatImageView) this.rootView.findViewById(R.id.button_remove);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.b0 holder, int i) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
        k.e(imageViewHolder, "holder");
        Object obj = this.items.get(i);
        k.d(obj, "listItems[position]");
        String str = (String) obj;
        k.e(str, "url");
        // Loads the URL into the preview using the adapter's context.
        p0.d.a.b.e(imageViewHolder.adapter.context).k().L(str).J(imageViewHolder.imagePreview);
        // Listeners are recreated on each bind, so a recycled holder never keeps the previous
        // item's URL.
        imageViewHolder.removeButton.setOnClickListener(new RemoveImageClickListener(imageViewHolder));
        imageViewHolder.imagePreview.setOnClickListener(new ImageClickListener(imageViewHolder, str));
    }

    @Override
    public RecyclerView.b0 onCreateViewHolder(ViewGroup viewGroup, int i) {
        k.e(viewGroup, "parent");
        // attachToRoot is false because RecyclerView adds the item view itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.image_preview_post, viewGroup, false);
        k.d(inflate, "inflatedView");
        return new ImageViewHolder(inflate);
    }
}
