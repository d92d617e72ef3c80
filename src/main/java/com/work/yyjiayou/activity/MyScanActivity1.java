/*
 * Scans a QR code from the live camera preview and returns its text to the caller as the
 * SCAN_RESULT extra with RESULT_OK. The camera is opened in onResume and released in onPause. The
 * surface arrives separately through the holder callbacks, so the preview is started by whichever
 * of onResume or surfaceCreated finds both ready. Every preview frame is decoded whole, and frames
 * without a code are skipped until one decodes.
 */
package com.work.yyjiayou.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * The card scanner: reads the camera's preview frames until one holds a QR code, and returns its
 * text as SCAN_RESULT.
 */
public class MyScanActivity1 extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private Camera camera;
    private SurfaceHolder holder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurfaceView surfaceView = new SurfaceView(this);
        setContentView(surfaceView);
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        camera = Camera.open();
        camera.setPreviewCallback(this);
        // On the first resume the surface may not exist yet; in that case surfaceCreated starts
        // the preview once the surface arrives.
        if (holder != null) {
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The callback is cleared before stopping so that no frame reaches a released camera.
        // Setting the field to null tells surfaceCreated not to start a preview while the activity
        // is paused.
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void startPreview() {
        try {
            // If binding the display fails, the error is only logged and the preview is still
            // started.
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.startPreview();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.holder = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The crop covers the whole frame, from left 0 and top 0 at full width and height, so a
        // 640x480 preview is searched at 640x480. Only the luminance plane at the start of the
        // data is read.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
            // The first frame that decodes ends the screen; a ReaderException from any other frame
            // leaves the camera running.
            setResult(RESULT_OK, new Intent().putExtra("SCAN_RESULT", result.getText()));
            finish();
        } catch (ReaderException e) {
            // no code in this frame: wait for the next one
        }
    }
}
