// Stand-in for Android_CN_OAID (com.github.gzuliyujiang.oaid): only the members that OpenChat calls.
package com.github.gzuliyujiang.oaid;

/** Receives the device's OAID, or why it could not be had. */
public interface IGetter {
    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
