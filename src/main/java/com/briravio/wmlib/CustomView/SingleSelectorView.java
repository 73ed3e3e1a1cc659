package com.briravio.wmlib.CustomView;

import android.app.AlertDialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of choices shown on demand; the one picked goes to the call-back with its position.
 */
public class SingleSelectorView {

    private final Context mContext;
    private final List<String> mItems = new ArrayList<>();
    private selectorCallBack mCallBack;

    public SingleSelectorView(Context context, List<String> items) {
        mContext = context;
        mItems.addAll(items);
    }

    /** Replaces the choices. */
    public void notifyBindArrayList(List<String> items) {
        mItems.clear();
        mItems.addAll(items);
    }

    public void setSelectCallBack(selectorCallBack callBack) {
        mCallBack = callBack;
    }

    /** Shows the choices. */
    public void showConditionalSelectorView() {
        new AlertDialog.Builder(mContext)
                .setItems(mItems.toArray(new String[0]), (dialog, which) -> {
                    if (mCallBack != null) {
                        mCallBack.selectCondition(mItems.get(which), which);
                    }
                })
                .show();
    }

    /** Told of the choice picked. */
    public interface selectorCallBack {
        void selectCondition(String targetStr, int position);
    }
}
