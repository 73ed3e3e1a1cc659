/* Stand-in for com.scwang.smartrefresh.layout.constant.SpinnerStyle (not served by any registry). */
package com.scwang.smartrefresh.layout.constant;

/** How a header moves while pulled: Translate slides it in with the content. */
public enum SpinnerStyle {
    Translate
}
