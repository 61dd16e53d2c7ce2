/*
 * Holds a user's level and point figures plus a list of ConditionBean entries, each with a key, an
 * int status and a title. Each field is set and read only through its matching setter and getter.
 * These store and return values unchanged, with no checks and nothing derived. The outer class and
 * ConditionBean are both Serializable, so their default serialized form follows the field names
 * and types, and renaming a field changes it.
 */
package com.nortatix.mmydreader.model;

import java.io.Serializable;
import java.util.List;

public class UserLevelInfo   implements Serializable {

    /**
     * Not computed from current_points or next_level_points; whatever was last set is returned,
     * even if it no longer matches those two.
     */
    private int diff_points;
    private int current_level;
    private int current_points;
    private int next_level;
    private int next_level_points;
    private int updated_at;
    private String level_tips;
    /**
     * Null until setConditions is called. Serializing this object also writes this list, so the
     * list implementation and its elements must be Serializable.
     */
    private List<ConditionBean> conditions;

    /**
     * Returns the stored reference itself, so changes a caller makes to the list show up in this
     * object.
     */
    public List<ConditionBean> getConditions() {
        return conditions;
    }

    public int getCurrent_level() {
        return current_level;
    }

    public int getCurrent_points() {
        return current_points;
    }

    public int getDiff_points() {
        return diff_points;
    }

    public String getLevel_tips() {
        return level_tips;
    }

    public int getNext_level() {
        return next_level;
    }

    public int getNext_level_points() {
        return next_level_points;
    }

    public int getUpdated_at() {
        return updated_at;
    }

    public void setConditions(List<ConditionBean> conditions) {
        this.conditions = conditions;
    }

    public void setCurrent_level(int current_level) {
        this.current_level = current_level;
    }

    public void setCurrent_points(int current_points) {
        this.current_points = current_points;
    }

    public void setDiff_points(int diff_points) {
        this.diff_points = diff_points;
    }

    public void setLevel_tips(String level_tips) {
        this.level_tips = level_tips;
    }

    public void setNext_level(int next_level) {
        this.next_level = next_level;
    }

    public void setNext_level_points(int next_level_points) {
        this.next_level_points = next_level_points;
    }

    public void setUpdated_at(int updated_at) {
        this.updated_at = updated_at;
    }


    public static class ConditionBean implements Serializable {

        private String key;
        private int status;
        private String title;

        public String getKey() {
            return key;
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
