package com.briravio.wmlib.Iview;

import com.briravio.wmlib.bean.TableBean;

/**
 * One page of the party home: banners, function entries and news.
 */
public interface IGetNewsView {
    void getHomeNewsSuccess(TableBean tableBean);
    void getHomeNewsFail();
}
