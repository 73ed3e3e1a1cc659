/*
 * Adds a drag-start callback, which receives the dragged row's view holder, to the channel move
 * callbacks inherited from OnChannelListener.
 */
package com.briravio.lxApp.ui.home.listener;

import com.chad.library.adapter.base.BaseViewHolder;

public interface OnChannelDragListener extends OnChannelListener {

    /**
     * 开始拖拽
     *
     * @param holder
     */
    void onStarDrag(BaseViewHolder holder);

}
