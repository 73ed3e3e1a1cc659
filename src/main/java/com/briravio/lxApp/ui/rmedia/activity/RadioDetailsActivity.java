package com.briravio.lxApp.ui.rmedia.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.DateUtils;
import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.home.activity.LiveDetailActivity;
import com.briravio.lxApp.ui.home.bean.NewsBean;

/**
 * A radio programme: its title, source and date, and its audio (the bean's video address) in the
 * player, with the programme's picture until it plays.
 */
public class RadioDetailsActivity extends LiveDetailActivity {
    @BindView(R.id.tv_from)
    TextView tvFrom;

    /** The programme travels as a Serializable extra under "intent_param". */
    public static void actionStar(Context context, NewsBean newsBean) {
        Intent intent = new Intent(context, RadioDetailsActivity.class);
        intent.putExtra("intent_param", newsBean);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void showItem() {
        NewsBean newsBean = (NewsBean) getIntent().getSerializableExtra("intent_param");
        tvFrom.setText(newsBean.getNewsSrc() + "  " + DateUtils.timeStampDate_year_minute(newsBean.getNewsDate()));
        play(newsBean.getNewsTitle(), newsBean.getNewsImg(), newsBean.getNewsVideo());
    }
}
