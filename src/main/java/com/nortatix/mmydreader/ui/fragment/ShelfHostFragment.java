/*
 * Hosts the book, comic and audio shelves as child fragments in one frame and shows one at a time.
 * initView first looks for a child under the tag "shelf" plus its index, which the child fragment
 * manager keeps when the host is re-created, and adds only the missing ones. It then commits and
 * shows the first shelf. Each tab click calls show with its index, which hides the other shelves
 * and colours only the chosen tab's label.
 */
package com.nortatix.mmydreader.ui.fragment;

import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseFragment;
import com.nortatix.mmydreader.ui.utils.ColorsUtil;

/**
 * The shelf tab: the book, comic and audio shelves (ShelfFragment with productType 0, 1, 2), one
 * shown at a time, switched by the row of three tabs at its top.
 */
public class ShelfHostFragment extends BaseFragment {
    /**
     * Tab ids in productType order: the index of each id is the productType of the shelf it shows,
     * and the array length sets how many shelves exist.
     */
    private static final int[] TABS = {R.id.fragment_shelf_host_book, R.id.fragment_shelf_host_comic, R.id.fragment_shelf_host_audio};
    private final ShelfFragment[] shelves = new ShelfFragment[TABS.length];
    private int topHeight;

    public ShelfHostFragment() {
    }

    /** topHeight: the space left above the tabs for the status bar. */
    public ShelfHostFragment(int topHeight) {
        this.topHeight = topHeight;
    }

    @Override
    public int initContentView() {
        hasContentView = true;
        return R.layout.fragment_shelf_host;
    }

    @Override
    public void initView() {
        // Padding the root by topHeight pushes the tabs below the status bar; it stays 0 when the
        // no-argument constructor was used.
        rootView.setPadding(0, topHeight, 0, 0);
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < TABS.length; i++) {
            // Reusing a shelf found by tag keeps a second copy from being added when the host's
            // view is rebuilt.
            shelves[i] = (ShelfFragment) manager.findFragmentByTag("shelf" + i);
            if (shelves[i] == null) {
                shelves[i] = new ShelfFragment(i, 0);
                transaction.add(R.id.fragment_shelf_host_frame, shelves[i], "shelf" + i);
            }
            // i changes in the loop, so the lambda needs this effectively final copy of this tab's
            // index.
            int productType = i;
            rootView.findViewById(TABS[i]).setOnClickListener(v -> show(productType));
        }
        // commitNow runs the adds at once, so the show call below finds every shelf already
        // attached.
        transaction.commitNow();
        show(0);
    }

    /** Shows the shelf of productType and marks its tab. */
    public void show(int productType) {
        // Must run after initView has filled shelves, since every entry is shown or hidden here.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < TABS.length; i++) {
            if (i == productType) {
                transaction.show(shelves[i]);
            } else {
                transaction.hide(shelves[i]);
            }
            ((TextView) rootView.findViewById(TABS[i])).setTextColor(i == productType
                    ? ContextCompat.getColor(context, R.color.main_color) : ColorsUtil.getFontWhiteOrBlackColor(context));
        }
        transaction.commitNow();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initInfo(String response) {
    }
}
