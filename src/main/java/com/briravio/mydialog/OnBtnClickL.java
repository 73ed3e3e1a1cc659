package com.briravio.mydialog;

/**
 * A click on one of {@link NormalDialog}'s buttons.
 */
public interface OnBtnClickL {
    void onBtnClick();
}
