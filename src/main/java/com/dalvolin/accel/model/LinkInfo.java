/*
 * Turns one JSON object describing a link into an immutable LinkInfo. parse walks the top-level
 * fields with a JsonReader and hands each nested object to parseNetwork, parseEffect, parseQuality
 * or parseDelayQuality. Each of those consumes exactly one object, from its opening to its closing
 * brace, so the caller's loop resumes at the next field name. Unknown field names are logged and
 * skipped, and unrecognised enum strings are logged and replaced by the matching UNKNOWN constant
 * rather than rejected. The session id comes from the supplied UidMapper, and an empty result is
 * rejected both while parsing and again in the constructor.
 */
package com.dalvolin.accel.model;

import android.text.TextUtils;
import android.util.JsonReader;

import com.dalvolin.core.InvalidIdException;
import com.dalvolin.core.Logger;
import com.dalvolin.core.util.IoUtils;

import java.io.IOException;
import java.io.StringReader;

public final class LinkInfo {

    /**
     * Tag shared by every warning the parsers below log.
     */
    private static final String LOG_TAG = "AccelMessage";

    /**
     * Session id that UidMapper returns for the numeric uid in the JSON; the constructor's check
     * guarantees it is non-empty.
     */
    public final String uid;
    public final String ip;
    public final int port;
    public final Protocol protocol;
    public final NetworkInfo network;
    public final AccelState accelState;
    public final String nodeIp;
    /**
     * Delays and echo port are boxed so that a field absent from the JSON stays null instead of
     * reading as 0.
     */
    public final Integer accessDelay;
    public final Integer directDelay;
    public final Integer proxyDelay;
    public final Integer echoPort;
    /**
     * Null when the JSON has no effect field.
     */
    public final LinkEffect effect;
    /**
     * Read by the same parser as network, so it has the same shape: type, detail and quality.
     */
    public final NetworkInfo qosEffect;

    private LinkInfo(String uid, String ip, int port,
                     Protocol protocol,
                     NetworkInfo network,
                     AccelState accelState,
                     String nodeIp,
                     Integer accessDelay,
                     Integer directDelay,
                     Integer proxyDelay,
                     Integer echoPort,
                     LinkEffect effect,
                     NetworkInfo qosEffect) throws InvalidIdException {
        // Runs before any field is assigned, so a null or empty uid aborts construction with
        // InvalidIdException; this also covers a JSON object with no uid field at all, since parse
        // then leaves uid null.
        checkUid(uid);
        this.ip = ip;
        this.uid = uid;
        this.port = port;
        this.protocol = protocol;
        this.network = network;
        this.accelState = accelState;
        this.nodeIp = nodeIp;
        this.accessDelay = accessDelay;
        this.directDelay = directDelay;
        this.proxyDelay = proxyDelay;
        this.echoPort = echoPort;
        this.effect = effect;
        this.qosEffect = qosEffect;
    }

    /**
     * Reads jsonText as a single JSON object and maps its uid through uidMapper. Fields may come
     * in any order, and a repeated field keeps its last value. Malformed JSON surfaces as
     * IOException from the reader. Any RuntimeException raised while reading or building, such as
     * a wrong token type or an unparsable number, is rethrown as a bare IOException with no
     * message or cause.
     */
    public static LinkInfo parse(String jsonText, UidMapper uidMapper) throws InvalidIdException, IOException {
        try {
            String uid = null;
            String ip = null;
            // Boxed here, but the constructor takes int, so when the JSON has no port the unboxing
            // at the constructor call throws NullPointerException, which the catch turns into
            // IOException; this happens before the constructor's uid check, so an object lacking
            // both port and uid gives IOException, not InvalidIdException.
            Integer port = null;
            // These defaults apply when the field is missing; unrecognised strings also fall back
            // to them.
            Protocol protocal = Protocol.UNKNOWN_PROTOCAL;
            AccelState accelStat = AccelState.UNKNOWN_ACCEL_STATE;
            NetworkInfo network = null;
            String nodeIp = null;
            Integer accessDelay = null;
            Integer directDelay = null;
            Integer proxyDelay = null;
            Integer echoPort = null;
            LinkEffect effect = null;
            NetworkInfo qosEffect = null;
            JsonReader reader = new JsonReader(new StringReader(jsonText));
            try {
                reader.beginObject();
                while (reader.hasNext()) {
                    String fieldName = reader.nextName();
                    if ("uid".equals(fieldName)) {
                        // A non-integral value such as 3.5 makes nextInt throw
                        // NumberFormatException, which leaves parse as IOException.
                        int uid_int = reader.nextInt();
                        // Checked at once, so a mapper that returns null or an empty string stops
                        // parsing before the remaining fields are read.
                        uid = uidMapper.getSessionId(uid_int);
                        checkUid(uid);
                    } else if ("ip".equals(fieldName)) {
                        ip = reader.nextString();
                    } else if ("port".equals(fieldName)) {
                        port = reader.nextInt();
                    } else if ("protocal".equals(fieldName)) {
                        // Matching is exact and case-sensitive: "tcp" is logged as unknown and
                        // becomes UNKNOWN_PROTOCAL.
                        String work = reader.nextString();
                        if ("UNKNOWN_PROTOCAL".equals(work)) {
                            protocal = Protocol.UNKNOWN_PROTOCAL;
                        } else if ("TCP".equals(work)) {
                            protocal = Protocol.TCP;
                        } else if ("UDP".equals(work)) {
                            protocal = Protocol.UDP;
                        } else {
                            Logger.warn(LOG_TAG, "Unknown Protocal: " + work);
                            protocal = Protocol.UNKNOWN_PROTOCAL;
                        }
                    } else if ("network".equals(fieldName)) {
                        // The reader is positioned on the nested object and parseNetwork consumes
                        // it through its closing brace; a JSON null here fails in beginObject and
                        // becomes IOException.
                        network = parseNetwork(reader);
                    } else if ("stat".equals(fieldName)) {
                        // Each accepted string is exactly an AccelState constant name; anything
                        // else, including a lower-case spelling, is logged and mapped to
                        // UNKNOWN_ACCEL_STATE.
                        String accel_stat_str = reader.nextString();
                        if ("UNKNOWN_ACCEL_STATE".equals(accel_stat_str)) {
                            accelStat = AccelState.UNKNOWN_ACCEL_STATE;
                        } else if ("NORMAL".equals(accel_stat_str)) {
                            accelStat = AccelState.NORMAL;
                        } else if ("NOT_PROXY".equals(accel_stat_str)) {
                            accelStat = AccelState.NOT_PROXY;
                        } else if ("DIRECT_FAIL".equals(accel_stat_str)) {
                            accelStat = AccelState.DIRECT_FAIL;
                        } else if ("DIRECT_TIMEOUT".equals(accel_stat_str)) {
                            accelStat = AccelState.DIRECT_TIMEOUT;
                        } else if ("TCP_SYN_FAIL".equals(accel_stat_str)) {
                            accelStat = AccelState.TCP_SYN_FAIL;
                        } else if ("PROXY_FAIL".equals(accel_stat_str)) {
                            accelStat = AccelState.PROXY_FAIL;
                        } else if ("PROXY_TIMEOUT".equals(accel_stat_str)) {
                            accelStat = AccelState.PROXY_TIMEOUT;
                        } else if ("BOTH_FAIL".equals(accel_stat_str)) {
                            accelStat = AccelState.BOTH_FAIL;
                        } else if ("NETWORK_ERROR".equals(accel_stat_str)) {
                            accelStat = AccelState.NETWORK_ERROR;
                        } else if ("UDP_ECHO_FAIL".equals(accel_stat_str)) {
                            accelStat = AccelState.UDP_ECHO_FAIL;
                        } else if ("SPEED_MEASURE_FAIL".equals(accel_stat_str)) {
                            accelStat = AccelState.SPEED_MEASURE_FAIL;
                        } else if ("SPEED_MEASUREING".equals(accel_stat_str)) {
                            accelStat = AccelState.SPEED_MEASUREING;
                        } else if ("MISS_IP".equals(accel_stat_str)) {
                            accelStat = AccelState.MISS_IP;
                        } else if ("INVALID_DELAY".equals(accel_stat_str)) {
                            accelStat = AccelState.INVALID_DELAY;
                        } else if ("STAT_INVALID".equals(accel_stat_str)) {
                            accelStat = AccelState.STAT_INVALID;
                        } else {
                            Logger.warn(LOG_TAG, "Unknown AccelStat: " + accel_stat_str);
                            accelStat = AccelState.UNKNOWN_ACCEL_STATE;
                        }
                    } else if ("nodeIp".equals(fieldName)) {
                        nodeIp = reader.nextString();
                    } else if ("accessDelay".equals(fieldName)) {
                        accessDelay = reader.nextInt();
                    } else if ("directDelay".equals(fieldName)) {
                        directDelay = reader.nextInt();
                    } else if ("proxyDelay".equals(fieldName)) {
                        proxyDelay = reader.nextInt();
                    } else if ("echoPort".equals(fieldName)) {
                        echoPort = reader.nextInt();
                    } else if ("effect".equals(fieldName)) {
                        effect = parseEffect(reader);
                    } else if ("qosEffect".equals(fieldName)) {
                        qosEffect = parseNetwork(reader);
                    } else {
                        // skipValue discards the whole value, nested objects and arrays included,
                        // so an unknown field never leaves the reader mid-value.
                        Logger.warn(LOG_TAG, "Unknown field when parse Link: " + fieldName);
                        reader.skipValue();    // 出现意外情况时候，跳过该字段
                    }
                }
                // Consumes the closing brace of the top-level object; nothing after it is read
                // before the reader is closed.
                reader.endObject();
            } finally {
                // Closes the reader whether parsing finished normally or threw.
                IoUtils.close(reader);
            }
            // Any field never seen keeps its default from above: null for strings, boxed numbers
            // and nested objects, UNKNOWN for the enums.
            return new LinkInfo(uid, ip, port, protocal, network, accelStat,
                    nodeIp, accessDelay, directDelay, proxyDelay, echoPort, effect, qosEffect);
        } catch (RuntimeException e) {
            throw new IOException();
        }
    }

    /**
     * Reads one effect object. An absent direct or proxy stays null and an absent duration is 0,
     * so a value of {} yields LinkEffect(null, null, 0).
     */
    private static LinkEffect parseEffect(JsonReader reader) throws IOException {
        int duration = 0;
        DelayQuality direct = null;
        DelayQuality proxy = null;
        reader.beginObject();
        while (reader.hasNext()) {
            String filed_name = reader.nextName();
            if ("direct".equals(filed_name)) {
                direct = parseDelayQuality(reader);
            } else if ("proxy".equals(filed_name)) {
                proxy = parseDelayQuality(reader);
            } else if ("duration".equals(filed_name)) {
                duration = reader.nextInt();
            } else {
                Logger.warn(LOG_TAG, "Unknown field when parse effect: " + filed_name);
                reader.skipValue();
            }
        }
        reader.endObject();
        return new LinkEffect(direct, proxy, duration);
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either one throws InvalidIdException.
     */
    private static void checkUid(String uid) throws InvalidIdException {
        if (TextUtils.isEmpty(uid)) {
            throw new InvalidIdException();
        }
    }

    /**
     * Serves both the network and qosEffect fields. type is UNKNOWN_NETWORKTYPE when missing or
     * unrecognised; detail and quality stay null when absent.
     */
    private static NetworkInfo parseNetwork(JsonReader reader) throws IOException {
        NetworkType type = NetworkType.UNKNOWN_NETWORKTYPE;
        String detail = null;
        NetworkQuality quality = null;
        reader.beginObject();
        while (reader.hasNext()) {
            String filed_name = reader.nextName();
            if ("type".equals(filed_name)) {
                String work = reader.nextString();
                if ("UNKNOWN_NETWORKTYPE".equals(work)) {
                    type = NetworkType.UNKNOWN_NETWORKTYPE;
                } else if ("WIFI".equals(work)) {
                    type = NetworkType.WIFI;
                } else if ("MOBILE_2G".equals(work)) {
                    type = NetworkType.MOBILE_2G;
                } else if ("MOBILE_3G".equals(work)) {
                    type = NetworkType.MOBILE_3G;
                } else if ("MOBILE_4G".equals(work)) {
                    type = NetworkType.MOBILE_4G;
                } else if ("MOBILE_5G".equals(work)) {
                    type = NetworkType.MOBILE_5G;
                } else {
                    Logger.warn(LOG_TAG, "Unknown NetworkType: " + work);
                    type = NetworkType.UNKNOWN_NETWORKTYPE;
                }
            } else if ("detail".equals(filed_name)) {
                detail = reader.nextString();
            } else if ("quality".equals(filed_name)) {
                quality = parseQuality(reader);
            } else {
                Logger.warn(LOG_TAG, "Unknown field when parse Network: " + filed_name);
                reader.skipValue();    // 出现意外情况时候，跳过该字段
            }
        }
        reader.endObject();
        return new NetworkInfo(type, detail, quality);
    }

    /**
     * Reads one quality object. The qos string maps to a QosStatus the same way the other enums
     * do, beforeQos and afterQos go through parseDelayQuality, and an absent duration is 0.
     */
    private static NetworkQuality parseQuality(JsonReader reader) throws IOException {
        QosStatus qosStatus = QosStatus.UNKNOWN_QOS;
        DelayQuality beforeQos = null;
        DelayQuality afterQos = null;
        String qosID = null;
        int duration = 0;
        reader.beginObject();
        while (reader.hasNext()) {
            String filed_name = reader.nextName();
            if ("qos".equals(filed_name)) {
                String work = reader.nextString();
                if ("UNKNOWN_QOS".equals(work)) {
                    qosStatus = QosStatus.UNKNOWN_QOS;
                } else if ("NO_QOS".equals(work)) {
                    qosStatus = QosStatus.NO_QOS;
                } else if ("QOS_SUCCESS".equals(work)) {
                    qosStatus = QosStatus.QOS_SUCCESS;
                } else if ("QOS_FAIL".equals(work)) {
                    qosStatus = QosStatus.QOS_FAIL;
                } else {
                    Logger.warn(LOG_TAG, "Unknown QosStats: " + work);
                    qosStatus = QosStatus.UNKNOWN_QOS;
                }
            } else if ("beforeQos".equals(filed_name)) {
                beforeQos = parseDelayQuality(reader);
            } else if ("afterQos".equals(filed_name)) {
                afterQos = parseDelayQuality(reader);
            } else if ("qosID".equals(filed_name)) {
                qosID = reader.nextString();
            } else if ("duration".equals(filed_name)) {
                duration = reader.nextInt();
            } else {
                Logger.warn(LOG_TAG, "Unknown field when parse network quality: " + filed_name);
                reader.skipValue();
            }
        }
        reader.endObject();
        return new NetworkQuality(qosStatus, beforeQos, afterQos, qosID, duration);
    }

    /**
     * Reads delayAvg, delaySD and lossRatio as doubles and narrows each to float; a missing one
     * stays 0.0, so {"delayAvg": 12.5} yields DelayQuality(12.5, 0.0, 0.0).
     */
    private static DelayQuality parseDelayQuality(JsonReader reader) throws IOException {
        float avg = 0.0F;
        float sd = 0.0F;
        float lossRatio = 0.0F;
        reader.beginObject();
        while (reader.hasNext()) {
            String filed_name = reader.nextName();
            if ("delayAvg".equals(filed_name)) {
                avg = (float) reader.nextDouble();
            } else if ("delaySD".equals(filed_name)) {
                sd = (float) reader.nextDouble();
            } else if ("lossRatio".equals(filed_name)) {
                lossRatio = (float) reader.nextDouble();
            } else {
                Logger.warn(LOG_TAG, "Unknown DelayQuality Field: " + filed_name);
                reader.skipValue();
            }
        }
        reader.endObject();
        return new DelayQuality(avg, sd, lossRatio);
    }

}
