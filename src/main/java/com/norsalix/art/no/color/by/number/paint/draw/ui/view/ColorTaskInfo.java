/*
 * Holds the state of one coloring task as a mutable, serializable bean: a list of ListItem
 * entries, four Boolean flags, a position and several strings. Every field is public, so callers
 * may write fields directly as well as through the setters, which store values with no checks or
 * copying. legacyName and cover can be set but are read only by toString.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import java.io.Serializable;
import java.util.List;

public class ColorTaskInfo implements Serializable {
    /**
     * Java serialization writes this list along with the object, so when it is non-null its
     * elements must be serializable too.
     */
    public List<ListItem> items;
    /**
     * The flags are boxed, so a setter given null stores null, and unboxing that value in a
     * condition throws NullPointerException.
     */
    public Boolean selected = false;
    public Boolean favorite = false;
    public Boolean visible = true;
    public Boolean locked = false;
    /**
     * Starts at -1 and keeps that value until setPosition or a direct field write changes it.
     */
    public int position = -1;
    public String url;
    public String thumbnail;
    public String label;
    @Deprecated
    public Integer version;
    public String author;
    public String description;
    @Deprecated
    public String legacyName;
    public String cover;

    public ColorTaskInfo() {
    }

    public List<ListItem> getItems() {
        return this.items;
    }

    public Boolean getSelected() {
        return this.selected;
    }

    public Boolean getVisible() {
        return this.visible;
    }

    public Boolean getLocked() {
        return this.locked;
    }

    public int getPosition() {
        return this.position;
    }

    public String getUrl() {
        return this.url;
    }

    public String getThumbnail() {
        return this.thumbnail;
    }

    public String getLabel() {
        return this.label;
    }

    public Integer getVersion() {
        return this.version;
    }

    public String getAuthor() {
        return this.author;
    }

    public String getDescription() {
        return this.description;
    }

    public Boolean getFavorite() {
        return this.favorite;
    }


    public void setItems(List<ListItem> items) {
        this.items = items;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public void setFavorite(Boolean favorite) {
        this.favorite = favorite;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    public void setLocked(Boolean locked) {
        this.locked = locked;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    // Field labels are kept encoded and decoded at runtime.
    @Override
    public String toString() {
        // Concatenates fields in a fixed order: selected, locked, visible, position, favorite,
        // version, legacyName, author, cover, url, thumbnail, label, description, items, then '}'.
        // Each string field from legacyName onward is followed by an apostrophe, and null fields
        // print as null.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + this.selected + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.locked + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.visible + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.position + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.favorite + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.version + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.legacyName + '\'' + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.author + '\'' + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.cover + '\'' + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.url + '\'' + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.thumbnail + '\'' + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.label + '\'' + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.description + '\'' + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.items + '}';
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setLegacyName(String legacyName) {
        this.legacyName = legacyName;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
