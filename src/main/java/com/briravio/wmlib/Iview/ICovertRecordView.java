/*
 * Outcomes of loading the records: raw response, failure, or login needed.
 */
package com.briravio.wmlib.Iview;

/**
 * The redemption records.
 */
public interface ICovertRecordView {
    void getCovertListSuccess(String response);
    void getCovertListFail();
    void toLogin();
}
