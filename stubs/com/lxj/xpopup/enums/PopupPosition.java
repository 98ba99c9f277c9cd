// Stand-in for XPopup (com.lxj.xpopup): only the members that OpenChat calls.
package com.lxj.xpopup.enums;

/** Which side of its anchor view an attached popup goes. */
public enum PopupPosition {
    Top, Bottom
}
