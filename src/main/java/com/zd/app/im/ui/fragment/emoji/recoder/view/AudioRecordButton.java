/*
 * Records a voice message while the button is held and hands finished recordings to a listener.
 * onTouchEvent maps the gesture onto the recording: a press calls start, dragging changes only the
 * cancel flag and the label, and release or a system cancel calls finish. start creates a uniquely
 * named AMR file in the cache's voice folder and sets mRecording only when the recorder really
 * starts. finish releases the recorder and either deletes the file or reports its length and path.
 * releaseRecorder is shared by the failure path and the normal end.
 */
package com.zd.app.im.ui.fragment.emoji.recoder.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * Hold to talk: pressing starts recording an AMR file, releasing ends it and hands the file and its
 * length in seconds to the listener. Sliding up out of the button and releasing cancels; a
 * recording shorter than a second is dropped.
 */
public class AudioRecordButton extends AppCompatButton {
    private static final String TAG = "AudioRecordButton";
    /**
     * Recordings shorter than this are deleted and not reported: 999 ms is dropped, while 1000 ms
     * is sent as 1.0 seconds.
     */
    private static final long MIN_MILLIS = 1000;
    private static final String TEXT_NORMAL = "按住 说话";
    private static final String TEXT_RECORDING = "松开 结束";
    private static final String TEXT_CANCEL = "松开手指，取消发送";

    public interface AudioFinishedListener {
        void onFinished(float seconds, String filePath);
    }

    private AudioFinishedListener mListener;
    private MediaRecorder mRecorder;
    private File mFile;
    private long mStartTime;
    /**
     * True only between a successful start and finish, so a release after a failed start neither
     * deletes nor reports anything.
     */
    private boolean mRecording;
    private boolean mWantCancel;

    public AudioRecordButton(Context context) {
        this(context, null);
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(TEXT_NORMAL);
    }

    public void setAudioFinishedListener(AudioFinishedListener listener) {
        mListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reset on each press so a cancel from the previous gesture does not carry over.
                mWantCancel = false;
                start();
                setText(TEXT_RECORDING);
                return true;
            case MotionEvent.ACTION_MOVE:
                // A negative y means the finger is above the button's top edge; moving back inside
                // clears the cancel again.
                mWantCancel = event.getY() < 0;
                setText(mWantCancel ? TEXT_CANCEL : TEXT_RECORDING);
                return true;
            case MotionEvent.ACTION_UP:
                finish(mWantCancel);
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A gesture taken away by the system always discards the recording.
                finish(true);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void start() {
        File dir = new File(getContext().getCacheDir(), "voice");
        dir.mkdirs();
        // A random file name keeps each recording apart, so a new one never overwrites an earlier
        // file.
        mFile = new File(dir, UUID.randomUUID() + ".amr");
        // The start time is taken before the recorder is set up, so setup time counts toward the
        // length.
        mStartTime = SystemClock.uptimeMillis();
        mRecording = true;
        try {
            mFile.createNewFile();
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mFile.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "recorder: " + e.getMessage());
            releaseRecorder();
            mRecording = false;
            mFile.delete();
        }
    }

    private void finish(boolean cancel) {
        // The label is reset first so it returns to normal even when no recording is running.
        setText(TEXT_NORMAL);
        if (!mRecording) {
            return;
        }
        mRecording = false;
        releaseRecorder();
        // Uptime milliseconds become seconds as a float: 2500 ms is reported as 2.5.
        long millis = SystemClock.uptimeMillis() - mStartTime;
        if (cancel || millis < MIN_MILLIS) {
            mFile.delete();
            return;
        }
        if (mListener != null) {
            mListener.onFinished(millis / 1000f, mFile.getAbsolutePath());
        }
    }

    private void releaseRecorder() {
        if (mRecorder == null) {
            return;
        }
        try {
            // stop can throw, for example when it comes right after start with no audio captured;
            // the error is logged and the recorder is still released.
            mRecorder.stop();
        } catch (RuntimeException e) {
            Log.w(TAG, "stop: " + e.getMessage());
        }
        mRecorder.release();
        // Cleared so a second release does nothing.
        mRecorder = null;
    }
}
