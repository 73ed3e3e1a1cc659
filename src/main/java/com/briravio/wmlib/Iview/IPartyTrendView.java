package com.briravio.wmlib.Iview;

import com.briravio.wmlib.bean.TitleBeanResp;

/**
 * The sub-columns of the party trends.
 */
public interface IPartyTrendView {
    void getChildTabSuccess(TitleBeanResp resp);
    void getChildTabFail();
}
