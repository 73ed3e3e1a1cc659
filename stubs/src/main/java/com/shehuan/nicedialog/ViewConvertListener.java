/* Stand-in for com.shehuan.nicedialog.ViewConvertListener (not served by any registry). */
package com.shehuan.nicedialog;

/** Sets up the views of a NiceDialog once its layout is inflated. */
public abstract class ViewConvertListener {

    protected abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);
}
