/*
 * Maps the system's power-connected and power-disconnected broadcasts onto
 * ChargeNotificationService's own action strings and starts the service with them; any other
 * action is ignored.
 */
package com.ralrizo.fitnessforinjured;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ChargerConnectedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
            Intent serviceIntent = new Intent(context, ChargeNotificationService.class);
            serviceIntent.setAction(ChargeNotificationService.ACTION_POWER_CONNECTED);
            // The service is started for both events, though it only acts on the disconnect one.
            context.startService(serviceIntent);
        } else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
            Intent serviceIntent = new Intent(context, ChargeNotificationService.class);
            serviceIntent.setAction(ChargeNotificationService.ACTION_POWER_DISCONNECTED);
            context.startService(serviceIntent);
        }

    }
}
