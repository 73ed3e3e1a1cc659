/* Stand-in for ...commonnavigator.abs.IPagerTitleView (not served by any registry). */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** One tab title; the navigator tells it when it gains or loses the selection. */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** Part way (0..1) to becoming the selected title while the pager scrolls. */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);

    /** Part way (0..1) to losing the selection while the pager scrolls. */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);
}
