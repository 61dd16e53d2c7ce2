package com.nortatix.mmydreader.ui.read.rich;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the image gallery for a tapped rich image.
 *
 * <p>An activity implementing {@link RichImagePreview.BrowseHost} handles the request itself;
 * any other activity gets the shared {@link RichImagePreview} for the chapter's images.</p>
 */
public final class RichImageOpener {

    public static final String EXTRA_IMAGE_KEYS = "rich_image_keys";

    private RichImageOpener() {
    }

    public static void open(Context context, RichChapter chapter, RichImageRect rect) {
        if (context == null || chapter == null || rect == null) {
            return;
        }
        Activity activity = resolveActivity(context);
        if (activity == null) {
            return;
        }
        if (activity instanceof RichImagePreview.BrowseHost) {
            ((RichImagePreview.BrowseHost) activity).openRichImages(chapter, rect);
            return;
        }
        // Any page without a browser host still gets the shared viewer:
        // plain single-chapter pager, no navigation session.
        List<RichImageEntry> entries = RichChapterImages.collect(
                chapter, chapter.chapterId);
        // The index is matched by block id, key and position within the freshly collected list;
        // with no match nothing opens.
        int index = RichChapterImages.indexOf(entries, rect.blockId, rect.key, rect.index);
        if (index < 0) {
            return;
        }
        RichImagePreview.show(activity, entries, index);
    }

    /** Lists every image key of a chapter (document order, duplicates kept). */
    static ArrayList<String> collectImageKeys(RichChapter chapter) {
        ArrayList<String> keys = new ArrayList<>();
        for (RichImageSpec image : chapter.imageList) {
            keys.add(image.key);
        }
        return keys;
    }

    /** Unwraps context wrappers until an activity is found. */
    private static Activity resolveActivity(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper && !(current instanceof Activity)) {
            Context base = ((ContextWrapper) current).getBaseContext();
            // A wrapper whose base is itself would loop forever, so it ends the search with no
            // activity.
            if (base == current) {
                return null;
            }
            current = base;
        }
        return current instanceof Activity ? (Activity) current : null;
    }
}
