/*
 * Holds one speed test as plain strings. HistoryRepository stores lists of these as JSON through
 * Gson, which reads and writes the fields by name.
 */
package speedapp.data.local.history;

import java.io.Serializable;

/** One saved speed test. */
public class NetSpeedBean implements Serializable {
    /**
     * Every field stays null until it is set, and renaming a field makes older saved entries load
     * it as null.
     */
    private String wifiName;
    private String upSpeed;
    private String downSpeed;
    private String nds;
    private String netType;
    private String time;

    public String getWifiName() { return wifiName; }
    public void setWifiName(String wifiName) { this.wifiName = wifiName; }
    public String getUpSpeed() { return upSpeed; }
    public void setUpSpeed(String upSpeed) { this.upSpeed = upSpeed; }
    public String getDownSpeed() { return downSpeed; }
    public void setDownSpeed(String downSpeed) { this.downSpeed = downSpeed; }
    public String getNds() { return nds; }
    public void setNds(String nds) { this.nds = nds; }
    public String getNetType() { return netType; }
    public void setNetType(String netType) { this.netType = netType; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
}
