/* Stand-in for com.shehuan.nicedialog.NiceDialog (not served by any registry). */
package com.shehuan.nicedialog;

/** A BaseNiceDialog whose views are set up by a ViewConvertListener. */
public class NiceDialog extends BaseNiceDialog {

    private ViewConvertListener mConvertListener;

    public static NiceDialog init() {
        return new NiceDialog();
    }

    public NiceDialog setLayoutId(int layoutId) {
        mLayoutId = layoutId;
        return this;
    }

    public NiceDialog setConvertListener(ViewConvertListener convertListener) {
        mConvertListener = convertListener;
        return this;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        if (mConvertListener != null) {
            mConvertListener.convertView(holder, dialog);
        }
    }
}
