package com.briravio.common.base;

/** A list screen whose server has two pages; each request answers at once. */
public class PagedActivity extends ListActivity {
    public int requests;

    @Override
    protected void requestData() {
        requests++;
        totalPage = 2;
        onRefreshAndLoadComplete();
    }
}
