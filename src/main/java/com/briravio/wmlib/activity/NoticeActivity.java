package com.briravio.wmlib.activity;

import android.os.Bundle;

/**
 * The notices (通知公告): the paged news list of the notice column, titled by the "param0" extra.
 */
public class NoticeActivity extends WorkTrendActivity {

    /** The column of the notices. */
    static final String COLUMN = "tongzhigonggao";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("param1", COLUMN);
        super.onCreate(savedInstanceState);
    }
}
