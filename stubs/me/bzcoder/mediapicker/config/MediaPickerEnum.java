// Stand-in for SmartMediaPicker (me.bzcoder.mediapicker): only the members that OpenChat calls.
package me.bzcoder.mediapicker.config;

public enum MediaPickerEnum {
    /** Pick photos and videos already on the device. */
    PHOTO_PICKER
}
