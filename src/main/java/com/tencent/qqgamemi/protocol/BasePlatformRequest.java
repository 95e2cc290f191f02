/*
 * Supplies the common parameters sent with every request of this package, through one static
 * config object that all subclasses share; subclasses set only their command and body. The config
 * reads live state on every call: getChannel picks a channel id from the protocol manager's
 * current server type, and getUUID reads the public mutable UUID field. Most other fields are
 * fixed values: zero, empty strings or empty byte arrays.
 */
package com.tencent.qqgamemi.protocol;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.component.protocol.DefaultGameJoyProtocolManager;
import com.tencent.gamejoy.protocol.BaseProtocolRequest;
import com.tencent.qqgamemi.QMiConfig;

/**
 * 基础协议
 */
public abstract class BasePlatformRequest extends BaseProtocolRequest {

    private static final long APPID = 2;
    public static final String SERVER_TYPE_PUBLIC_CHANNEL = "1213621180";
    public static final String SERVER_TYPE_PREPUBLIC_CHANNEL = "1213621180";
    public static final String SERVER_TYPE_TEST_CHANNEL = "1213621173";
    public static final String SERVER_TYPE_DEVELOP_CHANNEL = "1213621173";
    
    /**
     * Public and writable by any code; null or empty falls back to "0" in getUUID.
     */
    public static String UUID = "0";

    /**
     * A single instance serves every request, so changes to UUID or to the server type apply to
     * requests built afterwards.
     */
    public static final ProtocolRuntimeConfig sRuntimeConfig = new ProtocolRuntimeConfigImplementation();

    @Override
    protected ProtocolRuntimeConfig getRuntimeConfig() {
        // The log line itself calls getChannel, so each call queries the server type once more.
        Log.i("jikylin", "com channale is "+sRuntimeConfig.getChannel());
        return sRuntimeConfig;
    }

    /**
     * 协议公共参数
     */
    private static final class ProtocolRuntimeConfigImplementation implements ProtocolRuntimeConfig {

        @Override
        public long getAppId() {
            return APPID;
        }

        @Override
        public String getAppVer() {
            // The app version is always reported as the string "600".
            return String.valueOf(600);
        }

        @Override
        public String getChannel() {
            int serverType = DefaultGameJoyProtocolManager.getInstance().getServerType();
            // Server type 1 maps to the prepublic channel, 2 to public, 3 to test and 4 to
            // develop; any other value falls back to public, so a type of 0 returns
            // SERVER_TYPE_PUBLIC_CHANNEL.
            switch (serverType) {
            case 1:
                return SERVER_TYPE_PREPUBLIC_CHANNEL;
            case 2:
                return SERVER_TYPE_PUBLIC_CHANNEL;
            case 3:
                return SERVER_TYPE_TEST_CHANNEL;
            case 4:
                return SERVER_TYPE_DEVELOP_CHANNEL;
            default:
                return SERVER_TYPE_PUBLIC_CHANNEL;
            }
        }

        @Override
        public String getCoChannel() {
            return "";
        }

        @Override
        public String getUUID() {
            // Example: with UUID set to null or "", this returns "0"; with "abc", it returns
            // "abc".
            return TextUtils.isEmpty(UUID) ? "0" : UUID;
        }

        @Override
        public long getUin() {
            return 0;
        }

        @Override
        public String getQIMEI() {
            return "";
        }
        
        @Override
		public short getProductForm() {
			// Product form is 3 when running as an embedded SDK, otherwise 2.
			return QMiConfig.isEmbedSDK() ? (short) 3: 2;
		}

		@Override
		public String getSdkAppId() {
			return "";
		}

		@Override
		public boolean isRooted() {
			return false;
		}

		@Override
		public byte[] getSign(short svcType) {
			// Signature and encrypted data are empty arrays whatever the svcType.
			return new byte[0];
		}

		@Override
		public byte[] getEncData(short svcType) {
			return new byte[0];
		}

		@Override
		public short getSybStType() {
			return 0;
		}

		@Override
		public byte[] getSybStData() {
			return new byte[0];
		}

		@Override
		public String getOpenId(short svcType) {
			return "";
		}

		@Override
		public int getLoginType() {
			return 0;
		}
    }
    
}
