/*
 * Shows the about page with its title and the app's version name filled into a formatted string.
 */
package com.briravio.wmlib.activity;

import android.widget.TextView;

import com.briravio.common.utils.AppUtils;
import com.briravio.wmlib.R;
import com.briravio.wmlib.base.BaseActivity;
import com.briravio.wmlib.base.BasePresenter;

/**
 * The party sub-app's about page: its name, the app's version and what it offers.
 */
public class PartyAboutUsActivity extends BaseActivity {

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_party_about_us;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleTxt(getString(R.string.about_us));
        TextView tvVersion = findViewById(R.id.tv_version);
        // The version name from AppUtils fills the placeholder of party_version_name.
        tvVersion.setText(getString(R.string.party_version_name, AppUtils.getAppVersionName(this)));
    }
}
