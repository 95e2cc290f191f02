/*
 * Runnable that passes a stored id to IdValidator when it runs; the constructor's request argument
 * is not kept.
 */
package com.dalvolin.gamemaster;

import com.dalvolin.net.IdValidator;

/**
 * 将获得的SubaoId交给IdValidator。
 */
final class DalvolinIdNotifier implements Runnable {

    private final String dalvolinId;

    DalvolinIdNotifier(DalvolinIdRequest ignored, String dalvolinId) {
        this.dalvolinId = dalvolinId;
    }

    @Override
    public final void run() {
        IdValidator.getInstance().setDalvolinId(dalvolinId);
    }

}
