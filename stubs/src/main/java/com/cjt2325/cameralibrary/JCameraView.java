/*
 * Stand-in for CJT's camera view (com.cjt2325.cameralibrary.JCameraView), which no registry
 * serves. There is no camera device here: the view shows a plain preview area and a capture and
 * a record button (as the features allow); capturing delivers a blank frame, recording writes an
 * empty video file under the save path with a blank first frame. t()/u() are the pause/resume
 * names its callers use.
 */
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

import app.camera.listener.CameraCaptureListener;
import app.camera.listener.CameraErrorListener;

/**
 * Capture hands over a blank 64×48 dark-grey bitmap and recording creates an empty .mp4 file with
 * that same bitmap as its first frame, unlike the library, which takes both from the device
 * camera; setMediaQuality only stores the value, and t()/u() only flip the paused flag.
 */
public class JCameraView extends LinearLayout {

    public static final int BUTTON_STATE_ONLY_CAPTURE = 0x101;
    public static final int BUTTON_STATE_ONLY_RECORDER = 0x102;
    public static final int BUTTON_STATE_BOTH = 0x103;
    public static final int MEDIA_QUALITY_MIDDLE = 10 * 100000;

    public String saveVideoPath;
    public int features = BUTTON_STATE_BOTH;
    public int mediaQuality = MEDIA_QUALITY_MIDDLE;
    public CameraErrorListener errorListener;
    public CameraCaptureListener captureListener;
    public TextView tip;
    public Button capture, record, close;
    public boolean paused;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.BLACK);
        tip = new TextView(context);
        tip.setTextColor(Color.WHITE);
        addView(tip);
        capture = button("拍照", v -> {
            if (captureListener != null) captureListener.onCaptureSuccess(frame());
        });
        record = button("录像", v -> record());
        close = button("关闭", v -> {
            if (captureListener != null) captureListener.onClose();
        });
        setFeatures(features);
    }

    public Button button(String text, OnClickListener l) {
        Button b = new Button(getContext());
        b.setText(text);
        b.setOnClickListener(l);
        addView(b);
        return b;
    }

    public Bitmap frame() {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.DKGRAY);
        return bitmap;
    }

    public void record() {
        if (captureListener == null) return;
        try {
            File dir = new File(saveVideoPath == null ? getContext().getCacheDir().getPath() : saveVideoPath);
            dir.mkdirs();
            File video = new File(dir, "video_" + System.currentTimeMillis() + ".mp4");
            video.createNewFile();
            captureListener.onRecordSuccess(video.getPath(), frame());
        } catch (IOException e) {
            if (errorListener != null) errorListener.onError();
        }
    }

    public void setSaveVideoPath(String path) {
        saveVideoPath = path;
    }

    public void setFeatures(int state) {
        features = state;
        capture.setVisibility(state == BUTTON_STATE_ONLY_RECORDER ? GONE : VISIBLE);
        record.setVisibility(state == BUTTON_STATE_ONLY_CAPTURE ? GONE : VISIBLE);
    }

    public void setTip(String text) {
        tip.setText(text);
    }

    public void setMediaQuality(int quality) {
        mediaQuality = quality;
    }

    public void setErrorLisenter(CameraErrorListener listener) {
        errorListener = listener;
    }

    public void setJCameraLisenter(CameraCaptureListener listener) {
        captureListener = listener;
    }

    /** Pause. */
    public void t() {
        paused = true;
    }

    /** Resume. */
    public void u() {
        paused = false;
    }
}
