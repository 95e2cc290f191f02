package com.tencent.qqgamemi.mgc.connection;

/**
 * The account platform of a sign-in; the code is the authen_type sent to the server.
 */
public enum SSOAuthType {
    QQ(1),
    WX(2);

    private final int code;

    SSOAuthType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * null for 0 or any unknown code.
     */
    public static SSOAuthType fromCode(int code) {
        for (SSOAuthType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}
