// Stand-in for ScrollGalleryView (com.veinhorn.scrollgalleryview, not served by any registry): a
// swipeable gallery on a ViewPager (the HackyViewPager child, or one it adds), one image page per
// added item, filled by the item's MediaLoader. Pages are plain image views, so the fragment manager
// is not needed; there is no thumbnail strip (the callers hide it) and no pinch zoom.
package com.veinhorn.scrollgalleryview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class ScrollGalleryView extends LinearLayout {

    private final List<MediaInfo> media = new ArrayList<>();
    private ViewPager viewPager;

    private final PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return media.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView page = new ImageView(container.getContext());
            page.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(page, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            media.get(position).loader.loadMedia(container.getContext(), page, () -> { });
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };

    public ScrollGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public ScrollGalleryView setThumbnailSize(int thumbnailSize) {
        return this;
    }

    public ScrollGalleryView setZoom(boolean zoomEnabled) {
        return this;
    }

    public ScrollGalleryView withHiddenThumbnails(boolean hidden) {
        return this;
    }

    /** Attaches the pages to the pager. */
    public ScrollGalleryView setFragmentManager(FragmentManager fragmentManager) {
        getViewPager().setAdapter(pagerAdapter);
        return this;
    }

    public ScrollGalleryView addMedia(MediaInfo mediaInfo) {
        media.add(mediaInfo);
        pagerAdapter.notifyDataSetChanged();
        return this;
    }

    public ViewPager getViewPager() {
        if (viewPager == null) {
            for (int i = 0; i < getChildCount() && viewPager == null; i++) {
                if (getChildAt(i) instanceof ViewPager) viewPager = (ViewPager) getChildAt(i);
            }
            if (viewPager == null) {
                viewPager = new HackyViewPager(getContext(), null);
                addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
        return viewPager;
    }

    public void setCurrentItem(int position) {
        getViewPager().setCurrentItem(position, false);
    }
}
