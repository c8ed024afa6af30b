// Real pixels for every test: the QR images are decoded back, and the start draws a PNG.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package com.syvitix.qrcodescanner;

import org.robolectric.annotation.GraphicsMode;
