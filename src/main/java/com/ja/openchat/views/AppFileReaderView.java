/*
 * Hosts a TbsReaderView that fills this frame and opens a local document by path. show builds the
 * reader's argument bundle and gets the file extension from getFileType. It asks the reader with
 * preOpen whether it can display that type, then opens the file, and reports every failure it
 * detects through the optional OnTBSOpenCallback. stop releases the reader and should be called
 * when the host is destroyed.
 */
package com.ja.openchat.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.smtt.sdk.TbsReaderView;
import com.ycbjie.webviewlib.utils.X5LogUtils;

/**
 * 腾讯Tbs文件查看
 */
public class AppFileReaderView extends FrameLayout implements TbsReaderView.ReaderCallback {

    /**
     * Created in the constructor; show creates it again if it is ever null.
     */
    private TbsReaderView mTbsReaderView;
    private OnTBSOpenCallback callback;
    private Context context;

    //错误回调结果监听
    public interface OnTBSOpenCallback{
        void onSuccess();

        void onError();
    }

    public AppFileReaderView(Context context) {
        this(context, null);
    }

    public AppFileReaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppFileReaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //初始化TBSReaderView
        mTbsReaderView = getTbsReaderView(context);
        addView(mTbsReaderView,new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Kept so that show can build a new reader with the same context when the field is null.
        this.context =context;
    }

    private TbsReaderView getTbsReaderView(Context context) {
        return new TbsReaderView(context,this);
    }

    public void show(String path){
        if(!TextUtils.isEmpty(path)){
            try {
                Bundle bundle = new Bundle();
                bundle.putString("filePath", path);
                // Temporary working directory for the reader, under the root of external storage.
                bundle.putString("tempPath", Environment.getExternalStorageDirectory() + "/" + "TbsReaderTemp");

                //为空时重新初始化
                if(mTbsReaderView==null) mTbsReaderView = getTbsReaderView(context);
                // preOpen decides from the extension whether this type can be shown; on false the
                // file is not opened and only onError fires.
                if (mTbsReaderView.preOpen(getFileType(path), false)) {
                    mTbsReaderView.openFile(bundle);
                } else {
                    if(callback!=null) callback.onError();
                }
            }catch (Exception e){
                e.printStackTrace();
                if(callback!=null) callback.onError();
            }
        }else{
            X5LogUtils.d("TAG"+"文件路径无效！");
            if(callback!=null) callback.onError();
        }

    }

    @Override
    public void onCallBackAction(Integer arg0, Object arg1, Object arg2) {
        // Reader actions are only logged; they reach no caller.
        X5LogUtils.d("TAG"+arg0+arg1+arg2);
    }

    public void setCallback(OnTBSOpenCallback callback){
        this.callback = callback;
    }

    /**
     * ontDestroy中一定要销毁掉资源
     */
    public void stop() {
        if (mTbsReaderView != null) {
            mTbsReaderView.onStop();
        }
    }

    /**
     * 判断文件类型
     */
    public static String getFileType(String paramString) {
        String str = "";

        if (TextUtils.isEmpty(paramString)) {
            return str;
        }
        // Example: for "/sdcard/doc/a.pdf" the last slash is at 11, the name part "a.pdf" has its
        // dot at 1, and i becomes 13, the dot's position in the full path, so "pdf" is returned.
        int i = paramString.lastIndexOf('/');

        int j = -1;
        // A path with no slash, or only a leading one, takes its extension from the last dot
        // anywhere; "a.b.txt" gives "txt".
        if (i <= 0) {
            j = paramString.lastIndexOf('.');
            if (j <= -1) {
                return str;
            }
            str = paramString.substring(j + 1);
            return str;
        }
        String tmp = paramString.substring(i + 1);
        j = tmp.lastIndexOf('.');
        i += j + 1;
        // A name with no dot after its last slash gives "", even if a directory name contains one,
        // as in "/dir.v2/readme".
        if (j <= -1) {
            return str;
        }
        str = paramString.substring(i + 1);
        return str;
    }
}
