/*
 * Reports whether the application is built with the debuggable flag, either for a given context or
 * for the context stored in ComponentContext.
 */
package com.tencent.component.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.tencent.component.ComponentContext;

public class DebugUtil {
    /**
     * True when the application is built debuggable; false without a context.
     */
    public static boolean isDebuggable(Context context) {
        if (context == null || context.getApplicationInfo() == null) {
            return false;
        }
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebuggable() {
        // Returns false until ComponentContext.setContext has stored a context.
        return isDebuggable(ComponentContext.getContext());
    }
}
