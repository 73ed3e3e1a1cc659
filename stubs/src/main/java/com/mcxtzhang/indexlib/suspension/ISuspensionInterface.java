/* Stand-in for com.mcxtzhang.indexlib.suspension.ISuspensionInterface (not served by any registry). */
package com.mcxtzhang.indexlib.suspension;

/** A list item that belongs to a titled group (its tag). */
public interface ISuspensionInterface {

    /** Whether the item's group gets a title bar. */
    boolean isShowSuspension();

    /** The group title, e.g. the first letter. */
    String getSuspensionTag();
}
