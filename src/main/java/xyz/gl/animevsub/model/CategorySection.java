/*
 * Wraps a Category for a sectioned list adapter. One constructor builds a header row that holds
 * only a title, and the other builds an item row that holds a Category.
 */
package xyz.gl.animevsub.model;

import com.chad.library.adapter.base.entity.JSectionEntity;

public class CategorySection extends JSectionEntity {
    private final boolean isHeader;
    private Category object;
    private String header;

    public CategorySection(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public String getHeader() {
        return header;
    }

    public Category getItem() {
        return object;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }

    /**
     * Item rows always report isHeader as false and leave header null.
     */
    public CategorySection(Category object) {
        this.isHeader = false;
        this.object = object;
    }
}
