/*
 * Opens a file either in QbSdk's file reader or in this activity's AppFileReaderView, and offers
 * share and open-with actions for it. startActivity picks the route from the extension.
 * startInnerActivity puts the url and extension into intent extras, and initView reads them and
 * starts the reader view. The reader view reports back through onSuccess and onError, which hide
 * or show the unsupported hint, and onDestroy stops it. showMore, openAndroidFile and getMIMEType
 * are static, so any FragmentActivity or Context can call them.
 */
package com.ja.openchat.ui.chat;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.ja.openchat.AppViewModelFactory;
import com.ja.openchat.R;
import com.ja.openchat.databinding.ActivityFileDisplayBinding;
import com.ja.openchat.ui.base.JaBaseActivity;
import com.ja.openchat.viewmodels.FileDisplayViewModel;
import com.ja.openchat.views.AppFileReaderView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.zy.openchat.App;
import com.zy.openchat.util.share.GoShare;

import java.io.File;
import java.util.Locale;

public class FileDisplayActivity extends JaBaseActivity<ActivityFileDisplayBinding, FileDisplayViewModel> implements AppFileReaderView.OnTBSOpenCallback {

    public static final String BUNDLE_FILE_URL = "bundle_file_url";
    public static final String BUNDLE_FILE_EXTENSION = "bundle_file_extension";
    public static final String BUNDLE_FILE_TITLE = "bundle_file_title";
    private AppFileReaderView mDocumentReaderView;
    private View unSupportHint;

    public static void startActivity(Context context, String fileUrl, String fileExtension) {
        // Files only the QQ browser can read are handed to it; everything else opens in-app
        String fileExt = fileExtension;
        if(TextUtils.isEmpty(fileExtension)){
            // The extension derived from the url is used only for routing; startInnerActivity is
            // still passed the caller's fileExtension.
            fileExt = AppFileReaderView.getFileType(fileUrl);
        }

        // The in-app route is taken when the extension is empty, when isSuportOpenFile accepts it
        // with 1, or when it rejects it with 2. QbSdk's reader is therefore only reached for
        // extensions that mode 2 accepts and mode 1 rejects.
        if(TextUtils.isEmpty(fileExt) || QbSdk.isSuportOpenFile(fileExt, 1) || !QbSdk.isSuportOpenFile(fileExt, 2)) {
            startInnerActivity(context, fileUrl, fileExtension);
        }else if(!TextUtils.isEmpty(fileExt) && QbSdk.checkApkExist(context, "com.tencent.mtt") && QbSdk.isSuportOpenFile(fileExt, 2)) {
            QbSdk.openFileReader(context, fileUrl, null,
                    new ValueCallback<String>(){
                        @Override
                        public void onReceiveValue(String value) {
                            // The reader is closed when the callback reports any of these four
                            // values; other values leave it open.
                            if ("openFileReader open in QB".equals(value) || "filepath error".equals(value)
                                    || "TbsReaderDialogClosed".equals(value) || "fileReaderClosed".equals(value)) {
                                QbSdk.closeFileReader(context);
                            }
                        }
                    });
        }else {
            startInnerActivity(context, fileUrl, fileExtension);
        }
    }

    private String fileUrl;
    private String fileExtension;

    /**
     * Only the url and extension are sent; BUNDLE_FILE_TITLE is not set here, so initView falls
     * back to the default preview title.
     */
    public static void startInnerActivity(Context context, String fileUrl, String fileExtension) {
        Intent intent = new Intent(context, FileDisplayActivity.class);
        intent.putExtra(BUNDLE_FILE_URL, fileUrl);
        intent.putExtra(BUNDLE_FILE_EXTENSION, fileExtension);
        context.startActivity(intent);
    }

    @Override
    public FileDisplayViewModel initViewModel() {
        FileDisplayViewModel fileDisplayViewModel = ViewModelProviders.of(this,
                AppViewModelFactory.getInstance(this.getApplication())).get(FileDisplayViewModel.class);
        return fileDisplayViewModel;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_file_display;
    }

    @Override
    public void initView() {
        super.initView();
        // fileExtension is read before the menu listener is attached. fileUrl is set further down,
        // and only when the url extra is non-empty.
        fileExtension = getIntent().getStringExtra(BUNDLE_FILE_EXTENSION);
        mDocumentReaderView = findViewById(R.id.documentReaderView);
        mDocumentReaderView.setCallback(this);
        unSupportHint = findViewById(R.id.unSupportHint);
        ImageView rightButton = findViewById(R.id.iv_bar_right);
        rightButton.setImageResource(R.mipmap.nav_point_more);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMore(FileDisplayActivity.this, fileUrl, fileExtension);
            }
        });
        if (getIntent() != null) {
            if (!TextUtils.isEmpty(getIntent().getStringExtra(BUNDLE_FILE_TITLE))) {
                setTitle(getIntent().getStringExtra(BUNDLE_FILE_TITLE));
            } else {
                setTitle(getString(R.string.file_preview));
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra(BUNDLE_FILE_URL))) {
                fileUrl = getIntent().getStringExtra(BUNDLE_FILE_URL);
                // The reader view is only asked to show the file when a url was passed.
                openFile(fileUrl);
            }

        }
    }

    @Override
    public void onSuccess() {
        // Called by the reader view once it has shown the file.
        unSupportHint.setVisibility(View.GONE);
    }

    @Override
    public void onError() {
        unSupportHint.setVisibility(View.VISIBLE);
    }


    public static void showMore(FragmentActivity context, String filePath, String fileExtension) {
        new XPopup.Builder(context)
                .asBottomList(null, new String[]{context.getString(R.string.share_text), context.getString(R.string.other_to_open)},
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String value) {
                                // With an empty path neither share nor open-with runs, and the
                                // menu simply closes.
                                if (TextUtils.isEmpty(filePath)) {
                                    return;
                                }
                                // Position 0 is share and any other position is open-with,
                                // matching the order of the two strings in the array.
                                if (position == 0) {
                                    // The provider authority uses the same
                                    // ".utilcode.fileprovider" suffix as openAndroidFile, so both
                                    // actions build content uris from one provider.
                                    new GoShare.FShareBuilder(context, App.getInstanse().getPackageName() + ".utilcode.fileprovider")
                                            .setFilePath(filePath)
                                            .setShareSubject(context.getResources().getString(R.string.app_name))
                                            .build()
                                            .shareByCustom();
                                } else {
                                    openAndroidFile(context, filePath, fileExtension);
                                }
                            }
                        })
                .show();
    }


    /**
     * 调用系统的打开方式打开文件
     *
     * @param path      文件的路径
     * @param extension 文件的后缀名
     */
    public static void openAndroidFile(Context context, String path, String extension) {
        Intent intent = new Intent();
        File file = new File(path);
        intent.setAction(Intent.ACTION_VIEW);

        Uri r = null;

        // From API level M upward, the file is exposed as a FileProvider content uri with a read
        // grant for the receiving app; below that, a plain file uri is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            r = FileProvider.getUriForFile(context, context.getPackageName()
                            + ".utilcode.fileprovider",
                    file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            r = Uri.fromFile(file);
        }

        intent.setDataAndType(r, getMIMEType(file.getAbsolutePath(), extension));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static String getMIMEType(String filePath, String extension) {
        if (TextUtils.isEmpty(extension)) {
            extension = AppFileReaderView.getFileType(filePath);
        }
        if (TextUtils.isEmpty(extension)) {
            return "*/*";
        }
        // Locale.US keeps the lower-casing independent of the device language.
        String ext = extension.toLowerCase(Locale.US);
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        String type = mime.getMimeTypeFromExtension(ext);
        return type != null ? type : "*/*";
    }


    private void openFile(String filePath) {
        mDocumentReaderView.show(filePath);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers an activity destroyed before initView assigned the reader view.
        if (mDocumentReaderView != null) {
            mDocumentReaderView.stop();
        }
    }


}
