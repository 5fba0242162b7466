// Stand-in for com.eastaeon.decoderapi.DecoderHelperResult of the iWrist SDK: one decoded barcode.
package com.eastaeon.decoderapi;

public class DecoderHelperResult {

    public String barcodeString;
}
