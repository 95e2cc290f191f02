/*
 * Stores ReportDataStruct records in the gamejoy_report database, one table per app process. The
 * constructor looks up the running process name through ActivityManager and uses the part after
 * ":" as the table suffix, or "main" when there is none or the lookup fails; insertRecords,
 * readAll and both deleteAll methods then act only on that process's table.
 */
package com.tencent.gamejoy.business.stat;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.component.db.EntityManager;
import com.tencent.component.db.EntityManagerFactory;

import java.util.List;

public class ReportDataTable
{

    private EntityManager<ReportDataStruct> mEntityManager;

    private static final int DB_VERSION = 1;
    private static final String TAG = "ReportDataTable";

    public ReportDataTable( Context context )
    {

        String name = null;
        // Any exception during the lookup just falls back to the "main" table.
        try
        {
            String processName = getCurrentProcessName( context );
            if ( processName != null && processName.contains( ":" ) )
            {
                String[] array = processName.split( ":" );
                // A process named "app:push" yields "push", giving the table UserReportData_push.
                name = array[1];
            }

        }
        catch ( Exception e )
        {
            name = null;
        }
        if ( TextUtils.isEmpty( name ) )
        {
            name = "main";
        }

        // 按进程区分表名
        EntityManagerFactory entityFactory = EntityManagerFactory.getInstance(
                context, DB_VERSION, "gamejoy_report", null, null );
        mEntityManager = entityFactory.getEntityManager(
                ReportDataStruct.class, "UserReportData_" + name );
    }

    private static boolean isMainProcess( Context context )
    {
        String processName = getCurrentProcessName( context );
        if ( processName != null && processName.contains( ":" ) )
        {
            return false;
        }
        return true;
    }

    private static String getCurrentProcessName( Context context )
    {
        // Matches this process's pid against the running-process list; returns null if the list is
        // null, empty, or has no matching pid.
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService( Context.ACTIVITY_SERVICE );
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if ( appProcesses != null && appProcesses.size() > 0 )
        {
            for ( ActivityManager.RunningAppProcessInfo appProcess : appProcesses )
            {
                if ( appProcess.pid == pid )
                {
                    return appProcess.processName;
                }
            }
        }
        return null;
    }

    public void insertRecords( List<ReportDataStruct> datas )
    {
        Log.d( TAG, "insertRecords datas:" + datas.size() );
        mEntityManager.saveOrUpdateAll( datas );
    }

    public List<ReportDataStruct> readAll()
    {
        return mEntityManager.findAll();
    }

    public void deleteAll()
    {
        mEntityManager.deleteAll();
    }

    public void deleteAll( List<ReportDataStruct> structs )
    {
        // Removes only the given records, unlike the no-argument overload that clears the whole
        // table.
        mEntityManager.deleteAll( structs );
    }
}
