/*
 * Maps the typed text to list content, which `TextFieldDropdown` hands to its list as `data`.
 */
package com.iss.kam.ui.textfield;

public interface TFDropDownModel {
  public Object getListData(Object data);
}
