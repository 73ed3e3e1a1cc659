/*
 * Builds NiceDialog dialogs from layouts and reports user choices through three callback
 * interfaces. Each method inflates a layout, binds its views in convertView, attaches click
 * listeners that dismiss the dialog and call the callback if it is non-null, and shows the dialog
 * on the activity's support FragmentManager. The input dialog returns trimmed text. The bottom
 * sheet hides rows with empty labels and reports fixed row numbers 1 to 3. The confirm dialog can
 * relabel its buttons and reports which of the two was pressed.
 */
package com.briravio.wmlib.util;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.briravio.common.utils.StringUtils;
import com.briravio.wmlib.R;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;

public class PopupWindowUtil {


    /**
     * Shows a centered dialog with a title and a text field. Confirm delivers the text, while
     * cancel only dismisses without calling back.
     */
    public static void showInputBack(final FragmentActivity context, final String titleInfo, final BtnClickBack callBack) {

        NiceDialog.init()
                .setLayoutId(R.layout.pop_edit_layout)
                .setConvertListener(new ViewConvertListener() {

                    @Override
                    protected void convertView(ViewHolder viewHolder, final BaseNiceDialog baseNiceDialog) {
                        TextView tvTitle = viewHolder.getView(R.id.tv_info_title);
                        TextView bt1 = viewHolder.getView(R.id.tv_sure);
                        TextView bt2 = viewHolder.getView(R.id.tv_cancel);
                        tvTitle.setText(titleInfo);
                        EditText editText = viewHolder.getView(R.id.et_content);
                        bt1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (callBack != null) {
                                    // The text is trimmed, so "  abc " arrives as "abc" and blank
                                    // input arrives as an empty string. The callback runs before
                                    // dismiss here, the reverse of the other dialogs.
                                    callBack.click(editText.getText().toString().trim());
                                }
                                baseNiceDialog.dismiss();
                            }
                        });

                        bt2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                baseNiceDialog.dismiss();
                            }
                        });


                    }
                })
                .setAnimStyle(R.style.dialog_animation_share)
                .show(context.getSupportFragmentManager());
    }

    /**
     * 显示选择底部弹窗
     *
     * @param item1Txt select item1
     * @param item2Txt select item2
     * @param item3Txt select item3
     */
    public static void showSelectedPop(final FragmentActivity context, final String item1Txt, final String item2Txt, final String item3Txt, final PopSelectedCallback callBack) {

        // Shows a bottom sheet with up to three choices and a cancel row.
        NiceDialog.init()
                .setLayoutId(R.layout.pop_seleted_layout)
                .setConvertListener(new ViewConvertListener() {

                    @Override
                    protected void convertView(ViewHolder viewHolder, final BaseNiceDialog baseNiceDialog) {
                        LinearLayout llItem1 = viewHolder.getView(R.id.ll_item1);

                        TextView tvItem1 = viewHolder.getView(R.id.tv_item1);
                        LinearLayout llItem2 = viewHolder.getView(R.id.ll_item2);
                        TextView tvItem2 = viewHolder.getView(R.id.tv_item2);
                        LinearLayout llItem3 = viewHolder.getView(R.id.ll_item3);
                        TextView tvItem3 = viewHolder.getView(R.id.tv_item3);
                        LinearLayout llCancel = viewHolder.getView(R.id.ll_cancel);
                        // Each row is hidden when its label is empty, so passing "" for item3Txt
                        // gives a two-row sheet.
                        if (StringUtils.isEmpty(item1Txt)) {
                            llItem1.setVisibility(View.GONE);
                        }
                        if (StringUtils.isEmpty(item2Txt)) {
                            llItem2.setVisibility(View.GONE);
                        }
                        if (StringUtils.isEmpty(item3Txt)) {
                            llItem3.setVisibility(View.GONE);
                        }
                        // Text is set even on hidden rows; visibility alone decides what the user
                        // sees.
                        tvItem1.setText(item1Txt);
                        tvItem2.setText(item2Txt);
                        tvItem3.setText(item3Txt);
                        llItem1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Dismisses first, then reports the row. The number is fixed per
                                // row, so with item1 hidden, tapping the second visible row still
                                // reports 2.
                                baseNiceDialog.dismiss();
                                if (callBack != null) {
                                    callBack.itemClick(1);
                                }
                            }
                        });

                        llItem2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                baseNiceDialog.dismiss();
                                if (callBack != null) {
                                    callBack.itemClick(2);
                                }
                            }
                        });
                        llItem3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                baseNiceDialog.dismiss();
                                if (callBack != null) {
                                    callBack.itemClick(3);
                                }
                            }
                        });
                        // Cancel only dismisses, and the callback gets no notice.
                        llCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                baseNiceDialog.dismiss();
                            }
                        });

                    }
                })
                .setShowBottom(true)
                .setAnimStyle(R.style.bottom_anim_style)
                .show(context.getSupportFragmentManager());
    }

    /**
     * 再次确认
     */
    public static void showAgainSureDialog(final FragmentActivity activity, final String info, final SureBtnClick clickBack) {
        // Passes empty labels, which the overload below treats as "keep the layout's own button
        // text".
        showAgainSureDialog(activity, info, "", "", clickBack);
    }
    /**
     * 再次确认
     */
    public static void showAgainSureDialog(final FragmentActivity activity, final String info,final String leftBtn,final String rightBtn, final SureBtnClick clickBack) {
        NiceDialog.init()
                .setLayoutId(R.layout.party_confirm_dialog)
                .setConvertListener(new ViewConvertListener() {

                    @Override
                    protected void convertView(ViewHolder viewHolder, final BaseNiceDialog baseNiceDialog) {
                        TextView tvTitle = viewHolder.getView(R.id.tv_confirm_title);
                        TextView tvCancel = viewHolder.getView(R.id.tv_cancel);
                        TextView tvSure = viewHolder.getView(R.id.tv_confirm);


                        tvTitle.setText(info);
                        // A label replaces the layout text only when non-empty, so null or ""
                        // keeps the default.
                        if (!StringUtils.isEmpty(leftBtn)) {
                            tvCancel.setText(leftBtn);
                        }
                        if (!StringUtils.isEmpty(rightBtn)) {
                            tvSure.setText(rightBtn);
                        }

                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Both buttons dismiss before calling back, and each calls a
                                // different callback method.
                                baseNiceDialog.dismiss();
                                if (clickBack != null) {
                                    clickBack.cancelClick();
                                }
                            }
                        });
                        tvSure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                baseNiceDialog.dismiss();
                                if (clickBack != null) {
                                    clickBack.sureClick();
                                }
                            }
                        });
                    }
                })
                .setAnimStyle(R.style.dialog_animation_share)
                .show(activity.getSupportFragmentManager());

    }


    /**
     * 点击回调
     */
    public interface BtnClickBack {
        /**
         * Receives the trimmed field text on confirm.
         */
        void click(String info);
    }

    //选择底部弹窗
    public interface PopSelectedCallback {
        /**
         * position is 1, 2 or 3, matching the row tapped, never 0.
         */
        void itemClick(int position);
    }

    //确认弹窗回调
    public interface SureBtnClick {
       /**
        * Only the cancel button calls this. No dismiss listener is set, so closing the dialog any
        * other way calls neither method.
        */
       void cancelClick();
       void sureClick();
    }
}
