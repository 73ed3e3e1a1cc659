package com.briravio.lxApp.horizontalpagegridview;

/**
 * Told which item of a paged grid was tapped: the item and its position in the whole list.
 */
public interface HorizontalPageListener {
    void onItemClickListener(Object o, int position);
}
