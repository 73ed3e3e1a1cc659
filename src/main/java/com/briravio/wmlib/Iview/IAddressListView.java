package com.briravio.wmlib.Iview;

/**
 * The address list and its deletions; both answers come as the raw response.
 */
public interface IAddressListView {
    void getListSuccess(String response);
    void getListFail();
    void deleteSuccess(String response);
    void deleteFail();
}
