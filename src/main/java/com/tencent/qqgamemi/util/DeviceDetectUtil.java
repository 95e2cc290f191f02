/*
 * Decides whether a device meets three hardware thresholds: at least 4 CPU cores, at least
 * FIT_MEMORY MB of total memory, and a screen long side of at least RESOLUTION_LONG pixels. Total
 * memory is read once from /proc/meminfo and cached in a static field that later calls share. The
 * long side comes from the default display's metrics. isDeviceEnable joins the three checks with
 * short-circuit AND.
 */
package com.tencent.qqgamemi.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.tencent.component.utils.PerformanceUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * 设备属性相关工具类
 */
public class DeviceDetectUtil
{
    private static final String TAG = "DeviceDetectUtil";

    /**
     * 适配内存阈值（M）
     */
    public static final long FIT_MEMORY = 1800;

    /**
     * 适配分辨率阈值(px)
     */
    public static final long RESOLUTION_LONG = 1280;

    /**
     * 总的物理内存（M），取自 /proc/meminfo 第一行 MemTotal
     */
    private static long sTotalMemo = 0;

    /**
     * 读取系统总内存
     *
     * @return the total memory on success, -1 on failure
     */
    public static long getTotalMemory()
    {
        String path = "/proc/meminfo";
        String line;
        // Zero means "not read yet", so the file is parsed at most once per process while reads
        // succeed; a failed read stores -1, which is nonzero and is therefore returned from then
        // on without retrying.
        if (sTotalMemo == 0)
        {
            long initialMemory = -1;
            FileReader localFileReader = null;
            try
            {
                localFileReader = new FileReader(path);
                BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);
                line = localBufferedReader.readLine();
                //收集返回信息
                if (line != null)
                {
                    // The first line looks like "MemTotal: 2048000 kB"; splitting on whitespace
                    // puts the kB count at index 1, and 2048000 / 1024 gives 2000 MB.
                    String[] fields = line.split("\\s+");
                    //MemTotal is in kB
                    initialMemory = Integer.valueOf(fields[1]).intValue() / 1024;
                }
                localBufferedReader.close();
            } catch (IOException e)
            {
                Log.e(TAG, "getTotalMemory Exception occured,e=", e);
            } finally
            {
                if (localFileReader != null)
                {
                    try
                    {
                        localFileReader.close();
                    } catch (IOException e)
                    {
                        Log.e(TAG, "close localFileReader Exception occured,e=", e);
                    }
                }
            }
            // Caches either the parsed value or -1 when the line was missing or reading failed.
            sTotalMemo = initialMemory;
        }

        return sTotalMemo;
    }

    /**
     * 获得手机分辨率的长边的大小
     *
     * @param ctx 应用程序上下文
     * @return 分辨率长边大小
     */
    public static int getResolutionLongSize(Context ctx)
    {
        //手机的分辨率阈值，使用分辨率的长边进行判定
        int resLong = 0;
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        // Takes the larger dimension whatever the orientation, so a 720x1280 screen yields 1280 in
        // portrait or landscape.
        if (dm.widthPixels > dm.heightPixels)
        {
            resLong = dm.widthPixels;
        } else
        {
            resLong = dm.heightPixels;
        }
        return resLong;
    }

    /**
     * 判断CPU的核数是否达到要求
     *
     * @return true：大于或者等于  false：小于
     */
    public static boolean isNumCoresFit()
    {
        boolean flag = PerformanceUtil.getNumCores() >= 4;
        Log.i(TAG, "isFitNumCores:" + flag);
        return flag;
    }

    /**
     * 判断是否大于最小内存
     *
     * @return true：大于或者等于  false：小于
     */
    public static boolean isMemoryFit()
    {
        long totalMemo = DeviceDetectUtil.getTotalMemory();
        // A failed memory read returns -1, which is always below the threshold, so the check
        // fails.
        boolean flag = totalMemo >= FIT_MEMORY;
        Log.i(TAG, "isFitTotalMemory:" + flag + ",内存：" + totalMemo);
        return flag;
    }

    /**
     * 判断是否大于最小分辨率
     *
     * @return true：大于或者等于  false：小于
     */
    public static boolean isResolutionFit(Context ctx)
    {
        long resSize = DeviceDetectUtil.getResolutionLongSize(ctx);
        // Equivalent to resSize >= RESOLUTION_LONG.
        boolean flag = resSize - RESOLUTION_LONG >= 0;
        Log.i(TAG, "isFitResolution:" + flag);
        return flag;
    }

    /**
     * 判断设备属性是否可用，CPU大于等于4核，内存大于等于1800M，分辨率长边大于等于1280
     *
     * @param ctx 应用程序上下文
     * @return 设备是否可用
     */
    public static boolean isDeviceEnable(Context ctx)
    {
         // Checks run in this order and stop at the first failure, so memory and resolution are
         // only read and logged when the earlier checks pass.
         return isNumCoresFit() && isMemoryFit() && isResolutionFit(ctx);
    }
}
