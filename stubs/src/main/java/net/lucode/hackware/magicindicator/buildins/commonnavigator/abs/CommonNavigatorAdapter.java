/* Stand-in for ...commonnavigator.abs.CommonNavigatorAdapter (not served by any registry). */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/** Supplies the titles and the indicator of a CommonNavigator. */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    /** A view implementing IPagerTitleView for the title at this index. */
    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** A view implementing IPagerIndicator, or null for none. */
    public abstract IPagerIndicator getIndicator(Context context);
}
