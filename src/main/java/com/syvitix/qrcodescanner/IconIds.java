/*
 * Exposes one integer resource id in a public static array.
 */
package com.syvitix.qrcodescanner;

public final class IconIds {

    public static final int[] resourceIds = {
            2130903408
    };
}
