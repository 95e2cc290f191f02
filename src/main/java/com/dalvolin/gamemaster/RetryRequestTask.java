/*
 * Adds bounded retries: each retry() call, including the one made on an IO failure, reschedules
 * the same task 10 seconds later until the count passes maxRetries.
 */
package com.dalvolin.gamemaster;

import com.dalvolin.core.Logger;

abstract class RetryRequestTask extends RequestTask {

    private final int maxRetries;
    private int retryCount;

    public RetryRequestTask(ReportHandler handler, String tag, int maxRetries) {
        super(handler, tag);
        this.maxRetries = maxRetries;
    }

    protected final void retry() {
        ++retryCount;
        // Example: with maxRetries 10, calls 1 to 10 reschedule and the 11th leaves the task
        // finished; the count never resets.
        if (retryCount <= maxRetries) {
            scheduleRun(10000);
            if (Logger.isDebugLoggable("DalvolinMessage")) {
                Logger.debug("DalvolinMessage",
                        String.format("[%s] retry after 10 seconds (%d/%d)", tag, retryCount, maxRetries));
            }
        }
    }

    @Override
    protected final void onError() {
        retry();
    }
}
