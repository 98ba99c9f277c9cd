// Stand-in for the iFlytek speech SDK (com.iflytek.cloud): only what the app's speech code needs.
package com.iflytek.cloud;

/** Told whether a recogniser could be set up (ErrorCode.SUCCESS) or not. */
public interface InitListener {
    void onInit(int code);
}
