package com.bigkoo.pickerview.model;

/** Stand-in for Android-PickerView's IPickerViewData (not served): the text an item shows. */
public interface IPickerViewData {
    String getPickerViewText();
}
