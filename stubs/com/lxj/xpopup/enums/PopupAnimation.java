// Stand-in for XPopup (com.lxj.xpopup): only the members that OpenChat calls.
package com.lxj.xpopup.enums;

/** How a popup comes in; without one set, each kind of popup uses its own (fade, or slide up from the bottom). */
public enum PopupAnimation {
    NoAnimation
}
