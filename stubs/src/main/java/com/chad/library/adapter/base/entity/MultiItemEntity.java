/* Stand-in for com.chad.library.adapter.base.entity.MultiItemEntity (not served by any registry). */
package com.chad.library.adapter.base.entity;

/** A list item that names the row type (and so the layout) it is shown with. */
public interface MultiItemEntity {

    int getItemType();
}
