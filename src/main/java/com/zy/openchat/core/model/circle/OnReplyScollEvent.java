/*
 * Event carrying the on-screen coordinates of an input view; the array reference is kept as
 * passed.
 */
package com.zy.openchat.core.model.circle;

public class OnReplyScollEvent {
    public int []inputViewCoordinatesOnScreen;
    public OnReplyScollEvent(int []coordinates) {
        inputViewCoordinatesOnScreen = coordinates;
    }
}
