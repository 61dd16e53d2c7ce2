/*
 * Online shelf page whose announcements and recommendations may arrive under either of two field
 * names.
 */
package com.nortatix.mmydreader.model;

import java.util.List;

//在线 + 通用
public class ShelfOnlinePageBean {

    public ShelfOnlinePageList list;  //书架列表数据

    public List<Announce> announce; //公告

    public List<BaseBookComic> recommend; // 推荐书籍

    public List<Announce> announcement; //公告

    public List<BaseBookComic> recommend_list; // 推荐书籍

    /**
     * Uses announcement when it is set and falls back to announce otherwise. A non-null but empty
     * announcement list still wins.
     */
    public List<Announce> getAnnouncement(){
        return announcement == null ? announce : announcement;
    }

    /**
     * Follows the same rule: recommend_list unless it is null, else recommend.
     */
    public List<BaseBookComic> getRecommendList(){
        return recommend_list == null ? recommend : recommend_list;
    }

    public static class ShelfOnlinePageList extends PublicPage{
        public List<ShelfCollectOnlineBeen> list;

    }
}
