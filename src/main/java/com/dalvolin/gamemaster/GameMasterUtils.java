/*
 * Builds the report objects passed to the event listener, such as session events, start records
 * and start requests. It also holds package-wide state: the data and log directories, a cached
 * version descriptor and a lazily created thread pool. Every builder that takes a session id
 * passes it through resolveSessionId, which can throw InvalidIdException. initDirs must run before
 * the directory helpers, because they read the static fields it sets. An instance writes one link
 * node as a JSON body.
 */
package com.dalvolin.gamemaster;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.JsonWriter;

import com.dalvolin.core.InvalidIdException;
import com.dalvolin.net.IdValidator;
import com.dalvolin.accel.model.AccelMode;
import com.dalvolin.accel.model.AccelRecord;
import com.dalvolin.accel.model.VersionInfo;
import com.dalvolin.accel.model.EventRecord;
import com.dalvolin.accel.model.LinkInfo;
import com.dalvolin.accel.model.ReportSource;
import com.dalvolin.accel.model.ReportHeader;
import com.dalvolin.accel.model.SessionInfo;
import com.dalvolin.accel.model.StartType;
import com.dalvolin.accel.model.Task;
import com.dalvolin.core.util.IoUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 辅助方法集合类，方法多为包模块可见
 */
class GameMasterUtils implements JsonBodyWriter {

    /**
     * These are assigned once by initDirs. Before that, getDataDirPath throws NullPointerException
     * and getDataFile resolves the bare name with no parent directory.
     */
    private static File dataDir;
    private static File logDir;
    private static VersionInfo versionInfo;
    private static Executor executor;
    private LinkInfo currentNode;

    public static SessionInfo createDelayEvent(String sessionId, int delayAverage, int delaySD, float dropRate) throws InvalidIdException {
        // A valid id passes unchanged through this call and through the second resolution inside
        // createEvent.
        sessionId = resolveSessionId(sessionId);
        // Values are stored as strings. For example, average 35, deviation 4 and drop rate 0.25f
        // become "35", "4" and "0.25".
        Map<String, String> params = new HashMap<String, String>(3);
        params.put("avg", Integer.toString(delayAverage));
        params.put("sd", Integer.toString(delaySD));
        params.put("dr", Float.toString(dropRate));
        return createEvent(sessionId, wrapEvent("tg_delay", params));
    }

    /**
     * Combines the resolved id, the SDK type constant and the shared version descriptor with the
     * event list.
     */
    private static SessionInfo createEvent(String sessionId, List<EventRecord> events) throws InvalidIdException {
        ReportSource sdkType = SdkConstants.sdkType;
        return new SessionInfo(resolveSessionId(sessionId), sdkType, getVersionInfo(), events);
    }

    public static SessionInfo createAccelRecommendEvent(String sessionId, boolean result, int networkType, int serverCount) throws InvalidIdException {
        String sid = resolveSessionId(sessionId);
        Map<String, String> params = new HashMap<String, String>(3);
        // The boolean result is encoded as "1" or "0".
        params.put("result", result ? "1" : "0");
        params.put("net", Integer.toString(networkType));
        params.put("accel", Integer.toString(serverCount));
        return createEvent(sid, wrapEvent("tg_accel_recommend", params));
    }

    public static ReportHeader createAppInfo(Context context, String appId) {
        return new ReportHeader(context, "1.3.6", appId, null, SdkConstants.sdkType);
    }

    public static File getDataFile(String basename) {
        return new File(dataDir, basename);
    }

    /**
     * Ensures a trailing slash: /a/b becomes /a/b/, /a/b/ is returned unchanged, and an empty path
     * becomes /.
     */
    public static String getDataDirPath() {
        String result = dataDir.getAbsolutePath();
        if (result != null) {
            if (result.length() == 0) {
                result = "/";
            } else if (result.charAt(result.length() - 1) != '/') {
                result = result + "/";
            }
        }
        return result;
    }

    private static List<EventRecord> wrapEvent(String eventName, Map<String, String> params) {
        List<EventRecord> eventList = new ArrayList<EventRecord>(1);
        // The timestamp is in whole seconds, truncated, so 12345678 ms becomes 12345.
        eventList.add(new EventRecord(eventName, System.currentTimeMillis() / 1000, params));
        return eventList;
    }

    public static void initDirs(Context context) {
        // Only the first call assigns the directories, and later calls keep them even when given
        // another context. Context.getDir creates each private directory if it is absent.
        if (dataDir == null) {
            dataDir = context.getDir("cn.wsds.sdk.game.data", Context.MODE_PRIVATE);
            logDir = context.getDir("cn.wsds.sdk.game.log", Context.MODE_PRIVATE);
        }
    }

    /**
     * Writes fields into a JSON object the caller has already opened. Protocol and accel state are
     * emitted only when non-null, using their value field.
     */
    public static void writeNode(JsonWriter writer, LinkInfo node) throws IOException {
        CommonUtils.writeIdObject(writer, "id", node.uid);
        IoUtils.writeValue(writer, "ip", node.ip);
        IoUtils.writeValue(writer, "port", Integer.valueOf(node.port));
        if (node.protocol != null) {
            writer.name("protocal").value(node.protocol.value);
        }
        JsonSerializer.writeNetwork(writer, "network", node.network);
        if (node.accelState != null) {
            writer.name("stat").value(node.accelState.value);
        }
        IoUtils.writeValue(writer, "nodeIp", node.nodeIp);
        IoUtils.writeValue(writer, "accessDelay", node.accessDelay);
        IoUtils.writeValue(writer, "directDelay", node.directDelay);
        IoUtils.writeValue(writer, "proxyDelay", node.proxyDelay);
        IoUtils.writeValue(writer, "echoPort", node.echoPort);
        JsonSerializer.writeDelayComparison(writer, "effect", node.effect);
        JsonSerializer.writeNetwork(writer, "qosEffect", node.qosEffect);
    }

    public static AccelRecord createStartInfo(Context context, String sessionId) throws InvalidIdException {
        String appName = null;
        String packageName = context.getPackageName();
        PackageManager pm = context.getPackageManager();
        // The label is looked up only when both PackageManager and ApplicationInfo are available.
        // Otherwise appName stays null, while the package name still comes from the context.
        if (pm != null) {
            ApplicationInfo appInfo = context.getApplicationInfo();
            if (appInfo != null) {
                CharSequence savedAppName = appInfo.loadLabel(pm);
                if (savedAppName != null) {
                    appName = savedAppName.toString();
                }
            }
        }
        return new AccelRecord(resolveSessionId(sessionId), System.currentTimeMillis() / 1000,
                SdkConstants.sdkType, new IoUtils(appName, packageName), getVersionInfo(), AccelMode.UNKNOWN_ACCEL_MODE);
    }

    public static File getLogFile(String basename) {
        return new File(logDir, basename);
    }

    public static Executor getExecutor() {
        // Creates one cached thread pool on the first call and returns that same pool afterwards.
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        return executor;
    }

    /**
     * Synchronized so that the first callers build a single descriptor from the version string and
     * GameMaster's channel.
     */
    private static synchronized VersionInfo getVersionInfo() {
        if (versionInfo == null) {
            versionInfo = VersionInfo.create("1.3.6", GameMaster.getChannel());
        }
        return versionInfo;
    }

    public static Task createStartRequest(String sessionId) throws InvalidIdException {
        // The request includes the node data manager's current node count.
        return new Task(resolveSessionId(sessionId), StartType.START, NodeDataManager.getInstance().getNodeCount(), 0, null, null, getVersionInfo(), SdkConstants.sdkType);
    }

    public static SessionInfo createStartEvent(String sessionId) throws InvalidIdException {
        // Start and stop events carry no parameters, so wrapEvent gets null.
        return createEvent(resolveSessionId(sessionId), wrapEvent("start", null));
    }

    public static SessionInfo createStopEvent(String sessionId) throws InvalidIdException {
        return createEvent(resolveSessionId(sessionId), wrapEvent("stop", null));
    }

    /**
     * An empty or null id is replaced by the validator's current id. That id, or a non-empty
     * argument, must pass IdValidator.isValid, otherwise InvalidIdException is thrown.
     */
    private static String resolveSessionId(String sessionId) throws InvalidIdException {
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = IdValidator.getInstance().getId();
        }
        if (IdValidator.isValid(sessionId)) {
            return sessionId;
        }
        throw new InvalidIdException();
    }

    @Override
    public void writeTo(JsonWriter writer) throws IOException {
        writeNode(writer, currentNode);
    }

}
