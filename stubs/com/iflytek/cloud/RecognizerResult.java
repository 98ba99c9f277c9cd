// Stand-in for the iFlytek speech SDK (com.iflytek.cloud): only the members that OpenChat calls.
package com.iflytek.cloud;

/** One piece of recognised text, as the JSON string the service sends. */
public class RecognizerResult {
    private final String mResultString;

    public RecognizerResult(String resultString) {
        mResultString = resultString;
    }

    public String getResultString() {
        return mResultString;
    }
}
