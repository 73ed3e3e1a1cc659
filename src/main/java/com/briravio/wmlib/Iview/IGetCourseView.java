package com.briravio.wmlib.Iview;

import com.briravio.wmlib.bean.CourseBean;

/**
 * One page of the party courses.
 */
public interface IGetCourseView {
    void getCourseSuccess(CourseBean bean);
    void getCourseFail();
}
