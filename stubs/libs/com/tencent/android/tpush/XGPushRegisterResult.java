// Stand-in for Tencent XinGe push (com.tencent.android.tpush.XGPushRegisterResult): written from the app's callers, not the library's code.
package com.tencent.android.tpush;

/**
 * 注册结果：设备token和账号
 */
public class XGPushRegisterResult {

    private final String token;

    private final String account;

    public XGPushRegisterResult(String token, String account) {
        this.token = token;
        this.account = account;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "XGPushRegisterResult [token=" + token + ", account=" + account + "]";
    }
}
