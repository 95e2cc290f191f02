/*
 * Returns the number of processors the Java runtime reports as available at the moment of the
 * call.
 */
package com.tencent.component.utils;

public class PerformanceUtil {

    public static int getNumCores() {
        return Runtime.getRuntime().availableProcessors();
    }
}
