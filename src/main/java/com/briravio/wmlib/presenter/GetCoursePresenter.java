/*
 * Requests one page of courses by page number and hands the view a CourseBean parsed with
 * fastjson. The failure path passes neither code nor message, only the getCourseFail notice.
 */
package com.briravio.wmlib.presenter;

import com.alibaba.fastjson.JSON;
import com.briravio.wmlib.Iview.IGetCourseView;
import com.briravio.wmlib.api.SubscriberCallBack;
import com.briravio.wmlib.base.BasePresenter;
import com.briravio.wmlib.bean.CourseBean;

public class GetCoursePresenter extends BasePresenter<IGetCourseView> {

    public GetCoursePresenter(IGetCourseView view) {
        super(view);
    }

    public void getCourse(int pageid) {
        addSubscription(mApiService.getCourse(pageid), new SubscriberCallBack() {

            @Override
            protected void onSuccess(String data) {

                // Fields are matched to CourseBean by name, and fields missing from the response
                // keep their defaults.
                CourseBean courseBean= JSON.parseObject(data,CourseBean.class);
                mView.getCourseSuccess(courseBean);
            }

            @Override
            protected void onFailure(int code, String msg) {
                mView.getCourseFail();

            }
        });
    }
}
