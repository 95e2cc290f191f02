/*
 * Fetches the accelerator's integer tuning config in the background and pushes it into the VPN
 * looper. start picks the test or normal environment and runs the task on the shared executor.
 * When the task finishes, a non-null AccelConfig is handed to VpnLooper.setIntValues as (id,
 * value) pairs.
 */
package com.dalvolin.gamemaster;

import android.content.Context;

import com.dalvolin.net.Environment;
import com.dalvolin.net.PortalConfigTask;
import com.dalvolin.vpn.VpnLooper;

final class ConfigFetchTask extends PortalConfigTask {

    private ConfigFetchTask(Environment environment) {
        // The result is cached in "udp_proxy_config.dalvolin" and parsed into an AccelConfig by the
        // factory.
        super(GameMasterUtils.getDataFile("udp_proxy_config.dalvolin"), new AccelConfigFactory(), environment);
    }

    public static void start(Context context, boolean preferTestServer) {
        Environment environment = preferTestServer ? Environment.TEST : Environment.NORMAL;
        new ConfigFetchTask(environment).executeOnExecutor(GameMasterUtils.getExecutor());
    }

    @Override
    protected final void onPostExecute(Object o) {
        // The result comes from the factory given to the superclass. A null result is skipped, and
        // the looper is not touched.
        AccelConfig config = (AccelConfig) o;
        if (config != null) {
            VpnLooper.getInstance().setIntValues(config.asIterable());
        }
    }
}
