package com.briravio.wmlib.Iview;

/**
 * Any paged list; the view parses the raw response.
 */
public interface IListView {
    void getListSuccess(String response);
    void getListFail();
}
