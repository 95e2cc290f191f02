/*
 * Keeps the last ticket, access-layer hosts, SSO auth type and SSO identity in memory and stores
 * them in a private SharedPreferences file. load reads every key and rebuilds the ticket and host
 * list. normalize then discards the whole set unless every part is present, so callers see either
 * a complete license or nothing. Setters change only memory, and save writes the current values
 * back. Byte arrays are stored as Base16 strings and hosts as one comma-joined string. load must
 * run before clear, since only load assigns mPreferences.
 */
package com.tencent.qqgamemi.mgc.connection;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.qqgamemi.log.ALog;
import com.tencent.qqgamemi.mgc.pb.Base16;
import com.tencent.qqgamemi.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/***
 * 缓存当前连接ticket, hosts数据信息. 
 *
 */
public class LicenseCache {
    private static final ALog.ALogger logger = new ALog.ALogger("ConnectionMgr", "LicenseCache");
    
    private static final String LICENSE_CACHE_FILE = "mgc_qt_license_cache_file";
    
    /**
     * These key strings are the stored format; renaming one makes previously saved values
     * unreadable to load.
     */
    private static final String KEY_UUID = "uuid";
    private static final String KEY_QT_OPEN_ID = "open_id";
    private static final String KEY_QT_TOKEN = "qt_token";
    private static final String KEY_ACCESS_QT_TOKEN = "qt_access_token";
    private static final String KEY_QT_KEY = "qt_key";
    private static final String KEY_HOSTS_LIST = "hosts_list";
    private static final String KEY_AUTY_TYPE = "auth_type";
    private static final String KEY_QT_TOKEN_EXPIRE_SEC = "qq_token_expire_sec";
    private static final String KEY_SSO_IDENTITY = "sso_identity";
    
    /**
     * No serialized address may contain this character, because parsing splits on every
     * occurrence.
     */
    private static final String HOST_PACKAGE_DIVIDER = ",";
    
    private Context mContext;
    
    private QTTicket mQTTicket;
    
    private List<NetworkAddress> mHosts;
    
    private SSOAuthType mAuthType;
    private String mSSOIdentity;
    
    private SharedPreferences mPreferences;
    
    public LicenseCache(Context context) {
        mContext = context;
    }
    
    public void load() {
        mPreferences = mContext.getSharedPreferences(LICENSE_CACHE_FILE, Context.MODE_PRIVATE);
        loadQTTiket();
        mHosts = parseNetworkAddresses(mPreferences.getString(KEY_HOSTS_LIST, null));
        
        mSSOIdentity = mPreferences.getString(KEY_SSO_IDENTITY, null);
        mAuthType = SSOAuthType.fromCode(mPreferences.getInt(KEY_AUTY_TYPE, 0));
        
        logger.i("load cache: mQTTicket=" + mQTTicket + ", authType=" + mAuthType + ", SSOIdentity=" + mSSOIdentity);
        
        normalize();
    }
    
    /**
     * All-or-nothing: if the hosts are empty, the identity is empty, the auth type is null, or the
     * ticket is missing or incomplete, all four fields are cleared together.
     */
    private void normalize() {
        if (CollectionUtils.isEmpty(mHosts)
                || TextUtils.isEmpty(mSSOIdentity)
                || mAuthType == null
                || mQTTicket == null
                || ! mQTTicket.isComplete()) {
            mHosts = null;
            mSSOIdentity = null;
            mAuthType = null;
            mQTTicket = null;
        }
    }
    
    /**
     * Opens the preferences itself rather than using mPreferences, so save works without a prior
     * load. commit writes synchronously on the calling thread. A null auth type is stored as 0,
     * the same default load reads when the key is absent.
     */
    public void save() {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(LICENSE_CACHE_FILE,
                Context.MODE_PRIVATE).edit();
        saveQTTicket(editor);
        editor.putString(KEY_HOSTS_LIST, packNetworkAddresses(mHosts));
        editor.putInt(KEY_AUTY_TYPE, mAuthType != null ? mAuthType.getCode() : 0);
        editor.putString(KEY_SSO_IDENTITY, mSSOIdentity);
        editor.commit();
        logger.i("saved cache: mQTTicket=" + mQTTicket + ", authType=" + mAuthType + ", SSOIdentity=" + mSSOIdentity);
    }
    
    /**
     * A ticket is built only when a uuid was saved. Its other fields may still be null or 0 here;
     * normalize then uses isComplete to decide whether to keep it.
     */
    private void loadQTTiket() {
        String uuid = mPreferences.getString(KEY_UUID, null);
        String openId = mPreferences.getString(KEY_QT_OPEN_ID, null);
        byte[] qtToken = decodeBytes(mPreferences.getString(KEY_QT_TOKEN, null));
        String qtAccessToken = mPreferences.getString(KEY_ACCESS_QT_TOKEN, null);
        byte[] qtKey = decodeBytes(mPreferences.getString(KEY_QT_KEY, null));
        
        long tokenExpiredSec = mPreferences.getLong(KEY_QT_TOKEN_EXPIRE_SEC, 0L);
        
        if (uuid != null) {
            mQTTicket = new QTTicket();
            mQTTicket.uuid = uuid;
            mQTTicket.qtOpenid = openId;
            mQTTicket.qtToken = qtToken;
            mQTTicket.qtAccessToken = qtAccessToken;
            mQTTicket.qtKey = qtKey;
            mQTTicket.qtTokenExpireSec = tokenExpiredSec;
        }
    }
    
    /**
     * SharedPreferences has no byte-array type, so the token and key go through encodeBytes.
     * Nothing is written for a null ticket.
     */
    private void saveQTTicket(final SharedPreferences.Editor editor) {
        if (mQTTicket != null) {
            editor.putString(KEY_UUID, mQTTicket.getUuid());
            editor.putString(KEY_QT_OPEN_ID, mQTTicket.getQtOpenid());
            editor.putString(KEY_QT_TOKEN, encodeBytes(mQTTicket.getQtToken()));
            editor.putString(KEY_ACCESS_QT_TOKEN, mQTTicket.getQtAccessToken());
            editor.putString(KEY_QT_KEY, encodeBytes(mQTTicket.getQtKey()));
            editor.putLong(KEY_QT_TOKEN_EXPIRE_SEC, mQTTicket.getQtTokenExpireSec());
        }
    }
    
    public QTTicket getQtTicket() {
        return mQTTicket;
    }
    
    public void setQTTicket(QTTicket qtTicket) {
        this.mQTTicket = qtTicket;
    }
    
    public List<NetworkAddress> getHosts() {
        return mHosts;
    }
    
    public void setHosts(List<NetworkAddress> hosts) {
        mHosts = hosts;
    }
    
    
    /**
     * Each non-empty serialized address is followed by the divider, so addresses s1 and s2 pack to
     * "s1,s2,". An empty or null list packs to null, and putString with null removes the key.
     */
    private String packNetworkAddresses(List<NetworkAddress> networkAddressed) {
        String packed;
        if (CollectionUtils.isEmptyList(networkAddressed)) {
            packed = null;
        } else {
            StringBuilder builder = new StringBuilder();
            for (NetworkAddress network : networkAddressed) {
                String str = network.serialString();
                if (! TextUtils.isEmpty(str)) {
                    builder.append(str + HOST_PACKAGE_DIVIDER);
                }
            }
            packed = builder.toString();
        }
        return packed;
    }
    
    /**
     * String.split drops trailing empty strings, so "s1,s2," yields two parts. Parts that
     * NetworkAddress.fromString turns into null are skipped, and an empty or null input gives
     * null.
     */
    private List<NetworkAddress> parseNetworkAddresses(String packed) {
        List<NetworkAddress> networks = null;
        if (!TextUtils.isEmpty(packed)) {
            String[] array = packed.split(HOST_PACKAGE_DIVIDER);
            if (CollectionUtils.isEmptyArray(array)) {
                networks = null;
            } else {
                networks = new ArrayList<NetworkAddress>();
                for (String str : array) {
                    NetworkAddress network = NetworkAddress.fromString(str);
                    if (network != null) {
                        networks.add(network);
                    }
                }
            }   
        }
        return networks;
    }
    
    /**
     * Null passes through in both directions, so an absent key stays null rather than becoming an
     * empty array.
     */
    private byte[] decodeBytes(String hex) {
        return hex == null ? null : Base16.decode(hex);
    }
    
    private String encodeBytes(byte[] data) {
        return data == null ? null : Base16.encode(data);
    }
    
    public SSOAuthType getAuthType() {
        return mAuthType;
    }
    
    public String getSSOIdentity() {
        return mSSOIdentity;
    }
    
    public void setAuthType(SSOAuthType authType) {
        mAuthType = authType;
    }
    
    public void setSSOIdentity(String identity) {
        mSSOIdentity = identity;
    }
    
    /**
     * Removes every key from the file but leaves the in-memory fields as they are. The getters
     * keep returning the old values until those fields are set again or reloaded.
     */
    public void clear() {
        mPreferences.edit().clear().commit();
    }
}
