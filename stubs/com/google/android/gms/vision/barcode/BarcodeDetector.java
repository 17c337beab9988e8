// Stand-in for Play Services vision BarcodeDetector: decodes each frame's luminance plane with ZXing, no Play Services app needed.
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.graphics.Point;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class BarcodeDetector extends Detector<Barcode> {

    // Index i is the ZXing format of Barcode format constant 1 << i.
    private static final BarcodeFormat[] ZXING_FORMATS = {
            BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODABAR,
            BarcodeFormat.DATA_MATRIX, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.ITF,
            BarcodeFormat.QR_CODE, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.PDF_417,
            BarcodeFormat.AZTEC};

    private final GenericMultipleBarcodeReader reader = new GenericMultipleBarcodeReader(new MultiFormatReader());
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    // Stable detection ids: the same format and value keep the id across frames.
    private final Map<String, Integer> ids = new HashMap<>();

    private BarcodeDetector() {
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Arrays.asList(ZXING_FORMATS));
    }

    /**
     * Reads the frame as the camera delivered it, and turned a quarter if nothing was found there,
     * so 1D codes are read across either axis. Without TRY_HARDER ZXing reads 1D codes only on rows
     * near the middle, which keeps up with the camera. Points are in upright frame coordinates.
     */
    @Override
    public SparseArray<Barcode> detect(Frame frame) {
        Frame.Metadata metadata = frame.getMetadata();
        int width = metadata.getWidth();
        int height = metadata.getHeight();
        byte[] gray = new byte[width * height];
        ByteBuffer data = frame.getGrayscaleImageData().duplicate();
        data.rewind();
        data.get(gray);

        Result[] results = decode(gray, width, height);
        boolean turned = false;
        if (results.length == 0) {
            results = decode(rotate(gray, width, height), height, width);
            turned = true;
        }

        SparseArray<Barcode> barcodes = new SparseArray<>();
        for (Result result : results) {
            Barcode barcode = new Barcode();
            barcode.format = 1 << indexOf(result.getBarcodeFormat());
            barcode.rawValue = result.getText();
            barcode.displayValue = result.getText();
            ResultPoint[] points = result.getResultPoints() != null ? result.getResultPoints() : new ResultPoint[0];
            barcode.cornerPoints = new Point[points.length];
            for (int i = 0; i < points.length; i++) {
                float x = points[i].getX();
                float y = points[i].getY();
                if (turned) {
                    float rawX = y;
                    y = height - 1 - x;
                    x = rawX;
                }
                barcode.cornerPoints[i] = upright(x, y, width, height, metadata.getRotation());
            }
            barcodes.append(idOf(barcode), barcode);
        }
        return barcodes;
    }

    private Result[] decode(byte[] gray, int width, int height) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(gray, width, height, 0, 0, width, height, false);
        try {
            return reader.decodeMultiple(new BinaryBitmap(new HybridBinarizer(source)), hints);
        } catch (NotFoundException e) {
            return new Result[0];
        }
    }

    // A quarter turn clockwise: (x, y) of a width x height image goes to (height - 1 - y, x).
    private static byte[] rotate(byte[] gray, int width, int height) {
        byte[] turned = new byte[gray.length];
        for (int y = 0; y < height; y++) {
            int row = y * width;
            for (int x = 0; x < width; x++) {
                turned[x * height + height - 1 - y] = gray[row + x];
            }
        }
        return turned;
    }

    private static Point upright(float x, float y, int width, int height, int quarterTurns) {
        for (int i = 0; i < quarterTurns; i++) {
            float turnedX = height - 1 - y;
            y = x;
            x = turnedX;
            int w = width;
            width = height;
            height = w;
        }
        return new Point(Math.round(x), Math.round(y));
    }

    private static int indexOf(BarcodeFormat format) {
        for (int i = 0; i < ZXING_FORMATS.length; i++) {
            if (ZXING_FORMATS[i] == format) {
                return i;
            }
        }
        throw new IllegalArgumentException("Unrequested format " + format);
    }

    private int idOf(Barcode barcode) {
        String key = barcode.format + ":" + barcode.rawValue;
        Integer id = ids.get(key);
        if (id == null) {
            id = ids.size();
            ids.put(key, id);
        }
        return id;
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public BarcodeDetector build() {
            return new BarcodeDetector();
        }
    }
}
