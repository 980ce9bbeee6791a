/*
 * Turns an Android bitmap or a raw camera frame into a ZXing Result, and returns null when nothing
 * decodes. Bitmaps are first made even in size. They are then converted into a Y plane followed by
 * interleaved V/U chroma and handed to decodeFrame the same way a camera frame is. decodeFrame can
 * rotate the frame a quarter turn clockwise, wraps it in a PlanarYUVLuminanceSource, and tries the
 * native ImageScanner first when the feature switch enabled it at class load. It then falls back
 * to ZXing's MultiFormatReader over a HybridBinarizer. The scanner and its readiness flag are
 * static and shared by every call.
 */
package com.MelvaLor.barcode.client.android;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPointCallback;
import com.MelvaLor.barcode.client.android.jnibridge.Image;
import com.MelvaLor.barcode.client.android.jnibridge.ImageScanner;
import com.MelvaLor.barcode.client.android.jnibridge.Symbol;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.decoder.BitStreamParserBridge;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.decoder.Version;
import com.uc.browser.FeatureSwitch;
import com.uc.browser.NativeFeature;
import com.uc.util.BitmapUtil;
import com.uc.util.log.LogUtil;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

/**
 * Decodes barcodes from bitmaps and raw YUV frames.
 */
public final class BarcodeDecoder {

    /**
     * A null bitmap returns null here. Otherwise the whole image is decoded with no crop, no point
     * callback and no rotation.
     */
    public static Result decode(Bitmap barcode) {
        // Odd sizes are scaled up by one pixel, so 101x200 becomes 102x200 and the half-size chroma
        // plane divides evenly.
        barcode = ensureEvenDimensions(barcode);
        if (barcode == null) {
            return null;
        }
        int width = barcode.getWidth();
        int height = barcode.getHeight();
        // The YUV buffer is built at the padded size, so width and height must come from the
        // padded bitmap rather than the original.
        byte[] data = bitmapToYuv(barcode, width, height);
        return decodeRaw(data, width, height);
    }

    // Whether the native scanner can be used.
    private static boolean nativeReady = false;

    /**
     * Created in the static initializer and only when the native feature is enabled; otherwise it
     * stays null and decodeFrame skips the native pass.
     */
    private static ImageScanner scanner;

    static {
        // Runs once when the class loads, so the switch is read a single time and its result is
        // fixed for the life of the class.
        FeatureSwitch switcher = new FeatureSwitch();
        nativeReady = switcher.isEnabled(NativeFeature.ZXINGJNI);
        if (nativeReady) {
            scanner = new ImageScanner();
        } else {
            scanner = null;
        }
    }

    // Easier Version of decodeFrame
    static Result decodeRaw(byte[] frame, int width, int height) {
        // Unrotated decode without a result point callback; the crop becomes the full width by
        // height.
        return decodeFrame(frame, width, height, null, null, false);
    }

    /**
     * Decode a frame based on given parameters.
     *
     * @param frame A byte array of raw image data
     * @param width The width of the frame (before flipping)
     * @param height The height of the frame (before flipping)
     * @param cropRect The limit for decoding
     * @param resultPointCallback The call back for result points
     * @param rotateYuv If yes, we need to rotate the frame.
     * @return the decoded result, or null if nothing was found
     */
    static Result decodeFrame(byte[] frame, int width, int height, Rect cropRect,
            ResultPointCallback resultPointCallback, boolean rotateYuv) {
        Result resultQR = null;
        // Missing or empty frames and non-positive sizes return null before anything is allocated.
        if (frame == null || frame.length == 0 || width <= 0 || height <= 0) {
            return null;
        }
        PlanarYUVLuminanceSource source = null;
        try {
            // A null crop means the whole frame, in the rotated frame's size when rotating.
            if (cropRect == null) {
                cropRect = new Rect();
                // With rotation, the luminance source sees a frame of height by width, so the
                // default crop of a 640x480 frame becomes 480 wide and 640 tall, starting at 0,0.
                cropRect.right = rotateYuv ? height : width;
                cropRect.bottom = rotateYuv ? width : height;
            }
            // need to flip sometimes.
            if (rotateYuv) {
                byte[] rotated = new byte[frame.length];
                /* Rotate Y */
                for (int i = 0; i < height; i++) {
                    for (int j = 0; j < width; j++) {
                        // Quarter turn clockwise: the source pixel at row i, column j lands at row
                        // j, column height-1-i of a frame that is height pixels wide. For a 4x2
                        // frame the top-left pixel moves to index 1, the right end of the new
                        // 2-wide first row.
                        rotated[j * height + height - i - 1] = frame[i * width + j];
                    }
                }
                /* Rotate the interleaved chroma plane */
                int index = width * height;
                // Chroma starts right after the Y plane and has height/2 rows of width bytes, and
                // each byte pair covers a 2x2 pixel block.
                int offset = width * height;
                int lineNum = height / 2;
                // Each source column pair becomes one output chroma row, read from the bottom
                // chroma row upward. This rotates the subsampled plane the same way as the luma
                // and keeps the two bytes of each pair in order.
                for (int col = 0; col < width; col += 2) {
                    for (int row = 0; row < lineNum; row++) {
                        rotated[index] = frame[offset + (lineNum - row - 1) * width + col];
                        rotated[index + 1] = frame[offset + (lineNum - row - 1) * width + col + 1];
                        index += 2;
                    }
                }
                // Width and height are swapped to describe the rotated buffer, and the crop is
                // taken in rotated coordinates.
                source = new PlanarYUVLuminanceSource(rotated, height, width, cropRect.left,
                        cropRect.top, cropRect.width(), cropRect.height(), false);
            } else {
                source = new PlanarYUVLuminanceSource(frame, width, height, cropRect.left,
                        cropRect.top, cropRect.width(), cropRect.height(), false);
            }

        } catch (Throwable e) {
            // A crop that does not fit the frame makes the luminance source constructor throw. The
            // source then stays null and the method returns null without decoding.
            LogUtil.logError();
        }

        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(
                DecodeHintType.class);
        // Restricts the reader to the one-dimensional, QR code and Data Matrix sets, so ZXing
        // skips readers for other formats.
        Collection<BarcodeFormat> decodeFormats = EnumSet.noneOf(BarcodeFormat.class);
        decodeFormats.addAll(BarcodeFormats.ONE_D_FORMATS);
        decodeFormats.addAll(BarcodeFormats.QR_CODE_FORMATS);
        decodeFormats.addAll(BarcodeFormats.DATA_MATRIX_FORMATS);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);

        if (resultPointCallback != null) {
            hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
        }
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        if (source != null) {
            // 精准模式识别.
            if(nativeReady) {
                try {
                    // The native scanner works on the cropped luminance matrix, so its image has
                    // the crop size rather than the full frame size.
                    Image image = new Image(source.getWidth(), source.getHeight());
                    image.setData(source.getMatrix());
                    int ret = 0;
                    // ret stays 0 when no scanner exists, which skips straight to the ZXing
                    // fallback.
                    if(scanner != null) {
                        ret = scanner.scanImage(image);
                    }
                    if(ret != 0){
                        for(Symbol symbol : (Iterable<Symbol>) scanner.getResults()) {
                            // 获取扫描的字节数组
                            byte[] codearray = symbol.getDataBytes();
                            // The scanner supplies raw codeword bytes together with the version
                            // number and error correction bits. ZXing's bit stream parser turns
                            // them into text, raw bytes, byte segments and the EC level.
                            int versionNumber = symbol.getUserData1();
                            int ecBits = symbol.getUserData2();
                            try {
                                DecoderResult decoderResult = BitStreamParserBridge.decode(codearray,
                                        Version.getVersionForNumber(versionNumber),
                                        ErrorCorrectionLevel.forBits(ecBits), null);
                                // Every native result is labelled QR_CODE, since only the QR bit
                                // stream parser is applied to it.
                                resultQR = new Result(decoderResult.getText(),
                                        decoderResult.getRawBytes(),
                                        // no points, so the scanner does not waste time
                                        // constructing
                                        // the result point.
                                        null,
                                        BarcodeFormat.QR_CODE);
                                List<byte[]> byteSegments = decoderResult.getByteSegments();
                                if (byteSegments != null) {
                                    resultQR.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
                                }
                                String ecLevel = decoderResult.getECLevel();
                                if (ecLevel != null) {
                                    resultQR.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
                                }
                            } catch (FormatException ex) {
                                // A symbol whose bytes fail to parse is logged and the loop moves
                                // on to the next symbol; the first symbol that parses is returned.
                                LogUtil.logDebug();
                            }
                            if (resultQR != null) {
                                return resultQR;
                            }
                        }
                    }
                } catch(Throwable e) {
                    // Any native failure is swallowed so the ZXing pass still runs on the same
                    // source.
                    LogUtil.logError();
                }
            }

            // Fallback when the native pass is off, finds nothing or fails: ZXing binarizes the
            // luminance and tries each hinted format.
            BinaryBitmap bmp = new BinaryBitmap(new HybridBinarizer(
                    source));
            try {
                // decodeWithState reuses the hints set above. A miss throws NotFoundException,
                // which is logged and leaves resultQR null.
                resultQR = reader.decodeWithState(bmp);
                return resultQR;
            } catch (Throwable e) {
                LogUtil.logDebug(); // Just ignore exceptions
            } finally {
                // Clears reader state after every attempt, whether it succeeded or not.
                reader.reset();
            }
        }
        // Reached only when no decoder produced a result, so the value here is null.
        return resultQR;
    }

    /**
     * Make dimensions of the bitmap even.
     *
     * @param bitmap the bitmap
     * @return the bitmap with even width and height
     */
    static Bitmap ensureEvenDimensions(Bitmap bitmap) {
        // A null bitmap passes straight through, and decode turns that into a null result.
        if(bitmap == null) {
            return bitmap;
        }
        int bmpW = bitmap.getWidth();
        int bmpH = bitmap.getHeight();
        boolean wFlag=true;
        if (bmpW%2==0) {
            wFlag=true;
        } else {
            wFlag=false;
        }
        boolean hFlag=true;
        if (bmpH%2==0) {
            hFlag=true;
        } else {
            hFlag=false;
        }
        // Each odd side grows by one pixel, so 99x99 becomes 100x100, while 100x100 is returned as
        // the same bitmap.
        int newW=wFlag?bmpW:bmpW+1;
        int newH=hFlag?bmpH:bmpH+1;
        if (!wFlag || !hFlag) {
            return BitmapUtil.resize(bitmap, newW, newH);
        }
        return bitmap;
    }

    /**
     * Builds a w*h*3/2 buffer: a full-resolution Y plane followed by one V,U byte pair per 2x2
     * block, the NV21 layout. The chroma plane fills exactly only when w and h match the bitmap
     * and are both even.
     */
    static byte[] bitmapToYuv(Bitmap bmp, int w, int h) {
        int[] pixel = new int[w*h] ;
        bmp.getPixels(pixel, 0, w, 0, 0, w, h);
        byte[] yuv = new byte[w*h*3/2];
        int y_index = 0;
        int uv_index = w*h;
        int p = 0;
        int u,v,y1;
        int r = 0;
        int g = 0;
        int b = 0;
        for (int i = 0; i < h; i++) {
            for (int j = 0; j < w; j++) {
                // Pixels are ARGB ints, and alpha is dropped.
                r = (pixel[p] & 0x00FF0000  ) >> 16;
                g = (pixel[p] & 0x0000FF00  ) >> 8;
                b = (pixel[p] & 0x000000FF);

                // Fixed-point BT.601 conversion scaled by 256 with rounding. For example, white
                // (255,255,255) gives Y = ((56100+128)>>8)+16 = 235 and U = V = 128.
                y1 = (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16) ;
                u = (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                v = (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                // Clamped to 0..255 before the byte cast.
                yuv[y_index++] = (byte) ((y1 < 0) ? 0 : ((y1 > 255) ? 255 : y1));
                // p%2 matches column parity only because w is even, so chroma is sampled at even
                // rows and even columns, with V written before U.
                if (i % 2 == 0 && (p % 2) == 0) {
                    yuv[uv_index++] = (byte)((v < 0) ? 0 : ((v > 255) ? 255 : v));
                    yuv[uv_index++] = (byte)((u < 0) ? 0 : ((u > 255) ? 255 : u));
                }
                p++;
            }

        }
        return yuv;
    }


}
