package com.briravio.mydialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LayoutAnimationController;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.briravio.common.R;
import com.briravio.common.utils.DensityUtil;

/**
 * A sheet of choices at the bottom of the screen with a cancel button under it. A tap on a choice
 * goes to the {@link OnOperItemClickL}; cancel closes the sheet. The setters return the dialog so
 * they can be chained before show().
 */
public class ActionSheetDialog extends Dialog {

    private final TextView mTitle;
    private final ListView mList;
    private final TextView mCancel;
    private final GradientDrawable mSheetBg = new GradientDrawable();
    private final GradientDrawable mCancelBg = new GradientDrawable();
    private final ArrayAdapter<String> mAdapter;
    private int mItemTextColor = Color.parseColor("#333333");
    private int mItemPressColor = Color.parseColor("#cfcfcf");
    private OnOperItemClickL mOnOperItemClickL;

    /**
     * @param items      the choices, top to bottom
     * @param animateView the view the sheet belongs to (not moved)
     */
    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context);
        setContentView(R.layout.dialog_action_sheet);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.bottom_anim_style);
        mTitle = findViewById(R.id.tv_title);
        mList = findViewById(R.id.lv_items);
        mCancel = findViewById(R.id.tv_cancel);
        mSheetBg.setColor(Color.WHITE);
        mCancelBg.setColor(Color.WHITE);
        findViewById(R.id.ll_sheet).setBackground(mSheetBg);
        mCancel.setBackground(mCancelBg);
        cornerRadius(5).widthScale(0.95f);
        mAdapter = new ArrayAdapter<String>(context, R.layout.item_action_sheet, items) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTextColor(mItemTextColor);
                StateListDrawable bg = new StateListDrawable();
                bg.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(mItemPressColor));
                view.setBackground(bg);
                return view;
            }
        };
        mList.setAdapter(mAdapter);
        mList.setOnItemClickListener((parent, view, position, id) -> {
            if (mOnOperItemClickL != null) {
                mOnOperItemClickL.onOperItemClick(parent, view, position, id);
            }
        });
        mCancel.setOnClickListener(v -> dismiss());
    }

    public void setOnOperItemClickL(OnOperItemClickL listener) {
        mOnOperItemClickL = listener;
    }

    public ActionSheetDialog isTitleShow(boolean show) {
        mTitle.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    /** Width of the sheet as a share of the screen's width. */
    public ActionSheetDialog widthScale(float scale) {
        int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * scale);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public ActionSheetDialog titleTextSize_SP(float sp) {
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return this;
    }

    /** Height of the title in dp. */
    public ActionSheetDialog titleHeight(float dp) {
        mTitle.getLayoutParams().height = DensityUtil.dip2px(getContext(), dp);
        return this;
    }

    /** Animation of the choices as the sheet opens; null for none. */
    public ActionSheetDialog layoutAnimation(LayoutAnimationController animation) {
        mList.setLayoutAnimation(animation);
        return this;
    }

    /** Thickness in dp of the lines between choices. */
    public ActionSheetDialog dividerHeight(float dp) {
        mList.setDividerHeight(DensityUtil.dip2px(getContext(), dp));
        return this;
    }

    /** Corner radius in dp of the sheet and the cancel button. */
    public ActionSheetDialog cornerRadius(float dp) {
        float px = DensityUtil.dip2px(getContext(), dp);
        mSheetBg.setCornerRadius(px);
        mCancelBg.setCornerRadius(px);
        return this;
    }

    public ActionSheetDialog itemTextColor(int color) {
        mItemTextColor = color;
        mAdapter.notifyDataSetChanged();
        return this;
    }

    /** Colour of the cancel button's text. */
    public ActionSheetDialog cancelText(int color) {
        mCancel.setTextColor(color);
        return this;
    }

    /** Background colour of a choice while it is pressed. */
    public ActionSheetDialog itemPressColor(int color) {
        mItemPressColor = color;
        mAdapter.notifyDataSetChanged();
        return this;
    }
}
