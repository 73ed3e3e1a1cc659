/*
 * Shows a titled screen that hosts a single list fragment, chosen by an integer extra. actionStar
 * packs the title, a flag and the type into the intent, and initView reads them back with the same
 * keys. initView then sets the top bar title and calls initFragment. initFragment reuses a
 * ListFragment already in the content frame, such as one the fragment manager restored. Otherwise
 * it creates GogoTalkFragment for type 0 or SmallVideoFragment for any other type, passing the
 * flag.
 */
package com.briravio.lxApp.ui.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.briravio.common.base.BaseActivity;
import com.briravio.common.base.ListFragment;
import com.briravio.common.widget.TopBar;
import com.briravio.lxApp.R;
import com.briravio.lxApp.common.Constant;
import com.briravio.lxApp.ui.community.fragment.GogoTalkFragment;
import com.briravio.lxApp.ui.community.fragment.SmallVideoFragment;

/**
 * 爆料列表
 */


public class BaoLiaoListActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar toolBar;
    @BindView(R.id.fl_content)
    FrameLayout frameLayout;

    private String title;
    private String identiFlag;
    private ListFragment gtFragment;

    private int fromType = 0;

    /**
     * The name goes under INTENT_PARAM1, the flag under INTENT_PARAM2 and the type under the
     * literal "intent_param"; initView reads these exact keys, so both sides must change together.
     */
    public static void actionStar(Context context, String name, String flag, int type) {
        Intent intent = new Intent(context, BaoLiaoListActivity.class);
        intent.putExtra(Constant.INTENT_PARAM1, name);
        intent.putExtra(Constant.INTENT_PARAM2, flag);
        intent.putExtra("intent_param", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        title = getIntent().getStringExtra(Constant.INTENT_PARAM1);
        identiFlag = getIntent().getStringExtra(Constant.INTENT_PARAM2);
        // A missing type falls back to 0, which selects GogoTalkFragment.
        fromType = getIntent().getIntExtra("intent_param", 0);
        toolBar.setTitle(title);
        initFragment(fromType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bao_liao_list;
    }

    private void initFragment(int fromType) {
        // If the container already holds a ListFragment, it is adopted and the method returns, so
        // a second fragment is not stacked on top of it.
        if (gtFragment == null && getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof ListFragment) {
            gtFragment = (ListFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (gtFragment == null) {
            // Only 0 picks GogoTalkFragment; any other value, such as 1 or -1, picks
            // SmallVideoFragment.
            if (fromType == 0) {
                gtFragment = GogoTalkFragment.newInstance(false, identiFlag);
            } else {
                gtFragment = SmallVideoFragment.newInstance(false, identiFlag);
            }
        }
        fragmentTransaction.add(R.id.fl_content, gtFragment);
        fragmentTransaction.show(gtFragment);
        fragmentTransaction.commit();
    }
}
