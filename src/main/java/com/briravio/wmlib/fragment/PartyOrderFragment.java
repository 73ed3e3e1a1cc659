/*
 * Hosts two child screens, an order sheet and an order feedback list, in fl_content and switches
 * between them from two tab rows. A switch hides every child created so far and shows the chosen
 * one in a single transaction. Each child is created and added on its first selection and reused
 * afterwards, so its state survives tab changes. No presenter is used.
 */
package com.briravio.wmlib.fragment;

import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.briravio.wmlib.R;
import com.briravio.wmlib.R2;
import com.briravio.wmlib.base.BaseFragment;
import com.briravio.wmlib.base.BasePresenter;

public class PartyOrderFragment extends BaseFragment {

    @BindView(R2.id.fl_content)
    FrameLayout flContent;
    @BindView(R2.id.ll_order_ticket)
    LinearLayout llOrderSheet;
    @BindView(R2.id.ll_order_comment)
    LinearLayout llOrderComment;

    /**
     * Both stay null until their tab is first chosen; hideFragment and changeFragment rely on that
     * to tell whether the child was added.
     */
    private OrderSheetFragment orderSheetFragment;
    private OrderFeedbackFragment orderFeedbackFragment;

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_party_order;
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // The soft input mode is set on the host activity's window, so the window pans rather than
        // resizing when the keyboard opens, for every screen in that activity.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The sheet tab is shown first.
        changeFragment(0);
        initEvent();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    private void initEvent() {
        llOrderSheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handler lightens its own tab and restores the other one.
                llOrderSheet.setBackgroundColor(getResources().getColor(R.color.color_light_red));
                llOrderComment.setBackgroundColor(getResources().getColor(R.color.colorRed));
                changeFragment(0);
            }
        });
        llOrderComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llOrderComment.setBackgroundColor(getResources().getColor(R.color.color_light_red));
                llOrderSheet.setBackgroundColor(getResources().getColor(R.color.colorRed));
                changeFragment(1);
            }
        });
    }

    /**
     * Choosing position 1 for the first time hides the sheet, creates and adds the feedback
     * screen, shows it and commits. Any position other than 0 or 1 hides all children and shows
     * none.
     */
    private void changeFragment(int position) {
        // The child manager holds these screens, since fl_content is in this fragment's own view.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        hideFragment(ft);
        switch (position) {
            case 0:
                if (orderSheetFragment == null) {
                    orderSheetFragment = new OrderSheetFragment();
                    ft.add(R.id.fl_content, orderSheetFragment);
                }
                ft.show(orderSheetFragment);
                break;
            case 1:
                if (orderFeedbackFragment == null) {
                    orderFeedbackFragment = new OrderFeedbackFragment();
                    ft.add(R.id.fl_content, orderFeedbackFragment);
                }
                ft.show(orderFeedbackFragment);
                break;
        }
        ft.commit();
    }

    /**
     * Children not created yet are skipped.
     */
    private void hideFragment(FragmentTransaction fragmentTransaction) {
        if (orderSheetFragment != null) {
            fragmentTransaction.hide(orderSheetFragment);
        }
        if (orderFeedbackFragment != null) {
            fragmentTransaction.hide(orderFeedbackFragment);
        }
    }
}
