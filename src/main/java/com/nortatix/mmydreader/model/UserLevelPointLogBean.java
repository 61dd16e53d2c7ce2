/*
 * Holds one page of point log records: page number, page size, an int flag read through
 * getHas_more, a current point total, a note and a list of ItemBean records. Accessors copy values
 * in and out with no validation. Nothing here ties page or page_size to the length of the list.
 */
package com.nortatix.mmydreader.model;

import java.io.Serializable;
import java.util.List;

public class UserLevelPointLogBean  implements Serializable {

    private int page_size;
    private int current_points;
    private int page;
    /**
     * Kept as an int rather than a boolean, so the meaning of each value is left to the code that
     * reads it.
     */
    private int has_more;
    private String note;
    /**
     * Null until setList is called; getList hands back this same list, not a copy.
     */
    private List<ItemBean> list;

    public int getCurrent_points() {
        return current_points;
    }

    public int getHas_more() {
        return has_more;
    }

    public List<ItemBean> getList() {
        return list;
    }

    public String getNote() {
        return note;
    }

    public int getPage() {
        return page;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setCurrent_points(int current_points) {
        this.current_points = current_points;
    }

    public void setHas_more(int has_more) {
        this.has_more = has_more;
    }

    public void setList(List<ItemBean> list) {
        this.list = list;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }


    /**
     * Static nested, so it can be created without an outer instance. It is Serializable, so its
     * instances can be written along with the enclosing page.
     */
    public static class ItemBean implements Serializable {

        private int id;
        private String title;
        private String desc;
        /**
         * Plain int with no sign check, so negative values pass through unchanged.
         */
        private int points;
        private int created_at;
        private String source_type;

        public int getCreated_at() {
            return created_at;
        }

        public String getDesc() {
            return desc;
        }

        public int getId() {
            return id;
        }

        public int getPoints() {
            return points;
        }

        public String getSource_type() {
            return source_type;
        }

        public String getTitle() {
            return title;
        }

        public void setCreated_at(int created_at) {
            this.created_at = created_at;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPoints(int points) {
            this.points = points;
        }

        public void setSource_type(String source_type) {
            this.source_type = source_type;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
