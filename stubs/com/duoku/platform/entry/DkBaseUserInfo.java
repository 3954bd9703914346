/* Stand-in for the Duoku platform SDK's account info, not the SDK. */
package com.duoku.platform.entry;

public class DkBaseUserInfo {
    private final String sessionId;
    private final String uid;
    private final String userName;

    public DkBaseUserInfo(String sessionId, String uid, String userName) {
        this.sessionId = sessionId;
        this.uid = uid;
        this.userName = userName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }
}
