/*
 * Routes messages from the decode worker and the UI to its CaptureActivity host. The constructor
 * starts a DecodeThread that is given this handler, so decode outcomes come back here as
 * DECODE_SUCCEEDED, DECODE_FAILED or THUMBNAIL. A failure asks the scan listener for another
 * preview frame aimed at the worker's handler, which keeps the scan loop going. A success parses
 * the text with ZXing's ResultParser, fills an Intent for InnerUCMobile, and either finishes the
 * host with it or shows the text on screen. Host fields such as active, stopped, fromLocal and
 * hasResult are read and written directly.
 */
package com.MelvaLor.barcode.client.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.MelvaLor.Line.R;
import com.google.zxing.Result;
import com.MelvaLor.barcode.client.android.camera.ScanListener;
import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.SMSParsedResult;
import com.google.zxing.client.result.TelParsedResult;
import com.google.zxing.client.result.URIParsedResult;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.shellnetwork.URLUtil;
import com.uc.browser.InnerUCMobile;
import com.uc.browser.ConfigDb;
import com.uc.framework.AbstractHandler;
import com.uc.framework.resources.FrameworkService;

public final class CaptureHandler extends AbstractHandler {

    private static final String TAG = CaptureHandler.class.getSimpleName();

    /**
     * Its views and flags are read and updated directly, and its activity field is used for
     * intents and view lookups.
     */
    private final CaptureActivity host;
    /**
     * Started in the constructor; its handler is the target for preview frames and local decode
     * requests.
     */
    final DecodeWorker decodeWorker;
    /**
     * Used only to request preview frames for the worker's handler.
     */
    final ScanListener scanCallback;

    CaptureHandler(CaptureActivity host, ScanListener scanListener) {
        super(CaptureHandler.class.getName());
        this.host = host;
        Bundle data=new Bundle();
        // Tells the worker whether this scan started from a local image.
        data.putBoolean("bundle_from_local", host.fromLocal);
        decodeWorker = new DecodeThread(data, host.activity, this,
                            scanListener, new CameraConfig(host.viewfinderView));
        // Starting here means the worker runs as soon as the handler exists, before any preview
        // frame is requested.
        decodeWorker.start();
        scanCallback=scanListener;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            // The message object must be the result Intent.
            case R.id.return_scan_result:
                host.finishWithResult(Activity.RESULT_OK, (Intent) message.obj);
                break;
            case R.id.launch_product_query:
                // The message object is the URL string, opened by whatever app handles a view
                // intent for it.
                String url = (String) message.obj;
                Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // With this flag the launched activity is cleared when the task is reset, so
                // returning to the task shows the scanner again.
                viewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                host.activity.startActivity(viewIntent);
                break;
            case R.id.restart_preview:
                restartPreview();
                break;
            // arg1, arg2 and obj are forwarded unchanged, so the sender decides what they mean for
            // DECODE_LOCAL.
            case R.id.button_local:
                // Ask the decode worker to decode a local image.
                Message.obtain(decodeWorker.getHandler(), DecodeThread.DECODE_LOCAL,
                        message.arg1, message.arg2, message.obj).sendToTarget();
                break;
            case DecodeThread.DECODE_FAILED:
                // Decoding a local image failed.
                Bundle bundle = message.getData();
                // A failed decode may carry its bitmap under barcode_bitmap; without data,
                // lastBitmap becomes null.
                Bitmap bitmap = bundle == null ? null : (Bitmap) bundle.getParcelable("barcode_bitmap");
                host.lastBitmap = bitmap;
                if (host.fromLocal) {
                    // The failure view is shown only for local decodes, and only while the host is
                    // active and not stopped.
                    if (!host.stopped && host.active) {
                        host.localFailView.setVisibility(View.VISIBLE);
                        host.localHintView.setVisibility(View.INVISIBLE);
                    }
                }
                // Requested on every failure, local or not, so the camera loop keeps feeding the
                // worker.
                scanCallback.requestPreviewFrame(decodeWorker.getHandler());
                break;
            case DecodeThread.DECODE_SUCCEEDED:
                // Decoding succeeded.
                Bundle resultData = message.getData();
                if (resultData != null) {
                    resultData.getParcelable("barcode_bitmap");
                }
                // The message object is the decoded Result.
                Result rawHandleResult = (Result) message.obj;

                // The scan duration is cast to int before it is reported.
                CaptureActivity.reportScanStats(true,
                        (int) host.getScanDuration());

                host.hasResult = true;

                if (host.progress != null) {
                    host.progress.dismiss();
                }

                host.lastResult = rawHandleResult;

                String qrCode = rawHandleResult.getText();
                // Shell stats with the text plus the host suffix are sent only when the config
                // value qr_code_switch equals the host's switch value.
                if (host.qrCodeSwitchValue.equals(ConfigDb.getValue("qr_code_switch"))) {
                    StatsModel.addShellSelfStats("m_24", (qrCode + host.suffix));
                }
                CaptureActivity.reportResultLength(rawHandleResult.getText().length());

                // ResultParser picks the typed result, for example a TEL result for a tel: string.
                ParsedResult parsedResult = ResultParser.parseResult(rawHandleResult);
                ParsedResultType resultHandlerType = parsedResult.getType();
                boolean isSuccessful = true;
                // Every forwarded result goes to InnerUCMobile, with its type code under
                // barcode_result_type.
                Intent intent = new Intent(host.activity, InnerUCMobile.class);
                // The parsed type selects the result type code: email 1, URI 2, plain text 3,
                // telephone 4, SMS 5. The six other types are not forwarded but shown as text on screen.
                switch (resultHandlerType) {
                    case EMAIL_ADDRESS:
                        EmailAddressParsedResult emailResult = (EmailAddressParsedResult) parsedResult;
                        intent.putExtra("barcode_result_type", 1);
                        intent.putExtra("barcode_result_string_email_address", emailResult.getEmailAddress());
                        intent.putExtra("barcode_result_string_email_subject", emailResult.getSubject());
                        intent.putExtra("barcode_result_string_body", emailResult.getBody());
                        break;
                    case SMS:
                        SMSParsedResult smsResult = (SMSParsedResult) parsedResult;
                        intent.putExtra("barcode_result_type", 5);
                        // Only the first recipient number is forwarded.
                        intent.putExtra("barcode_result_string_number", smsResult.getNumbers()[0]);
                        intent.putExtra("barcode_result_string_body", smsResult.getBody());
                        break;
                    case TEL:
                        TelParsedResult telResult = (TelParsedResult) parsedResult;
                        intent.putExtra("barcode_result_type", 4);
                        intent.putExtra("barcode_result_string_number", telResult.getNumber());
                        break;
                    case URI:
                        URIParsedResult uriResult = (URIParsedResult) parsedResult;
                        intent.putExtra("barcode_result_type", 2);
                        intent.putExtra("barcode_result_string_uri", uriResult.getURI());
                        break;
                    case ADDRESSBOOK:
                    case PRODUCT:
                    case GEO:
                    case CALENDAR:
                    case WIFI:
                    case ISBN:
                        isSuccessful = false;
                        break;
                    default:
                        // TEXT and any type not named above take this branch with the raw text.
                        intent.putExtra("barcode_result_type", 3);
                        intent.putExtra("barcode_result_string", rawHandleResult.getText());
                        break;
                }
                // The trimmed text is used both for the URI checks below and for the on-screen
                // fallback.
                String uriWithoutHeader = rawHandleResult.getText().trim();
                if (isSuccessful) {
                // For the 12 one-dimensional formats a resource string is put in front of the text
                // before the URI checks.
                if (resultHandlerType == ParsedResultType.TEXT) {
                    if (BarcodeFormats.PREFIXED.contains(rawHandleResult.getBarcodeFormat())) {
                            if (uriWithoutHeader != null) {
                                uriWithoutHeader = (new StringBuilder())
                                        .append(FrameworkService.getInstance().getResources().getString(1695))
                                        .append(uriWithoutHeader).toString();
                            }
                    }
                    // TEXT is sent on as a URI only if it is an IPv4 address, a valid URI
                    // containing .com, .cn, .net or .org, or if it starts with url: or thunder:.
                    boolean validURI = URLUtil.isBasicallyValidURI(uriWithoutHeader);
                    boolean containTraditionalComSection = uriWithoutHeader
                            .contains(".com") || uriWithoutHeader.contains(".cn")
                            || uriWithoutHeader.contains(".net")
                            || uriWithoutHeader.contains(".org");
                    boolean sendAsUri = URLUtil.isValidIP4Address(uriWithoutHeader);
                    boolean switchedToUc = uriWithoutHeader.startsWith("url:")
                            || uriWithoutHeader.startsWith("thunder:");
                    // For example, "thunder:abc" sets switchedToUc, so it is sent as a URI
                    // whatever the other two checks say.
                    sendAsUri = sendAsUri || (validURI && containTraditionalComSection);
                    sendAsUri = sendAsUri || switchedToUc;
                    if (sendAsUri) {
                        // Type 2 overwrites the 3 set by the default branch, while the
                        // barcode_result_string extra stays in the intent.
                        URIParsedResult uriResult = new URIParsedResult(uriWithoutHeader, null);
                        intent.putExtra("barcode_result_type", 2);
                        intent.putExtra("barcode_result_string_uri", uriResult.getURI());
                        // Passes the caller's startFromSmartURLWin flag back, defaulting to false.
                        intent.putExtra("startFromSmartURLWin", host.activity
                                .getIntent().getBooleanExtra("startFromSmartURLWin", false));
                        host.finishWithResult(Activity.RESULT_OK, intent);
                    } else {
                        // Plain text that fails all three checks is shown instead of forwarded.
                        isSuccessful = false;
                    }
                    } else if (!uriWithoutHeader.toLowerCase().contains("javascript:")
                            && !uriWithoutHeader.toLowerCase().contains("file:")
                            && !uriWithoutHeader.toLowerCase().contains("ext:")) {
                    // Email, SMS, telephone, URI and non-TEXT default-branch results finish the
                    // host here. If the text contains javascript:, file: or ext: in any letter
                    // case, they go to the on-screen path instead.
                    intent.putExtra("startFromSmartURLWin", host.activity
                            .getIntent().getBooleanExtra("startFromSmartURLWin", false));
                    host.finishWithResult(Activity.RESULT_OK, intent);
                    } else {
                        isSuccessful = false;
                    }
                }
                if (!isSuccessful) {
                    // Hides the contents and viewfinder and clears the status before showing the
                    // result panel.
                    host.contentsView.setVisibility(View.GONE);
                    host.clearStatus();
                    if (host.viewfinderView != null) {
                        host.viewfinderView.setVisibility(View.GONE);
                    }
                    host.setResultVisibility(View.VISIBLE);
                    TextView contentsTextView = (TextView) host.activity
                            .findViewById(R.id.contents_text_view);
                    // Shows uriWithoutHeader, so a prefixed one-dimensional code appears with its
                    // prefix.
                    contentsTextView.setText(uriWithoutHeader);
                }
                // Called after every successful decode, whether the host was finished or the text
                // was shown.
                host.onResultHandled();
                break;
            case DecodeThread.THUMBNAIL:
                // Thumbnail of the decoded barcode.
                Bitmap thumbnailBitmap = (Bitmap) message.obj;
                // The thumbnail is dropped unless the host is active and its preview view is
                // visible.
                if (host.active
                        && host.previewView.getVisibility() == View.VISIBLE) {
                    host.barcodeImageView.setImageBitmap(thumbnailBitmap);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Asks for the next preview frame for the worker and, when a viewfinder exists, turns its
     * scanning state back on. The restart_preview message also ends up here.
     */
    public final void restartPreview() {
        scanCallback.requestPreviewFrame(decodeWorker.getHandler());
        if (host.viewfinderView != null) {
            host.viewfinderView.setScanning(true);
        }
    }

}
