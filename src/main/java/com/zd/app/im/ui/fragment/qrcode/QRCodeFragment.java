/*
 * Reads a QR code either from live camera frames or from a picture the user picks, and passes the
 * first text found to onScanned. initViews wires the buttons and then either starts the preview at
 * once or asks for the camera permission; a grant leads to the same startPreview. The preview
 * surface's callbacks open the camera, feed each frame to the static decode, and release the
 * camera when the surface goes away. The gallery path runs through onActivityResult and
 * decode(Uri). mCamera is shared by the preview, the torch and releaseCamera, and mHandled lets
 * only the first decoded text act.
 */
package com.zd.app.im.ui.fragment.qrcode;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zd.app.base.base.BaseFragment;
import com.zd.app.common.R;

import java.io.InputStream;

import butterknife.ButterKnife;
import qrcode.QrCodeHandler;

/**
 * Scans a QR code: with the camera preview shown in mRim, or from a picture of the gallery (mImgBtn).
 * Opened with a String argument (ActivityRouter.getStrContentActivity(.., "QRCodeFragment", key)),
 * it hands the text back as RESULT_OK with the extra key; opened without one, QrCodeHandler
 * follows the text (user, product, web page).
 */
public class QRCodeFragment extends BaseFragment {

    /**
     * Request codes matched in onActivityResult for the picked picture and in
     * onRequestPermissionsResult for the camera permission.
     */
    public static final int REQUEST_PICTURE = 1;
    public static final int REQUEST_CAMERA = 2;

    public FrameLayout mRim;
    public ImageView mFlushBtn;
    public ImageView mBackImg;
    public ImageView mImgBtn;
    public RelativeLayout mTitleBar;

    /**
     * The open camera while the preview surface exists, null otherwise; setFlush does nothing
     * while it is null.
     */
    public Camera mCamera;
    /**
     * Changes only after setParameters succeeds, so the next tap toggles from the torch state that
     * was actually applied.
     */
    public boolean mFlushOn;
    /**
     * Set by the first onScanned call and never cleared in this class, so frames that decode after
     * that first result are ignored.
     */
    public boolean mHandled;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qrcode, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initViews() {
        mBackImg.setOnClickListener(v -> mActivity.finish());
        mImgBtn.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PICTURE);
        });
        mFlushBtn.setOnClickListener(v -> setFlush(!mFlushOn));
        // With the permission already granted the preview starts at once; otherwise it starts from
        // onRequestPermissionsResult, and a refusal leaves the frame empty with only the gallery
        // button working.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startPreview();
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked because one permission was asked for; grantResults can
        // be empty when the request is interrupted, hence the length test.
        if (requestCode == REQUEST_CAMERA && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startPreview();
        }
    }

    /** Shows the back camera in mRim and reads each preview frame until a code is found. */
    public void startPreview() {
        // The surface is built here, only after the permission is known, and fills mRim; the
        // camera opens only once the surface exists.
        SurfaceView surface = new SurfaceView(mActivity);
        mRim.addView(surface, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        surface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    // Camera.open() returns null when there is no back-facing camera; the next
                    // call then throws inside the try and ends in the catch like any other open
                    // failure.
                    mCamera = Camera.open();
                    // Turns the shown picture 90 degrees for a portrait screen; the byte frames
                    // handed to the preview callback keep the sensor's orientation.
                    mCamera.setDisplayOrientation(90);
                    mCamera.setPreviewDisplay(holder);
                    // Runs for every preview frame on the thread that opened the camera, here the
                    // main thread, and reads the preview size again each time so decode knows the
                    // frame layout.
                    mCamera.setPreviewCallback((data, camera) -> {
                        Camera.Size size = camera.getParameters().getPreviewSize();
                        String text = decode(data, size.width, size.height);
                        if (text != null) {
                            onScanned(text);
                        }
                    });
                    mCamera.startPreview();
                } catch (Exception e) {
                    // Any failure between opening and starting releases whatever was opened, so
                    // the camera is not left held, and then tells the user.
                    releaseCamera();
                    showMsg(R.string.qrcode_no_camera);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Frees the camera whenever the surface goes away; if the surface is created
                // again, surfaceCreated opens it anew.
                releaseCamera();
            }
        });
    }

    /** The text of the QR code in a preview frame (NV21), null when there is none. */
    public static String decode(byte[] data, int width, int height) {
        // An NV21 frame begins with width*height luminance bytes, followed by the colour data, so
        // a shorter array cannot hold that plane. For example, a 640x480 frame needs at least
        // 307200 bytes.
        if (data == null || data.length < width * height) {
            return null;
        }
        try {
            // Uses only that luminance plane, over the full frame, with no crop and no mirroring.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (Exception e) {
            return null;
        }
    }

    public void setFlush(boolean on) {
        if (mCamera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            mCamera.setParameters(parameters);
            mFlushOn = on;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns on another request, a cancelled pick, or a result that carries no uri to open.
        if (requestCode != REQUEST_PICTURE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String text = decode(data.getData());
        if (text == null) {
            showMsg(R.string.qrcode_not_found);
        } else {
            onScanned(text);
        }
    }

    /** The text of the QR code in the picture at uri, null when there is none. */
    public String decode(Uri uri) {
        // The stream is closed by try-with-resources. If BitmapFactory cannot read the data it
        // returns null, and the following NullPointerException, like an unreadable stream or a
        // picture without a code, ends in the catch with null.
        try (InputStream in = mActivity.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            // Copies the whole picture as ARGB ints, one per pixel, row by row with stride width,
            // which is the layout RGBLuminanceSource reads.
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (Exception e) {
            return null;
        }
    }

    /** Hands the text back to the caller that asked for it, or follows it; then closes. */
    public void onScanned(String text) {
        // Returns once a result has been handled, or when the fragment has no activity, so a frame
        // or picture that arrives later does nothing.
        if (mHandled || mActivity == null) {
            return;
        }
        mHandled = true;
        // The camera is released before leaving so that no further frames call back.
        releaseCamera();
        // A String parameter is the extra key under which the caller reads the text; without one,
        // QrCodeHandler handles the text instead.
        if (mParamData instanceof String) {
            mActivity.setResult(Activity.RESULT_OK, new Intent().putExtra((String) mParamData, text));
        } else {
            QrCodeHandler.getInstance(mActivity).handleScanResult(text);
        }
        mActivity.finish();
    }

    public void releaseCamera() {
        if (mCamera != null) {
            // The callback is cleared before stopping so no frame reaches a released camera.
            // mCamera is then nulled, so a repeat call from onScanned, surfaceDestroyed or
            // onDestroyView does nothing.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Releases here as well, in case the view goes away without surfaceDestroyed having run
        // first.
        releaseCamera();
        super.onDestroyView();
    }
}
