package com.dalvolin.gamemaster;

import com.dalvolin.accel.model.ReportSource;

/**
 * 常量的集合类
 *
 */
final class SdkConstants {

    /** SDK类型常量 */
    public static final ReportSource sdkType = ReportSource.ANDROID_SDK;
}
