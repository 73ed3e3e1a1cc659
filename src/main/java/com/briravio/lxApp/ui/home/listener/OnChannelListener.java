package com.briravio.lxApp.ui.home.listener;

public interface OnChannelListener {

    /**
     * 不选择的频道 移动到 选择的频道
     *
     * @param startPos
     * @param endPos
     */
    void onMoveToMyChannel(int startPos, int endPos);

    /**
     * 选择的频道 移动到 不选择的频道
     *
     * @param startPos
     * @param endPos
     */
    void onMoveToOtherChannel(int startPos, int endPos);

    /**
     * 上下移动item
     * @param fromPosition
     * @param toPosition
     */
    void onItemMove(int fromPosition, int toPosition);
}
