/*
 * Outcome of one HTTP request: a content slot for the body and its length, and a status whose fail
 * reason stays null unless something failed. HttpTemplate fills both and treats a null failReason
 * as success.
 */
package com.tencent.component.net.http;

import com.tencent.gamejoy.global.constants.ClientCode;

public class AsyncHttpResult {
    private final Content mContent = new Content();
    private final Status mStatus = new Status();

    public Content getContent() {
        return mContent;
    }

    public Status getStatus() {
        return mStatus;
    }

    public static class Content {
        /**
         * HttpTemplate stores the raw response bytes here.
         */
        public Object content;
        public long contentLength;
    }

    public static class Status {
        /**
         * Package-private, so only classes in this package, HttpTemplate among them, can set it.
         */
        FailDescription failReason;

        public FailDescription getFailReason() {
            return failReason;
        }
    }

    /**
     * Why a request failed: a code (see ClientCode) and a text for it.
     */
    public static class FailDescription {
        public final int errorCode;
        private final String mMessage;

        public FailDescription(int errorCode, String message) {
            this.errorCode = errorCode;
            mMessage = message;
        }

        public String description() {
            return mMessage;
        }
    }

    public static class NetworkFailDescription extends FailDescription {
        public NetworkFailDescription(int errorCode) {
            // The message is looked up from the code through ClientCode.
            super(errorCode, ClientCode.getErroMessage(errorCode));
        }
    }
}
