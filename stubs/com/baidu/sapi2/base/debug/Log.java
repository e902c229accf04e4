package com.baidu.sapi2.base.debug;

/**
 * Stand-in for the passport SDK's debug log: writes the throwable to the host's log.
 */
public class Log {
    public static void e(Throwable t) {
        android.util.Log.e("sapi2", String.valueOf(t), t);
    }
}
