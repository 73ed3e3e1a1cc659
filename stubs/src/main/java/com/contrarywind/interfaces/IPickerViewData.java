/* Stand-in for com.contrarywind.interfaces.IPickerViewData (Android-PickerView, not served by any registry). */
package com.contrarywind.interfaces;

/** An option that names the text the picker shows for it. */
public interface IPickerViewData {

    String getPickerViewText();
}
