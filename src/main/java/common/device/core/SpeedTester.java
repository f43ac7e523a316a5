/*
 * One shared instance of device readings, each reached through AppDelegate.INSTANCE, so calls need
 * the Application's onCreate to have run. Temperature, memory use and WiFi name are read fresh on
 * each call. Junk size is measured from the internal and external cache folders on first read and
 * then cached. elapsed is measured until setElapsed stores a value, and speed is only what
 * setSpeed stored.
 */
package common.device.core;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;

import com.appshell.application.AppDelegate;

import java.io.File;

/** Device readings shared by the screens; one instance under all SpeedTester names. */
public class SpeedTester {
    private static final SpeedTester INSTANCE = new SpeedTester();
    private float speed;
    private Integer junkSize;
    private Integer elapsed;

    public static SpeedTester getInstance() {
        return INSTANCE;
    }

    public float getTemperature() {
        // A null receiver only returns the current sticky battery intent and registers nothing;
        // 315 tenths gives 31.5, and no intent gives 0.
        Intent battery = AppDelegate.INSTANCE.getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery == null ? 0f : battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /** Cache size in MB, measured on the first read and held until set. */
    public int getJunkSize() {
        if (junkSize == null) {
            Context context = AppDelegate.INSTANCE.getContext();
            // Bytes divided by 1048576 and truncated: 5,500,000 bytes gives 5, and anything under
            // 1 MB gives 0.
            junkSize = (int) ((sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir())) / (1024 * 1024));
        }
        return junkSize;
    }

    /** Setting 0 empties the cache folders that the size is measured from. */
    public void setJunkSize(int junkSize) {
        // Only 0 clears the folders; any other value is stored and returned later without a new
        // measurement.
        if (junkSize == 0) {
            Context context = AppDelegate.INSTANCE.getContext();
            clear(context.getCacheDir());
            clear(context.getExternalCacheDir());
        }
        this.junkSize = junkSize;
    }

    /** Memory in use, percent; once a speed-up sets it, the set value is held. */
    public int getElapsed() {
        if (elapsed != null) return elapsed;
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) AppDelegate.INSTANCE.getContext().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // Used memory as a share of total, so 8 GB total with 2 GB free gives 75; a non-positive
        // total gives 0 instead of dividing.
        return info.totalMem <= 0 ? 0 : (int) ((info.totalMem - info.availMem) * 100 / info.totalMem);
    }

    public void setElapsed(int elapsed) {
        this.elapsed = elapsed;
    }

    public String getWifiName() {
        WifiManager wifi = (WifiManager) AppDelegate.INSTANCE.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        // The SSID arrives in quotes, or as "<unknown ssid>" when the name is unavailable; that
        // placeholder and null become null, and other names lose their quotes.
        return ssid == null || ssid.equals("<unknown ssid>") ? null : ssid.replace("\"", "");
    }

    private static void clear(File folder) {
        File[] children = folder == null ? null : folder.listFiles();
        if (children == null) return;
        for (File child : children) {
            // Children are emptied first so each directory is empty when deleted; the top folder
            // itself stays.
            clear(child);
            child.delete();
        }
    }

    private static long sizeOf(File file) {
        if (file == null) return 0;
        File[] children = file.listFiles();
        // listFiles gives null for a plain file, whose own length counts; directories sum their
        // children recursively.
        if (children == null) return file.length();
        long size = 0;
        for (File child : children) size += sizeOf(child);
        return size;
    }
}
