/*
 * Sends every TBS log level to android's Log.e. The level letter goes into the tag, such as "Tbs
 * i" or "Tbs e", and the original tag is joined to the message with a hyphen, so all this output
 * appears at error priority.
 */
package com.ja.openchat.ui.chat;

import android.content.Context;
import android.util.Log;

import com.tencent.smtt.utils.TbsLogClient;

public class DebugTbsLogClient extends TbsLogClient {
    public DebugTbsLogClient(Context context) {
        super(context);
    }

    @Override
    public void i(String tag, String msg) {
        // For example, i("Reader", "ok") logs "Reader-ok" under the tag "Tbs i".
        Log.e("Tbs i", tag + "-" + msg);
    }

    @Override
    public void e(String tag, String msg) {
        Log.e("Tbs e", tag + "-" + msg);
    }

    @Override
    public void w(String tag, String msg) {
        Log.e("Tbs w", tag + "-" + msg);
    }

    @Override
    public void d(String tag, String msg) {
        Log.e("Tbs d", tag + "-" + msg);
    }

    @Override
    public void v(String tag, String msg) {
        Log.e("Tbs v", tag + "-" + msg);
    }
}
