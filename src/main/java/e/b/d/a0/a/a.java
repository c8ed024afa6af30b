package e.b.d.a0.a;

/**
 * One scan as the result Intent's extras give it, with the time it was taken.
 */
public class a {

    private final String contents;
    private final String formatName;
    private final byte[] rawBytes;
    private final Integer orientation;
    private final String errorCorrectionLevel;
    private final String barcodeImagePath;
    private long time;

    public a(String contents, String formatName, byte[] rawBytes, Integer orientation, String errorCorrectionLevel, String barcodeImagePath) {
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
    public String a() {
        int length = rawBytes == null ? 0 : rawBytes.length;
        return "Raw bytes: (" + length + " bytes)\nOrientation: " + orientation
                + "\nEC level: " + errorCorrectionLevel + "\nBarcode image: " + barcodeImagePath;
    }

    public String b() {
        return contents;
    }

    public String c() {
        return formatName;
    }

    public long d() {
        return time;
    }

    public void e(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "Format: " + formatName + "\nContents: " + contents + "\nTime: " + time + "\n" + a();
    }
}
