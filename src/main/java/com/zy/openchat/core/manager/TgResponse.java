/*
 * Carries the outcome of a request: a success flag, an error code with its message, and an
 * optional payload.
 */
package com.zy.openchat.core.manager;

public class TgResponse {
    public boolean ok;
    public int errCode;
    public String errString;
    public Object data;

    /**
     * errCode is set to 0 explicitly, and data stays null for this form.
     */
    public TgResponse(boolean ok, String errString) {
        this.ok = ok;
        this.errString = errString;
        this.errCode = 0;
    }

    public TgResponse(boolean ok, int errCode, String errString) {
        this.ok = ok;
        this.errCode = errCode;
        this.errString = errString;
    }

    public TgResponse(boolean ok, int errCode, String errString, Object data) {
        this.ok = ok;
        this.errCode = errCode;
        this.errString = errString;
        this.data = data;
    }
}
