/*
 * A full-screen black dialog pages through chapter images in a ViewPager2, with one zoomable
 * PhotoView per page loaded by Glide. The static show() opens at most one preview per host window
 * by tagging the host's decor view, asks a Host to pause its work, and watches the host's
 * lifecycle. Selecting a page at either end of the list asks a BrowseHost for adjacent images,
 * which are merged into the browser state and the adapter. Every close path ends in release(),
 * which runs once: it clears image loads, removes the tag and the observer, may report the last
 * image viewed, and runs the resume callback.
 */
package com.nortatix.mmydreader.ui.read.rich;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.chrisbanes.photoview.PhotoView;
import com.nortatix.mmydreader.R;

import java.util.List;

public final class RichImagePreview extends Dialog implements LifecycleObserver {
    // Implemented by the reader Activity; returns a callback that resumes its paused work.
    public interface Host {
        Runnable pauseForImagePreview();
    }

    /**
     * Hosts that can supply more images; loaded results are posted back onto the pager before use,
     * so the load callback does not have to run on the main thread.
     */
    public interface BrowseHost extends Host {
        void openRichImages(RichChapter chapter, RichImageRect rect);

        void loadAdjacentRichImages(RichImageEntry edge, boolean forward, LoadCallback callback);

        /**
         * Called on close only when the user paged away from the starting image and the close was
         * not caused by the host stopping.
         */
        void onRichImagePreviewClosed(RichImageEntry entry);
    }

    public interface LoadCallback {
        void onLoaded(List<RichImageEntry> entries);
    }

    private final Activity reader;
    final ViewPager2 pager;
    private TextView indicator;
    private RecyclerView.Adapter<ImageHolder> adapter;
    private final RichImageBrowserState state;
    /**
     * Set when the host stops, so closing then does not notify the BrowseHost.
     */
    private boolean suppressCloseNavigation;
    /**
     * release() can be reached from both dismiss() and the dismiss listener, so this keeps it to
     * one run and makes late load results a no-op.
     */
    private boolean released;
    /**
     * True while the pager is moved after a backward insert, so the page selection this causes
     * does not start another load before the posted task clears it.
     */
    private boolean suppressEdgeLoad;
    /**
     * Callback from Host.pauseForImagePreview, run at most once in release().
     */
    private Runnable resume;

    private RichImagePreview(Activity host, List<RichImageEntry> images, int index) {
        super(host, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        reader = host;
        state = new RichImageBrowserState(images, index);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rich_image_preview);
        Window window = getWindow();
        // Paint the complete window black.
        window.setBackgroundDrawable(new ColorDrawable(host.getResources().getColor(R.color.black)));
        // No dimming and no window animation; -1 is MATCH_PARENT, so the window fills the screen.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setWindowAnimations(0);
        window.setLayout(-1, -1);
        // Copies the reader's system UI flags so bars hidden in the reader stay hidden over the
        // preview.
        window.getDecorView().setSystemUiVisibility(host.getWindow().getDecorView().getSystemUiVisibility());

        pager = findViewById(R.id.rich_image_preview_pager);
        indicator = findViewById(R.id.rich_image_preview_index);
        adapter = new RecyclerView.Adapter<ImageHolder>() {
            @Override
            @NonNull
            public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ImageHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_lookbigimage_img, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
                RichImageSpec image = state.entry(position).image;
                // Holders are reused, so zoom left over from an earlier image is reset before
                // binding.
                holder.photo.setScale(1f, false);
                holder.photo.setContentDescription(TextUtils.isEmpty(image.caption) ? "章节插图" : image.caption);
                // An empty listener takes the place of PhotoView's default double-tap handling.
                holder.photo.setOnDoubleTapListener(new GestureDetector.SimpleOnGestureListener() { });
                holder.photo.setOnTouchListener(new CloseOnTap(host, RichImagePreview.this::closePreview));
                // A missing URL still goes through Glide so the error image is shown.
                String url = image.url;
                Glide.with(host)
                        .load(new RichImageLoader.KeyedGlideUrl(url != null && !url.isEmpty() ? image.url
                                : "https://invalid.local/", image.key))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .fitCenter()
                        .error(R.mipmap.no_data)
                        .into(holder.photo);
            }

            @Override
            public int getItemCount() {
                return state.size();
            }

            @Override
            public void onViewRecycled(@NonNull ImageHolder holder) {
                // Clearing the request keeps a recycled page from showing a late result for its
                // previous image.
                Glide.with(host).clear(holder.photo);
            }
        };
        pager.setAdapter(adapter);
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                handlePageSelected(position);
            }
        });
        // The page callback is already registered, so this jump also goes through
        // handlePageSelected.
        pager.setCurrentItem(state.startIndex(), false);
        updateIndicator();
        indicator.setOnClickListener(v -> closePreview());
        // super.dismiss() also fires this listener; the released flag keeps the second release()
        // call harmless.
        setOnDismissListener(d -> release());
        // Posted so the first edge check runs after the pager is set up rather than during
        // construction.
        pager.post(this::loadMoreIfNeeded);
    }

    /**
     * A null insert means nothing was added. Items inserted backward go before the current page
     * and shift its position, so the pager is set to the state's current index without animation
     * and edge loading waits for the posted task.
     */
    private void applyLoaded(boolean forward, List<RichImageEntry> loaded) {
        if (released) return;
        RichImageBrowserState.Insert inserted = state.finishLoad(forward, loaded);
        if (inserted == null) return;
        adapter.notifyItemRangeInserted(inserted.position, inserted.count);
        if (!forward) {
            suppressEdgeLoad = true;
            pager.setCurrentItem(state.currentIndex(), false);
            pager.post(() -> {
                suppressEdgeLoad = false;
                loadMoreIfNeeded();
            });
        }
        updateIndicator();
    }

    /**
     * Loads run only for a BrowseHost, only when state.beginLoad accepts the direction, and only
     * when there is an edge entry to load from.
     */
    private void loadMore(boolean forward) {
        if (released || !(reader instanceof BrowseHost) || !state.beginLoad(forward)) return;
        RichImageEntry edge = state.edge(forward);
        if (edge == null) return;
        ((BrowseHost) reader).loadAdjacentRichImages(edge, forward, loaded -> {
            if (pager == null) return;
            // Posting moves applyLoaded onto the pager's thread; applyLoaded itself ignores
            // results that arrive after release.
            pager.post(() -> applyLoaded(forward, loaded));
        });
    }

    /**
     * Both ends are checked separately, so a short list can request both directions at once.
     */
    private void loadMoreIfNeeded() {
        if (released || !(reader instanceof BrowseHost)) return;
        if (state.isAtForwardEdge()) loadMore(true);
        if (state.isAtBackwardEdge()) loadMore(false);
    }

    private void release() {
        if (released) return;
        released = true;
        // The current entry and the moved flag are read before the adapter is removed.
        RichImageEntry entry = state.currentEntry();
        boolean movedFromStart = state.movedFromStart();
        // ViewPager2 keeps its pages in an internal RecyclerView at child 0; each attached page
        // has its Glide request cleared.
        View child = pager.getChildAt(0);
        if (child instanceof RecyclerView) {
            RecyclerView recycler = (RecyclerView) child;
            for (int i = 0; i < recycler.getChildCount(); i++) {
                PhotoView photo = recycler.getChildAt(i).findViewById(R.id.item_lookbigimage_img);
                if (photo != null) Glide.with(reader).clear(photo);
            }
        }
        pager.setAdapter(null);
        // Removing the tag lets show() open a new preview later.
        reader.getWindow().getDecorView().setTag(R.id.rich_image_preview, null);
        if (reader instanceof LifecycleOwner) {
            ((LifecycleOwner) reader).getLifecycle().removeObserver(this);
        }
        // The finally block still resumes the host when the close notification throws.
        try {
            if (movedFromStart && !suppressCloseNavigation && reader instanceof BrowseHost) {
                ((BrowseHost) reader).onRichImagePreviewClosed(entry);
            }
        } finally {
            Runnable callback = resume;
            // Nulled before running so the callback can fire only once.
            resume = null;
            // Resume the host's paused work unless the host is going away.
            if (callback != null && !reader.isFinishing() && !reader.isDestroyed()) {
                callback.run();
            }
        }
    }

    public static void show(Activity host, List<RichImageEntry> images, int index) {
        // A finishing or destroyed host, no images, or a preview already open leaves things
        // unchanged.
        if (host.isFinishing() || host.isDestroyed() || images == null || images.isEmpty()) return;
        View rootView = host.getWindow().getDecorView();
        if (rootView.getTag(R.id.rich_image_preview) instanceof RichImagePreview) return;
        RichImagePreview preview = new RichImagePreview(host, images, index);
        // Tagged before showing so a second call made meanwhile returns early.
        rootView.setTag(R.id.rich_image_preview, preview);
        preview.show();
        // The host is paused only after the dialog is shown; the returned callback undoes the
        // pause in release().
        if (host instanceof Host) preview.resume = ((Host) host).pauseForImagePreview();
        if (host instanceof LifecycleOwner) {
            ((LifecycleOwner) host).getLifecycle().addObserver(preview);
        }
    }

    private void updateIndicator() {
        if (indicator != null && state.size() > 0) {
            // One-based for display: current index 2 of 7 images shows "3/7".
            indicator.setText((state.currentIndex() + 1) + "/" + state.size());
        }
    }

    public void closePreview() {
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        release();
    }

    void handlePageSelected(int position) {
        state.setCurrentIndex(position);
        updateIndicator();
        if (!suppressEdgeLoad) loadMoreIfNeeded();
    }

    /**
     * When the reader stops, the preview closes without resuming the host or reporting the closing
     * image.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void readerStopped() {
        resume = null;
        suppressCloseNavigation = true;
        dismiss();
    }

    private static final class ImageHolder extends RecyclerView.ViewHolder {
        final PhotoView photo;

        ImageHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.item_lookbigimage_img);
        }
    }

    /**
     * Passes touches to PhotoView's attacher for pan and zoom, and closes the preview on a
     * single-finger tap that stays within the touch slop.
     */
    static final class CloseOnTap implements View.OnTouchListener {
        private final Runnable close;
        private final int slop;
        private float downX;
        private float downY;
        private boolean moved;
        private boolean pinched;

        CloseOnTap(Activity host, Runnable close) {
            // Slop in pixels for this device; smaller moves still count as a tap.
            slop = ViewConfiguration.get(host).getScaledTouchSlop();
            this.close = close;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Let PhotoView handle pan and zoom first; only a plain tap without movement or a
            // second pointer closes the preview.
            boolean photo = v instanceof PhotoView;
            if (photo) {
                PhotoView pager = (PhotoView) v;
                // pinched starts false on each new gesture and stays true from the first extra
                // pointer until up or cancel.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) pinched = false;
                pinched |= event.getPointerCount() > 1
                        || event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN;
                // While pinching, the parent pager may not take over the gesture, so a pinch is
                // not turned into a page swipe.
                pager.setAllowParentInterceptOnEdge(!pinched);
                if (pinched && v.getParent() != null) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP
                        || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    // On release, a scale outside the allowed range is snapped back about the
                    // image's centre: scale 0.5 with a minimum of 1 gives factor 2; scale > 0
                    // guards the division.
                    float scale = pager.getScale();
                    float clamped = Math.max(pager.getMinimumScale(),
                            Math.min(pager.getMaximumScale(), scale));
                    if (scale != clamped && scale > 0f) {
                        RectF bounds = pager.getDisplayRect();
                        if (bounds != null) {
                            Matrix matrix = new Matrix();
                            pager.getAttacher().getSuppMatrix(matrix);
                            float factor = clamped / scale;
                            matrix.postScale(factor, factor,
                                    bounds.centerX(), bounds.centerY());
                            pager.setDisplayMatrix(matrix);
                        }
                    }
                }
                // The attacher receives every event, after the adjustments above.
                pager.getAttacher().onTouch(v, event);
                if (event.getActionMasked() == MotionEvent.ACTION_UP
                        || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    pinched = false;
                    pager.setAllowParentInterceptOnEdge(true);
                }
            }

            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    moved = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Becomes true once either axis passes the slop; with slop 8, a 10-pixel move
                    // in x counts, and it stays true until the next down.
                    moved |= Math.abs(event.getX() - downX) > slop
                            || Math.abs(event.getY() - downY) > slop;
                    break;
                // A second finger or a cancelled gesture cannot end as a tap.
                case MotionEvent.ACTION_POINTER_DOWN:
                case MotionEvent.ACTION_CANCEL:
                    moved = true;
                    break;
                case MotionEvent.ACTION_UP:
                    if (!moved) {
                        close.run();
                        return true;
                    }
                    break;
                default:
                    break;
            }
            // Returns true for PhotoView, whose attacher has consumed the event, and false for
            // other views so they handle it normally.
            return photo;
        }
    }
}
