// Stand-in for Tencent XinGe push (com.tencent.android.tpush.XGIOperateCallback): written from the app's callers, not the library's code.
package com.tencent.android.tpush;

/**
 * 注册/反注册结果回调
 */
public interface XGIOperateCallback {

    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
