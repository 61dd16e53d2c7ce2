/*
 * Announcement data compared by value. Two announces are equal when action, title and content all
 * match, with two null strings counting as equal. hashCode uses the same three fields, so equal
 * announces behave alike in sets and as map keys.
 */
package com.nortatix.mmydreader.model;

import java.util.Objects;

public class Announce {
    public String title;
    public String content;
    public int action;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getAction() {
        return action;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Announce)) return false;
        Announce a = (Announce) o;
        return action == a.action && Objects.equals(title, a.title) && Objects.equals(content, a.content);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, content, action);
    }
}
