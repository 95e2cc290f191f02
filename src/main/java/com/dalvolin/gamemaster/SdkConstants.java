package com.dalvolin.gamemaster;

import com.dalvolin.accel.model.Listener;

/**
 * 常量的集合类
 *
 */
final class SdkConstants {

    /** SDK类型常量 */
    public static final Listener sdkType = Listener.ANDROID_SDK;
}
