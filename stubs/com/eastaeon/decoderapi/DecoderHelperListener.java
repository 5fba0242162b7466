// Stand-in for com.eastaeon.decoderapi.DecoderHelperListener of the iWrist SDK: the events
// DecoderHelper reports to IwristDevice.
package com.eastaeon.decoderapi;

public interface DecoderHelperListener {

    void onStartDecoderConnect();

    void onDecoderConnected();

    void onStartDecoderDisconnect();

    void onDecoderDisconnected();

    void onDecodeTwoResultCallback(DecoderHelperResult result);

    void onDecoderFailed(int errorCode, String errorMessage);

    void onDecodeMultiResultCallback();
}
