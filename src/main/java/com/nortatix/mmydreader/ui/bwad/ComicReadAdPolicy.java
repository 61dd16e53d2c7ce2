/*
 * Both overloads allow comic ads only for a non-null comic or chapter, no VIP login, and a
 * can_show_comic_ads value of exactly 1; any other value, 0 included, gives false.
 */
package com.nortatix.mmydreader.ui.bwad;

import com.nortatix.mmydreader.model.BaseBookComic;
import com.nortatix.mmydreader.model.Comic;

public final class ComicReadAdPolicy {
    private ComicReadAdPolicy() {
    }

    public static boolean canShowComicAds(Comic comic, boolean isVipLogin) {
        return comic != null && !isVipLogin && comic.getCan_show_comic_ads() == 1;
    }

    public static boolean canShowComicAds(BaseBookComic chapter, boolean isVipLogin) {
        return chapter != null && !isVipLogin && chapter.getCan_show_comic_ads() == 1;
    }
}
