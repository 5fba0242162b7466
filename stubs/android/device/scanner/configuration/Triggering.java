// Stand-in for android.device.scanner.configuration.Triggering of the Urovo SDK: the scan trigger
// modes UrovoDevice switches between (host-triggered single scans, continuous scanning).
package android.device.scanner.configuration;

public enum Triggering {
    HOST,
    CONTINUOUS
}
