/* Part of the stand-in for net.lucode.hackware.magicindicator (not served by any registry). */
package net.lucode.hackware.magicindicator.abs;

/** The view inside a MagicIndicator; it follows the pager through these calls. */
public interface IPagerNavigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
