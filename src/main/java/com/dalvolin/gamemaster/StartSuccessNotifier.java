/*
 * Runnable that gives the id from a successful start report to IdValidator; the constructor's
 * report argument is not kept.
 */
package com.dalvolin.gamemaster;

import com.dalvolin.net.IdValidator;

/**
 * 成功获得SubaoId时，将其交给IdValidator。
 */
final class StartSuccessNotifier implements Runnable {

    private final String dalvolinId;

    StartSuccessNotifier(StartReport ignored, String dalvolinId) {
        this.dalvolinId = dalvolinId;
    }

    @Override
    public final void run() {
        IdValidator.getInstance().setDalvolinId(dalvolinId);
    }
}
