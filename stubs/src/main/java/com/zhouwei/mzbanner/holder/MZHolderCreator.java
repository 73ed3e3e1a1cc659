/* Stand-in for com.zhouwei.mzbanner.holder.MZHolderCreator (not served by any registry). */
package com.zhouwei.mzbanner.holder;

/** Gives a new holder for each banner page. */
public interface MZHolderCreator<VH extends MZViewHolder> {

    VH createViewHolder();
}
