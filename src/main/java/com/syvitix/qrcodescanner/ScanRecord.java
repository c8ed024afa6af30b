/*
 * Keeps the fields of one decoded code; time stays 0 until setTime is called. getDetails folds the
 * byte count, orientation, error correction level and image path into one text, and toString puts
 * format, contents and time in front of it.
 */
package com.syvitix.qrcodescanner;

/**
 * One scan as the result Intent's extras give it, with the time it was taken.
 */
public class ScanRecord {

    private final String contents;
    private final String formatName;
    private final byte[] rawBytes;
    private final Integer orientation;
    private final String errorCorrectionLevel;
    private final String barcodeImagePath;
    private long time;

    public ScanRecord(String contents, String formatName, byte[] rawBytes, Integer orientation, String errorCorrectionLevel, String barcodeImagePath) {
        this.contents = contents;
        this.formatName = formatName;
        this.rawBytes = rawBytes;
        this.orientation = orientation;
        this.errorCorrectionLevel = errorCorrectionLevel;
        this.barcodeImagePath = barcodeImagePath;
    }

    /**
     * The fields that contents and format leave out, as text.
     */
    public String getDetails() {
        // Only the number of bytes is shown, never the bytes themselves, and a null array counts
        // as 0. With null rawBytes, orientation and path the text reads "Raw bytes: (0 bytes)",
        // then "Orientation: null" and so on, because string concatenation writes null as null.
        int length = rawBytes == null ? 0 : rawBytes.length;
        return "Raw bytes: (" + length + " bytes)\nOrientation: " + orientation
                + "\nEC level: " + errorCorrectionLevel + "\nBarcode image: " + barcodeImagePath;
    }

    public String getContents() {
        return contents;
    }

    public String getFormatName() {
        return formatName;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "Format: " + formatName + "\nContents: " + contents + "\nTime: " + time + "\n" + getDetails();
    }
}
