package com.briravio.lxApp.ui.home.activity;

import android.content.Context;
import android.content.Intent;

import com.briravio.common.base.BaseActivity;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.tvLive.fragment.LiveBroadcastFragment;

/**
 * The live area: shows the live events of LiveBroadcastFragment, whose items open their pages;
 * the column's title names the screen.
 */
public class LiveActivity extends BaseActivity {

    public static void actionStar(Context context, String title) {
        Intent intent = new Intent(context, LiveActivity.class);
        intent.putExtra("intent_param", title);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_host;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getIntent().getStringExtra("intent_param"));
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, new LiveBroadcastFragment()).commit();
    }
}
