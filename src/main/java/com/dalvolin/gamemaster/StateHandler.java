/*
 * Turns AccelManager state messages into repair notifications. Code 1 reports "start", 2 reports
 * "success", and 3 and 4 report "fail" and reset the repair tracker. Codes 2, 3 and 4 also remove
 * every pending callback and message on this handler. Other codes are ignored.
 */
package com.dalvolin.gamemaster;

import android.os.Message;

final class StateHandler extends WeakHandler {

    public StateHandler(AccelManager owner) {
        super(owner);
    }

    @Override
    protected final void dispatch(Object owner, Message msg) {
        AccelManager manager = (AccelManager) owner;
        switch (msg.what) {
            case 1:
                AccelManager.notifyMessage(manager, "start");
                break;
            case 2:
                AccelManager.notifyMessage(manager, "success");
                removeCallbacksAndMessages(null);
                break;
            case 3:
            case 4:
                AccelManager.notifyMessage(manager, "fail");
                removeCallbacksAndMessages(null);
                manager.repairStats.reset();
                break;
        }
    }

}
