/*
 * Callbacks reporting the outcome of a phone-number registration check.
 */
package com.briravio.wmlib.Iview;

import com.briravio.wmlib.bean.NormalResponse;

public interface IValidateView {
    void isPhoneRegisteredSuccess(NormalResponse response);

    void isPhoneRegisteredFail();

}
