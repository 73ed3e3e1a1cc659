/*
 * Callbacks a presenter uses to report comment submission and comment-count results to a news
 * detail screen.
 */
package com.briravio.wmlib.Iview;

import com.briravio.wmlib.bean.NormalResponse;

public interface INewsDetailView {
    void sumitCommentSuccess(NormalResponse response);

    void sumitCommentFail();

    void getCommentTatalFail();

    void getCommentTotalSuccess(String result);

}
