package com.briravio.wmlib.Iview;

/**
 * The townships a member can belong to, as the raw response.
 */
public interface IGetUnitView {
    void getUnitSuccess(String response);
    void getUnitFail();
}
