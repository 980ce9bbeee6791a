/*
 * Runs the barcode capture screen: onCreate looks up the views, wires the gallery and rescan
 * buttons and creates the CaptureHandler last, and the lifecycle methods keep the active, stopped
 * and hasResult flags that decide whether onResume restarts the preview. A scan is timed from
 * scanStart, reset whenever a scan begins (resume, rescan, picked image). Picked images are
 * decoded to a Bitmap here and handed to the handler as a message; results come back through the
 * package-level helpers that toggle views, report stats and finish with a result.
 */
package com.MelvaLor.barcode.client.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import com.MelvaLor.Line.R;
import com.MelvaLor.barcode.client.android.camera.ScanListener;
import com.MelvaLor.model.StatsModel;
import com.google.zxing.Result;

import java.io.InputStream;

/**
 * The capture screen: a camera preview with the viewfinder, a button to decode an image from the
 * gallery, and the result view for contents that aren't sent back. A result that is sent back
 * goes to InnerUCMobile (see CaptureHandler).
 */
public final class CaptureActivity extends Activity {

    /**
     * Request code matched in onActivityResult to recognise the gallery pick.
     */
    private static final int PICK_IMAGE = 1;

    final Activity activity = this;
    final String qrCodeSwitchValue = "1";
    final String suffix = "";

    /**
     * True when opened with the intent extra "bundle_from_local", and set once any image has been
     * picked.
     */
    boolean fromLocal;
    boolean active;
    boolean stopped;
    /**
     * While true, onResume leaves the preview alone so the shown result stays; rescan clears it.
     */
    boolean hasResult;
    Bitmap lastBitmap;
    Result lastResult;
    ProgressDialog progress;

    ViewfinderView viewfinderView;
    View previewView;
    View contentsView;
    View localFailView;
    View localHintView;
    ImageView barcodeImageView;
    private View statusView;
    private View resultView;

    final ScanListener scanListener = new ScanListener();
    CaptureHandler handler;
    /**
     * Uptime in ms when the current scan began; getScanDuration measures from it.
     */
    private long scanStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture);
        fromLocal = getIntent().getBooleanExtra("bundle_from_local", false);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        previewView = findViewById(R.id.preview_view);
        contentsView = findViewById(R.id.contents_view);
        localFailView = findViewById(R.id.local_fail_view);
        localHintView = findViewById(R.id.local_hint_view);
        barcodeImageView = (ImageView) findViewById(R.id.barcode_image_view);
        statusView = findViewById(R.id.status_view);
        resultView = findViewById(R.id.result_view);
        findViewById(R.id.button_local).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(pick, PICK_IMAGE);
            }
        });
        findViewById(R.id.button_rescan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undoes what a result showed and clears hasResult, so a later onResume restarts
                // the preview again.
                setResultVisibility(View.GONE);
                contentsView.setVisibility(View.VISIBLE);
                viewfinderView.setVisibility(View.VISIBLE);
                statusView.setVisibility(View.VISIBLE);
                localFailView.setVisibility(View.GONE);
                hasResult = false;
                scanStart = SystemClock.uptimeMillis();
                // The handler is assigned at the end of onCreate, before any click can arrive, so
                // it isn't null here.
                handler.sendEmptyMessage(R.id.restart_preview);
            }
        });
        handler = new CaptureHandler(this, scanListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        active = true;
        stopped = false;
        scanStart = SystemClock.uptimeMillis();
        // Only restart without a result on screen; otherwise returning to the activity would
        // replace the shown result with a live scan.
        if (!hasResult) {
            handler.restartPreview();
        }
    }

    @Override
    protected void onPause() {
        active = false;
        super.onPause();
    }

    @Override
    protected void onStop() {
        stopped = true;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // getHandler blocks until the decode thread has created its handler; quitting that looper
        // then lets the thread's run method return.
        handler.decodeWorker.getHandler().getLooper().quit();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other requests, cancelled picks and intents without a URI.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null
                || data.getData() == null) {
            return;
        }
        Bitmap bitmap = null;
        try {
            InputStream in = getContentResolver().openInputStream(data.getData());
            try {
                // decodeStream returns null for data it can't decode; that and any exception while
                // opening or reading end in the failure view below.
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            bitmap = null;
        }
        fromLocal = true;
        localFailView.setVisibility(View.GONE);
        localHintView.setVisibility(View.VISIBLE);
        if (bitmap == null) {
            localFailView.setVisibility(View.VISIBLE);
            // INVISIBLE, unlike GONE, keeps the hint's space in the layout.
            localHintView.setVisibility(View.INVISIBLE);
            return;
        }
        scanStart = SystemClock.uptimeMillis();
        // The bitmap travels as obj with what R.id.button_local; the timer restarts just before,
        // so the duration covers only the decode.
        Message.obtain(handler, R.id.button_local, bitmap).sendToTarget();
    }

    /** Milliseconds since the current scan started. */
    long getScanDuration() {
        return SystemClock.uptimeMillis() - scanStart;
    }

    static void reportScanStats(boolean success, int durationMs) {
        // The success flag alone picks the event name.
        StatsModel.addCustomStats(success ? "barcode_scan_ok" : "barcode_scan_fail");
    }

    static void reportResultLength(int length) {
        StatsModel.addCustomStats("barcode_result_length", length);
    }

    void finishWithResult(int resultCode, Intent intent) {
        // setResult must come before finish for the caller to receive the code and intent.
        setResult(resultCode, intent);
        finish();
    }

    void clearStatus() {
        statusView.setVisibility(View.GONE);
    }

    void setResultVisibility(int visibility) {
        resultView.setVisibility(visibility);
    }

    /** A result ends the scan: the viewfinder stops until the user scans again. */
    void onResultHandled() {
        if (viewfinderView != null) {
            viewfinderView.setScanning(false);
        }
    }
}
