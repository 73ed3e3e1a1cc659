package com.briravio.wmlib.Iview;

import com.briravio.wmlib.bean.NewsActivityBean;

/**
 * One page of the party activities.
 */
public interface IGetActivityView {
    void getActivityNewsSuccess(NewsActivityBean bean);
    void getActivityNewsFail();
}
