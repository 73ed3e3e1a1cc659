package com.briravio.wmlib.Iview;

/**
 * The score sent for an order item; the answer holds the new average.
 */
public interface ICommentOrderDetailView {
    void sumitScoreSuccess(String response);
    void sumitScoreFail();
}
