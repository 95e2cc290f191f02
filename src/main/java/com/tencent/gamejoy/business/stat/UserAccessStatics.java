/*
 * Collects user-action statistics in memory, saves them into a local ReportDataTable as typed
 * records, and uploads the table's contents through a protocol agent. QMi actions and DOP beans
 * share the mQMiInfos lock and become type-404 records. Common control actions become type 801 and
 * detail page visits type 800, each buffer guarded by its own list. A buffer is flushed when it
 * grows past its limit or, for QMi and DOP, when its oldest entry times out. sendData runs on the
 * shared thread pool, flushes the common-control and detail buffers, then uploads the whole table
 * unless the static bIsSending flag shows an upload already in flight. A main-looper handler
 * created in the constructor calls sendData at once and then every three minutes.
 */
package com.tencent.gamejoy.business.stat;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.SparseIntArray;

import com.tencent.component.ComponentContext;
import com.tencent.component.protocol.DefaultGameJoyProtocolManager;
import com.tencent.component.protocol.IProtocolAgent;
import com.tencent.component.protocol.ProtocolRequest;
import com.tencent.component.protocol.ProtocolRequestListener;
import com.tencent.component.protocol.ProtocolResponse;
import com.tencent.component.utils.log.LogUtil;
import com.tencent.component.utils.thread.ThreadPool;
import com.tencent.gamejoy.protocol.BaseProtocolRequest;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class UserAccessStatics {

    private static final String TAG = "UserAccessStatics_SYB";

    /**
     * Value of param2 in addDetailVisit that marks a page exposure; its currentPageId then becomes
     * the page stamped on later common control actions.
     */
    public static final String PAGE_EXPOSURE = "100";

    /**
     * Applies separately to the QMi list and the DOP list: a list is flushed and sent when it
     * holds more than five entries, that is, on its sixth.
     */
    private static final int MAX_CACHE_QMI_COUNT = 5;
    /**
     * Common control and detail buffers are written to the table once they exceed this, that is,
     * on the 51st entry.
     */
    private static final int MAX_CACHE_COUNT = 50;

    /**
     * Static and volatile so the pool job and the request callbacks see each other's writes. It is
     * set true before an upload and reset to false on success, on failure, or when there is
     * nothing to send.
     */
    private static volatile boolean bIsSending = false;

    private int mCurrentPageId;
    private final SparseIntArray mPageVisitCount = new SparseIntArray(50);
    private final ArrayList<ControlStatics> mCtrlStatics = new ArrayList<ControlStatics>();
    private final ArrayList<QMiInfo> mQMiInfos = new ArrayList<QMiInfo>();
    private final ArrayList<DOPReportBean> mQMiDOPs = new ArrayList<DOPReportBean>();
    private final ArrayList<CommonControlStatics> mGameCtrlStatics = new ArrayList<CommonControlStatics>();
    private final ArrayList<DetailStaticsData> mDetailStaticsList = new ArrayList<DetailStaticsData>();

    /**
     * Interval of the periodic flush and upload, 3 * 60 * 1000 = 180,000 ms.
     */
    final int STATICS_TIME = 3 * 60 * 1000;
    /**
     * uploadData triggers sendData once more than this many detail visits have been counted since
     * the last trigger.
     */
    final int MAX_UPLOAD_COUNT = 50;
    private int mDataCount = 0;
    SendRunnable sendRunnable = new SendRunnable();
    /**
     * Created eagerly when the class loads, so the periodic handler starts at that point. The
     * table is built from whatever ComponentContext.getContext() returns at that moment.
     */
    private static UserAccessStatics sInstance = new UserAccessStatics();
    /**
     * Page id taken from the most recent exposure record; it is empty until the first one arrives.
     */
    private String mNewCurrentPageId = "";

    private ReportDataTable reportDataTable;

    /**
     * Starts non-null and can only be replaced with a non-null agent through setProtocolAgent.
     */
    private IProtocolAgent protocolAgent = new DefaultProtocolAgent();
    /**
     * Static runtime config that DefaultProtocolAgent attaches to every BaseProtocolRequest it
     * sends.
     */
    private static BaseProtocolRequest.ProtocolRuntimeConfig sProtocolRuntimeConfig;

    public UserAccessStatics() {
        // Bound to the main looper, so scheduling works whichever thread creates the instance.
        // handleMessage only submits a pool job, so no table I/O runs on the main thread.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                sendData();
                // Reposts itself after each run, so the three-minute cycle lasts as long as the
                // process; the first message is sent without delay.
                sendEmptyMessageDelayed(0, STATICS_TIME);
            }
        };
        handler.sendEmptyMessage(0);

        reportDataTable = new ReportDataTable(ComponentContext.getContext());
    }

    public static UserAccessStatics getInstance() {
        return sInstance;
    }

    public void addPageVisitCount(int pageId) {
    }

    public int getCurrentPageId() {
        return mCurrentPageId;
    }

    private void saveAndClearPageData() {
    }

    /**
     * Joins the page and value with a pipe, for example page 12 and value 3 give "12|3".
     */
    private String packagePageData(int pageid, int value) {
        StringBuilder sb = new StringBuilder(64);
        sb.append(pageid).append("|").append(value);
        return sb.toString();
    }

    /**
     * Buffers the action, then checks the oldest buffered entry for timeout. For example, a sixth
     * action makes the size 6 > 5, so all six are written as type-404 records and an upload is
     * requested.
     */
    public void addQMiAction(int qmiId, long clickTime, String game, String module, String plugin, String append) {

        synchronized (mQMiInfos) {

            QMiInfo qmiInfo = QMiInfo.makeQMiInfo(qmiId, clickTime, game, module, plugin, append);
            mQMiInfos.add(qmiInfo);

            // Index 0 always exists here because an element was just added.
            boolean isTimeout = isQMiTimeout();
            LogUtil.d(TAG, "qmi action " + qmiInfo.packageQMiData() + " timeout=" + isTimeout);

            if (mQMiInfos.size() > MAX_CACHE_QMI_COUNT || isTimeout) {
                LogUtil.d(TAG, "qmi addQMiAction save and send");
                saveAndClearQMiData();
            }
        }
    }

    /**
     * Same as the six-argument form with a null append value.
     */
    public void addQMiAction(int qmiId, long clickTime, String game, String module, String plugin) {
        addQMiAction(qmiId, clickTime, game, module, plugin, null);
    }

    /**
     * Uses the package of the top task's activity as game, the caller's package as plugin, and the
     * current time as the click time.
     */
    public static void addQMiAction(int qmiId, String module, Context context) {
        String game = getTopActivityName(context);
        String plugin = context.getPackageName();
        getInstance().addQMiAction(qmiId, System.currentTimeMillis(), game, module, plugin);
    }

    public void addQMiDopAction(int page, int module_id, int section, int pos, int row, int click, String mid,
                                String qua, String opervar) {

        // The QMi lock guards the DOP list too: saveAndClearQMiData drains both under it.
        synchronized (mQMiInfos) {
            // Same flush rule as QMi actions, with its own size count and timeout check on the
            // oldest bean.
            DOPReportBean reportBean = DOPReportBean.makeDopBean(page, module_id, section, pos, row, click, mid, qua,
                    opervar);
            mQMiDOPs.add(reportBean);
            boolean isTimeout = isDopTimeout();
            LogUtil.d(TAG, "qmi dop action " + reportBean.packageData() + " timeout=" + isTimeout);
            if (mQMiDOPs.size() > MAX_CACHE_QMI_COUNT || isTimeout) {
                saveAndClearQMiData();
            }
        }
    }

    /**
     * Reads index 0 without a size check, so callers call it only after adding a bean.
     */
    private boolean isDopTimeout() {
        DOPReportBean reportBean = mQMiDOPs.get(0);
        if (reportBean != null) {
            return reportBean.isTimeout();
        }
        return false;
    }

    /**
     * Returns the top activity's package name, or an empty string when getTopActivity finds none.
     */
    public static String getTopActivityName(Context context) {

        ComponentName cn = getTopActivity(context);
        if (cn != null) {
            return cn.getPackageName();
        }
        return "";
    }

    /**
     * Asks ActivityManager for at most one running task. Any exception is logged and reported as
     * null, the same result as an empty task list.
     */
    public static ComponentName getTopActivity(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        try {
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
            if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
                ActivityManager.RunningTaskInfo taskInfo = runningTaskInfos.get(0);
                if (taskInfo != null) {
                    return taskInfo.topActivity;
                }
            }
        }
        catch (Exception exception) {
            Log.e(TAG, exception.getMessage(), exception);
        }

        return null;
    }

    /**
     * Java monitors are reentrant, so callers that already hold mQMiInfos can enter this block.
     * sendData is called after the lock is released; it only submits a pool job.
     */
    private void saveAndClearQMiData() {

        synchronized (mQMiInfos) {

            ArrayList<ReportDataStruct> reportList = new ArrayList<ReportDataStruct>();
            for (int i = 0; i < mQMiInfos.size(); i++) {
                QMiInfo qmiInfo = mQMiInfos.get(i);
                ReportDataStruct record = new ReportDataStruct();
                record.reportType = 404;
                record.reportContent = qmiInfo.packageQMiData();
                LogUtil.d(TAG, "saveAndClearQMiData " + record.reportContent);
                reportList.add(record);
            }
            // DOP actions are QMi records too and go up with them.
            for (DOPReportBean dop : mQMiDOPs) {
                ReportDataStruct record = new ReportDataStruct();
                record.reportType = 404;
                record.reportContent = dop.packageData();
                reportList.add(record);
            }
            // Both lists are cleared only after the batch insert returns, so an exception from
            // insertRecords leaves the entries buffered.
            reportDataTable.insertRecords(reportList);
            mQMiInfos.clear();
            mQMiDOPs.clear();
        }

        // 立即发送这些统计
        sendData();

    }

    /**
     * Same contract as isDopTimeout: the list must be non-empty.
     */
    private boolean isQMiTimeout() {
        QMiInfo info = mQMiInfos.get(0);
        if (info != null) {
            return info.isTimeout();
        }
        return false;
    }

    public void addCtrlAction(int ctrlId, int action) {
    }

    private void saveAndClearCtrlData() {
    }

    /**
     * Stamps the action with the page from the last exposure. For example, ctrlId 7 with info "x"
     * on page "p1" packs as "p1|7|x". The buffer is flushed to the table on the 51st entry without
     * starting an upload.
     */
    public void addCommonCtrlAction(int ctrlId, String info) {
        synchronized (mGameCtrlStatics) {
            CommonControlStatics cs = new CommonControlStatics();
            cs.curPageId = mNewCurrentPageId;
            cs.ctrlId = ctrlId;
            cs.info = info;
            Log.d(TAG, "addCommonCtrlAction:" + cs.packageData());
            mGameCtrlStatics.add(cs);
            if (mGameCtrlStatics.size() > MAX_CACHE_COUNT) {
                // 暂时只是把数据保存下来
                saveAndClearCommonCtrlData();
            }
        }

    }

    /**
     * Called from addCommonCtrlAction, which already holds mGameCtrlStatics, and from saveAll on
     * the pool thread; it takes that lock itself.
     */
    private void saveAndClearCommonCtrlData() {
        synchronized (mGameCtrlStatics) {
            ArrayList<ReportDataStruct> reportList = new ArrayList<ReportDataStruct>();
            for (CommonControlStatics cs : mGameCtrlStatics) {
                ReportDataStruct record = new ReportDataStruct();
                record.reportType = 801;
                record.reportContent = cs.packageData();
                reportList.add(record);
            }
            // Rows are typed 801 so they can be told apart from QMi (404) and detail (800) records
            // in the same table.
            reportDataTable.insertRecords(reportList);
            mGameCtrlStatics.clear();
        }
    }

    /**
     * The method lock only orders job submission; the work runs later on a pool thread. That job
     * flushes buffers first, then starts an upload only if none is in flight, running SendRunnable
     * synchronously on the pool thread.
     */
    public synchronized void sendData() {
        ThreadPool.getInstance().submit(new ThreadPool.Job<Object>() {

            @Override
            public Object run(ThreadPool.JobContext jobContext) {
                LogUtil.d(TAG, "submit sendData");
                saveAll();
                LogUtil.d(TAG, "submit sendData bIsSending = " + bIsSending);
                if (!bIsSending) {
                    LogUtil.d(TAG, "submit really sendData");
                    bIsSending = true;
                    sendRunnable.run();
                }
                return null;
            }

        });
    }

    /**
     * Moves the common-control and detail buffers into the table before an upload reads it. The
     * QMi and DOP buffers are flushed by their own paths, which call sendData themselves.
     */
    public void saveAll() {
        Log.d(TAG, "saveAll");
        saveAndClearPageData();
        saveAndClearCtrlData();
        saveAndClearCommonCtrlData();
        saveAndClearNewStaticsData();
    }

    /**
     * Called once per detail visit while mDetailStaticsList is held, which serializes updates to
     * mDataCount. For example, the 51st call since the last reset makes the count 51 > 50, which
     * requests sendData and resets the count to 0.
     */
    private void uploadData() {
        // 需要上报数据条数到达MAX_UPLOAD_COUNT时，上报
        mDataCount++;
        if (mDataCount > MAX_UPLOAD_COUNT) {
            sendData();
            mDataCount = 0;
        }
    }

    /**
     * 添加页面访问统计；param2 为 PAGE_EXPOSURE 时记录当前页面
     */
    public void addDetailVisit(String lastPageId, String currentPageId, int opType, String param1, String param2,
            String... controllerIds) {
        // An opType of 0 is stored as position 1 by the constructor.
        DetailStaticsData data = new DetailStaticsData(lastPageId, currentPageId, controllerIds, opType, param1, param2);

        if (PAGE_EXPOSURE.equals(param2))
            mNewCurrentPageId = currentPageId;

        addDetailVisitInner(data);
    }

    private void addDetailVisitInner(DetailStaticsData data) {
        synchronized (mDetailStaticsList) {
            // The pool job's saveAll takes this same lock for the detail buffer, so a send
            // requested here waits until this add completes.
            uploadData();
            Log.d("NewStatics", data.toString());

            mDetailStaticsList.add(data);
            // Flush on the 51st record; no upload is requested here beyond what uploadData already
            // decided.
            if (mDetailStaticsList.size() > MAX_CACHE_COUNT) {
                saveAndClearNewStaticsData();
            }
        }
    }

    /**
     * 将缓存的页面访问统计写入数据库并清空缓存
     */
    public void saveAndClearNewStaticsData() {

        /*
         * 需要一次性保存，防止修改
         */
        ArrayList<ReportDataStruct> reportList = new ArrayList<ReportDataStruct>();
        // The records are built and the list cleared under the lock, but the insert runs after the
        // lock is released, so producers are not blocked on the table write. Null entries are
        // dropped.
        synchronized (mDetailStaticsList) {
            for (DetailStaticsData data : mDetailStaticsList) {
                if (data == null)
                    continue;
                ReportDataStruct record = new ReportDataStruct();
                record.reportType = 800;
                record.reportContent = data.getFormatString();
                reportList.add(record);
            }
            mDetailStaticsList.clear();
        }

        reportDataTable.insertRecords(reportList);
    }

    /**
     * One page-visit record, packed by getFormatString as
     * last|current|controllers|contentId|position|extra.
     */
    public static final class DetailStaticsData {
        public String mLastPageId;
        public String mCurrentPageId;
        public String[] mControllIds;
        public int mPosition;
        public String mContentId;
        public String mExtraData;

        public DetailStaticsData(String pid, String curPid, String[] controller, int opType, String contentId,
                String extra) {
            mLastPageId = pid;
            mCurrentPageId = curPid;
            mControllIds = controller;
            mPosition = opType;
            // A position of 0 is replaced by 1, so such a record formats as "001".
            if (mPosition == 0) {
                mPosition = 1;
            }
            mContentId = contentId;
            mExtraData = extra;
        }

        /**
         * Example: last "a", current "b", controllers {"x","y"}, content "c", position 5, extra
         * "e" give "a|b|x_y|c|005|e". With no controller ids the segment is empty, as in
         * "a|b||c|005|e".
         */
        public String getFormatString() {
            StringBuilder ret = new StringBuilder();

            ret.append(mLastPageId).append('|').append(mCurrentPageId).append('|');
            int i = 0;
            // Appends every id except the last with a trailing '_', then appends the last id
            // alone, so no separator trails the list.
            for (; i < mControllIds.length - 1; i++) {
                ret.append(mControllIds[i]).append('_');
            }
            if (i < mControllIds.length)
                ret.append(mControllIds[i]);

            ret.append('|').append(mContentId).append('|').append(getPosition(mPosition)).append('|');

            ret.append(mExtraData);

            return ret.toString();
        }

        /**
         * Zero-pads to three digits: 5 gives "005", 42 gives "042", and 123 stays "123".
         */
        private String getPosition(int pos) {
            if (pos < 10)
                return "00" + pos;
            else if (pos < 100)
                return "0" + pos;
            else
                return String.valueOf(pos);
        }

        @Override
        public String toString() {
            return getFormatString();
        }
    }

    /**
     * One common control action, packed as page|ctrlId|info.
     */
    private static class CommonControlStatics {
        String curPageId;
        int ctrlId;
        String info;

        public String packageData() {
            StringBuilder sb = new StringBuilder(64);
            sb.append(curPageId).append("|").append(ctrlId).append("|").append(info);
            return sb.toString();
        }
    }

    /**
     * One control action with an integer page id, packed as page|ctrlId|action.
     */
    private static class ControlStatics {
        int curPageId;
        int ctrlId;
        int action;

        public String packageData() {
            StringBuilder sb = new StringBuilder(64);
            sb.append(curPageId).append("|").append(ctrlId).append("|").append(action);
            return sb.toString();
        }
    }

    private class SendRunnable implements Runnable {

        /**
         * Holds the rows read for the current upload so the success callback deletes exactly those
         * rows. Rows inserted after the read stay in the table for the next upload.
         */
        List<ReportDataStruct> datas = null;

        @Override
        public void run() {
            datas = reportDataTable.readAll();
            if (datas != null) {

                LogUtil.d(TAG, "pre send:" + datas.size());

                ArrayList<TReportData> reportDatas = new ArrayList<TReportData>();
                for (int i = 0; i < datas.size(); i++) {
                    try {
                        TReportData report = new TReportData();
                        ReportDataStruct record = datas.get(i);
                        // UTF-8 is always supported in Java, so the catch below does not fire in
                        // practice.
                        report.content = record.reportContent.getBytes("utf-8");
                        report.reportType = record.reportType;
                        reportDatas.add(report);
                        Log.d(TAG, "type:" + record.reportType + " " + record.reportContent);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                if (reportDatas.size() > 0) {
                    ReportData reportData = new ReportData(reportDatas);
                    // On success the sent rows are deleted; on failure they stay in the table.
                    // Either way the flag is cleared, so the next cycle can send again.
                    reportData.setProtocolRequestListener(new ProtocolRequestListener() {

                        @Override
                        public void onRequestSucessed(int cmd, ProtocolRequest request, ProtocolResponse response) {

                            // Deleting the uploaded rows leaves only records not yet acknowledged
                            // for the next upload.
                            LogUtil.d(TAG, "send upload success " + datas.size());
                            for (int i = 0; i < datas.size(); i++) {
                                reportDataTable.deleteAll(datas);
                                ReportDataStruct data = datas.get(i);
                                if (null != data) {
                                    LogUtil.d(TAG, data.id + "|" + data.reportId + "|" + data.reportType + "|"
                                            + data.reportContent);
                                }
                            }
                            bIsSending = false;
                        }

                        @Override
                        public void onRequestFailed(int cmd, ProtocolRequest request, ProtocolResponse response) {
                            if (null != response) {
                                LogUtil.d(TAG, "send upload error：" + response.getResultMsg());
                            }
                            bIsSending = false;
                        }

                    });

                    if (protocolAgent != null) {
                        protocolAgent.send(reportData);
                        LogUtil.d(TAG, "send to upload:" + datas.size());
                    }
                    else {
                        LogUtil.e(TAG, "protocolAgent is null");
                    }
                }
                else {
                    // With nothing to send, no callback will run, so the flag is cleared here.
                    bIsSending = false;
                }
            }
        }
    }

    /**
     * 默认协议代理类
     *
     */
    private static class DefaultProtocolAgent implements IProtocolAgent {

        @Override
        public int send(ProtocolRequest request) {
            // Attaches the static runtime config only to BaseProtocolRequest instances; other
            // requests go to the shared manager unchanged.
            if (request instanceof BaseProtocolRequest) {
                ((BaseProtocolRequest) request).setProtocolRuntimeConfig(sProtocolRuntimeConfig);
            }
            return DefaultGameJoyProtocolManager.getInstance().send(request);
        }

        @Override
        public int send(final ProtocolRequest request, final String protocol) {
            if (request instanceof BaseProtocolRequest) {
                ((BaseProtocolRequest) request).setProtocolRuntimeConfig(sProtocolRuntimeConfig);
            }
            // Same as the single-argument send, passing the protocol through to the manager.
            return DefaultGameJoyProtocolManager.getInstance().send(request, protocol);
        }

        @Override
        public void cancel(ProtocolRequest request) {
            DefaultGameJoyProtocolManager.getInstance().cancel(request);
        }
    }

    /**
     * Flushes QMi and DOP buffers and requests an upload regardless of count or timeout.
     */
    public void freshQMiData() {
        LogUtil.d(TAG, "freshQMiData");
        saveAndClearQMiData();
    }

    /**
     * 设置协议代理类
     */
    public void setProtocolAgent(IProtocolAgent protocolAgent) {
        // A null argument is ignored, so the previous agent stays in place.
        if (protocolAgent != null) {
            this.protocolAgent = protocolAgent;
        }
    }

    /**
     * Static, so it affects every later send through DefaultProtocolAgent, including requests
     * already queued but not yet sent.
     */
    public static void setProtocolRuntimeConfig(BaseProtocolRequest.ProtocolRuntimeConfig config) {
        sProtocolRuntimeConfig = config;
    }

    public static BaseProtocolRequest.ProtocolRuntimeConfig getProtocolRuntimeConfig() {
        return sProtocolRuntimeConfig;
    }
}
