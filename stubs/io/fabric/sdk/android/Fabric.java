/*
 * Stand-in for Fabric, which no reachable registry serves: with() starts no kit and only logs.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class Fabric {

    public static void with(Context context, Object... kits) {
        Log.i("Fabric", "kits " + Arrays.toString(kits));
    }
}
