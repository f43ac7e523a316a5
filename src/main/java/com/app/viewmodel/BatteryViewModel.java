/*
 * One receiver listens for battery changed, power connected and power disconnected. It is
 * registered with the application in the constructor and unregistered in onCleared. Battery
 * changed sets both LiveData values, while the two power actions set only chargeState. Because
 * battery changed is a sticky broadcast, registering delivers the latest one at once, so
 * batteryInfo soon holds a value. The five getters hand out just these two LiveData objects.
 */
package com.app.viewmodel;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.entity.battery.BatteryChargeState;
import com.entity.battery.BatteryInfo;

/** Battery level, health, voltage, temperature and plugged state from the system broadcasts. */
public class BatteryViewModel extends AndroidViewModel {
    private final MutableLiveData<BatteryInfo> batteryInfo = new MutableLiveData<>();
    private final MutableLiveData<BatteryChargeState> chargeState = new MutableLiveData<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                // Any other action reaching here is power connected or disconnected, so only
                // connected gives true; setValue needs the main thread, where this receiver's
                // onReceive runs.
                chargeState.setValue(new BatteryChargeState(Intent.ACTION_POWER_CONNECTED.equals(action)));
                return;
            }
            // A missing scale counts as 100, and a non-positive one falls back to 100 so the
            // division never hits zero; level 45 of scale 50 gives 45 * 100 / 50 = 90.
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            // Voltage arrives in millivolts and becomes text, so 4123 gives "4.123V"; temperature
            // arrives in tenths of a degree, so 312 gives 31.2.
            batteryInfo.setValue(new BatteryInfo(
                    intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / (scale > 0 ? scale : 100),
                    intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN),
                    intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) / 1000f + "V",
                    intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f));
            // Any nonzero plugged source counts as connected.
            chargeState.setValue(new BatteryChargeState(intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0));
        }
    };

    public BatteryViewModel(@NonNull Application application) {
        super(application);
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        application.registerReceiver(receiver, filter);
    }

    public LiveData<BatteryInfo> getBatteryInfo() {
        return batteryInfo;
    }

    public LiveData<BatteryInfo> batteryInfoLiveData() {
        return batteryInfo;
    }

    public LiveData<BatteryChargeState> getChargeState() {
        return chargeState;
    }

    public LiveData<BatteryChargeState> chargeStateLiveData() {
        return chargeState;
    }

    public LiveData<BatteryChargeState> getConnectionState() {
        return chargeState;
    }

    @Override
    protected void onCleared() {
        getApplication().unregisterReceiver(receiver);
    }
}
