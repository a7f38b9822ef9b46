/*
 * Full-screen, portrait camera screen that lets the user take a photo, record a video, or either,
 * and returns the saved file to the caller as an activity result. The caller picks the mode with
 * an int extra under KEY_OPTION. initView reads that extra, and initData configures the
 * JCameraView and installs its error and capture listeners. The capture callbacks set RESULT_OK
 * with "path" and "mimeType" extras, plus "thumPath" for video, then finish. onPause and onResume
 * pass the lifecycle to the view through t() and u().
 */
package com.zd.app.my.recording;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.cjt2325.cameralibrary.JCameraView;
import com.zd.app.mall.BaseActivity;
import com.zongdashangcheng.app.R;

import app.util.FileUtils;
import app.camera.listener.CameraCaptureListener;
import app.camera.listener.CameraErrorListener;

import java.io.File;

public class RecordVideo extends BaseActivity {
    /**
     * Intent extra key whose int value should be one of the OPTION_ constants; any other value
     * falls back to video only.
     */
    public final static String KEY_OPTION="set_option";
    public final static int OPTION_ONLY_IMG=1;
    public final static int OPTION_ONLY_VIDEO=2;
    public final static int OPTION_IMG_VIDEO=3;
    public JCameraView jCameraView;
    /**
     * Defaults to video only when the extra is absent.
     */
    public int mOption=OPTION_ONLY_VIDEO;
    public final static String TAG="logRecordVideo";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setView(R.layout.activity_recordvideo);
    }

    @Override
    public void initView() {
        super.initView();
        // A missing extra yields OPTION_ONLY_VIDEO; for example, passing 3 enables both the
        // capture and record buttons.
        mOption=getIntent().getIntExtra(KEY_OPTION,OPTION_ONLY_VIDEO);
        jCameraView = (JCameraView) findViewById(R.id.jcameraview);
    }

    @Override
    public void initData() {
        super.initData();
        //设置视频保存路径
        jCameraView.setSaveVideoPath(getExternalFilesDir(null).getPath() + File.separator + "JCamera");
        if(mOption==OPTION_ONLY_IMG){
            jCameraView.setFeatures(JCameraView.BUTTON_STATE_ONLY_CAPTURE);
            jCameraView.setTip(getString(R.string.record_only_capture));
        }else if(mOption==OPTION_ONLY_VIDEO){
            jCameraView.setFeatures(JCameraView.BUTTON_STATE_ONLY_RECORDER);
            jCameraView.setTip(getString(R.string.record_only_record));
        }else if(mOption==OPTION_IMG_VIDEO){
            jCameraView.setFeatures(JCameraView.BUTTON_STATE_BOTH);
            jCameraView.setTip(getString(R.string.record_capture_record));
        }else{
            jCameraView.setFeatures(JCameraView.BUTTON_STATE_ONLY_RECORDER);
            jCameraView.setTip(getString(R.string.record_only_record));
        }
        jCameraView.setMediaQuality(JCameraView.MEDIA_QUALITY_MIDDLE);
        jCameraView.setErrorLisenter(new CameraErrorListener() {
            @Override
            public void onError() {
                //错误监听
                Intent intent = new Intent();
                // A camera failure ends the screen with result code 103 and an empty intent, so
                // the caller can tell it apart from both RESULT_OK and a cancel.
                setResult(103, intent);
                finish();
            }

            @Override
            public void onPermissionError() {
                // A permission failure only shows a toast, and the screen stays open.
                toast(getString(R.string.app_string_427));
            }
        });
        //JCameraView监听
        jCameraView.setJCameraLisenter(new CameraCaptureListener() {
            @Override
            public void onCaptureSuccess(Bitmap bitmap) {
                //获取图片bitmap
                String imgPath= FileUtils.saveBitmapToFile(bitmap);
                Intent intent = new Intent();
                intent.putExtra("path",imgPath);
                intent.putExtra("mimeType","image");
                setResult(RESULT_OK,intent);
                Log.d(TAG,"captureSuccess()"+imgPath);

                finish();
            }

            @Override
            public void onRecordSuccess(String url,Bitmap firstFrame) {
                //获取视频路径
                String thumfile=FileUtils.saveBitmapToFile(firstFrame);
                Intent intent = new Intent();
                intent.putExtra("path",url);
                intent.putExtra("thumPath",thumfile);
                intent.putExtra("mimeType","video");
                setResult(RESULT_OK,intent);
                Log.d(TAG,"recordSuccess()"+url);
                finish();
            }



            @Override
            public void onClose() {
                //退出
                finish();
            }
        });

    }
    @Override
    public void onPause() {
        super.onPause();
        jCameraView.t();
    }

    @Override
    public void onResume() {
        super.onResume();
        jCameraView.u();
    }
    @Override
    public void onStart() {
        super.onStart();
        // This runs on every onStart, so the flags are reapplied whenever the screen comes back to
        // the foreground. API 19 and later get the combined flag value, and older versions get
        // only the fullscreen flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }
}
