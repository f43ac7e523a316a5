/*
 * One scanned network: the ssid is fixed at construction, while connected stays false until
 * setConnected changes it.
 */
package com.wifi.model;

/** One network of the WiFi scan list. */
public class WifiBean {
    private final String ssid;
    private boolean connected;

    public WifiBean(String ssid) {
        this.ssid = ssid;
    }

    public String getSsid() {
        return ssid;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }
}
