package com.briravio.wmlib.Iview;

/**
 * One page of the ordering feedback, as the raw response.
 */
public interface IGetOrderFeedbackView {
    void getOrderFeedbackSuccess(String response);
    void getOrderFeedbackFail();
}
