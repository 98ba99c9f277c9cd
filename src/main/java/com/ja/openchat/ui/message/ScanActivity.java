/*
 * Reads a QR code, either from the live camera preview or from an image picked in the album, and
 * returns its text to the caller as the "scanContent" extra with RESULT_OK before closing.
 * initView wires the back button, the flashlight toggle and the album picker, and it registers
 * this activity as the scanner view's delegate, so camera results arrive in onScanQRCodeSuccess.
 * onStart and onStop open and release the camera around visibility. For album picks,
 * onActivityResult loads the first chosen image through Glide and decodes it with ZXing's
 * QRCodeReader on a new thread. It then either returns the text or shows a toast on the main
 * thread.
 */
package com.ja.openchat.ui.message;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.gyf.immersionbar.ImmersionBar;
import com.ja.openchat.AppViewModelFactory;
import com.ja.openchat.R;
import com.ja.openchat.databinding.ActivityScanBinding;
import com.ja.openchat.viewmodels.ScanViewModel;
import com.zy.openchat.util.MediaUtils;
import com.zy.openchat.util.glide.GlideApp;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;

public class ScanActivity extends BaseActivity<ActivityScanBinding, ScanViewModel> implements QRCodeView.Delegate {

    private static final String TAG = ScanActivity.class.getName();

    /**
     * Flashlight state flipped by the switch; it starts off and is not reset when the camera
     * stops.
     */
    private boolean isLight = false;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_scan;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void setStatusBar() {
        // Turns off light status-bar mode and makes the bar transparent; initView then moves the
        // back button down by the status-bar height so the bar does not cover it.
        BarUtils.setStatusBarLightMode(this, false);
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT);
    }

    @Override
    public ScanViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        return ViewModelProviders.of(this, factory).get(ScanViewModel.class);
    }

    @Override
    public void initView() {
        ViewGroup.MarginLayoutParams top_lp = (ViewGroup.MarginLayoutParams) binding.ivBarBack.getLayoutParams();
        // Top margin equals the status-bar height, keeping the back button below the transparent
        // bar.
        top_lp.topMargin = ImmersionBar.getStatusBarHeight(this);
        binding.ivBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Without this delegate, scan results and camera-open errors would not reach the callbacks
        // below.
        binding.zxingBarcodeScanner.setDelegate(this);

        // 贰维码设置
        if (!hasFlash()) {
            // Devices without FEATURE_CAMERA_FLASH lose the toggle; otherwise it starts not
            // activated, matching isLight being false.
            binding.switchFlashlight.setVisibility(View.GONE);
        } else {
            binding.switchFlashlight.setActivated(false);
        }
        binding.switchFlashlight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State is flipped first, then the scanner and the button's activated look are
                // both set from it, so they stay in step.
                isLight = !isLight;
                if (isLight) {
                    binding.zxingBarcodeScanner.openFlashlight();
                    binding.switchFlashlight.setActivated(true);
                } else {
                    binding.zxingBarcodeScanner.closeFlashlight();
                    binding.switchFlashlight.setActivated(false);
                }
            }
        });
        binding.switchAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker's outcome comes back through onActivityResult.
                MediaUtils.choosePhoto(ScanActivity.this, true);
            }
        });
        binding.myCodeView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Camera starts here and stops in onStop, so it is held only while the screen is visible;
        // startSpotAndShowRect begins recognition and draws the scan frame.
        binding.zxingBarcodeScanner.startCamera();
        binding.zxingBarcodeScanner.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        // Camera is released before the superclass stop, and any progress left from an album
        // decode is hidden.
        binding.zxingBarcodeScanner.stopCamera();
        super.onStop();
        hideProgress();
    }

    @Override
    protected void onDestroy() {
        // Scanner view is torn down before the activity's own destroy.
        binding.zxingBarcodeScanner.onDestroy();
        super.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // A 200 ms buzz as feedback for a successful scan.
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.i(TAG, "result:" + result);
        vibrate();
        // The launching intent is reused as the result, so the caller gets back its own extras
        // plus "scanContent"; if it is null, nothing is returned and the screen stays open.
        Intent intent = getIntent();
        if(intent != null) {
            Log.i(TAG, "intent:" + result);
            intent.putExtra("scanContent", result);
            this.setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e(TAG, "打开相机出错");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Recognition is restarted on return from the picker, whether or not an image was chosen.
        binding.zxingBarcodeScanner.startSpotAndShowRect();
        // Only the first selected path is used; a null or empty list (cancelled or unrelated
        // request) leaves the camera scan running.
        List<String> result = MediaUtils.getResultAlbumData(this, requestCode, resultCode, data);
        if (result != null && result.size() > 0) {
            String path = result.get(0);

            // Progress stays up until the failure consumer hides it or the screen finishes on
            // success.
            showProgress();
            GlideApp.with(this).asBitmap()
                    .load(path)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(final Bitmap bitmap, Transition<? super Bitmap> transition) {
                            // Pixel copying and decoding run on a new thread so the main thread is
                            // not blocked.
                            Observable.create(new ObservableOnSubscribe<Result>() {
                                @Override
                                public void subscribe(ObservableEmitter<Result> emitter) throws Exception {
                                    // 首先得到Bitmap，然后取得Bitmap中的元素数据存入int数组
                                    Result result = null;
                                    if (bitmap != null) {
                                        //RGBLuminanceSource 是一个继承自LuminanceSource的子类，构造传入宽、高和图片的像素点数组。
                                        RGBLuminanceSource source = null;
                                        int width = bitmap.getWidth();
                                        int height = bitmap.getHeight();
                                        // One int per pixel, e.g. a 1080x1920 image gives
                                        // 2,073,600 ints.
                                        int[] pixels = new int[width * height];
                                        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                                        source = new RGBLuminanceSource(width, height, pixels); //Reader 是用来解析条形码、二维码的解析类的基类。
                                        Reader reader = new QRCodeReader();
                                        // 解码此位图图像中的二维码 然后得到result保存解析出来的图片数据
                                        try {
                                            //BinaryBitmap 是 二进制流bit算法的门面类。它通过传入一个Binarizer类，来实现这个算法。
                                            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
                                            // QRCodeReader reads QR codes only; any of the three
                                            // caught exceptions leaves result null.
                                            result = reader.decode(binaryBitmap);
                                        } catch (NotFoundException e) {
                                            e.printStackTrace();
                                        } catch (ChecksumException e) {
                                            e.printStackTrace();
                                        } catch (FormatException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // A null result becomes onError, which routes to the toast
                                    // consumer below.
                                    if (result != null) {
                                        emitter.onNext(result);
                                    } else {
                                        emitter.onError(new Throwable());
                                    }
                                    emitter.onComplete();
                                }
                            }).subscribeOn(Schedulers.newThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Result>() {
                                        @Override
                                        public void accept(Result result) throws Exception {
                                            Intent intent = new Intent();
                                            // Unlike the camera path, a fresh intent is returned
                                            // that carries only "scanContent".
                                            intent.putExtra("scanContent", result.getText());
                                            setResult(RESULT_OK, intent);
                                            finish();
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            // On failure the screen stays open, so the user can
                                            // pick another image or scan with the camera.
                                            ToastUtils.showShort(getString(R.string.recognition_failed));
                                            hideProgress();
                                        }
                                    });
                        }
                    });
        }
    }

    /**
     * 判断是否存在手电筒功能
     */
    private boolean hasFlash() {
        // Asks the application context's package manager whether the device declares a camera
        // flash.
        return getApplicationContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

}
