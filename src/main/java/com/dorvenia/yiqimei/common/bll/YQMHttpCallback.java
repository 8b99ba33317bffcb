/*
 * Turns the HTTP client's raw results into UI outcomes on the main thread. onSuccess checks the
 * response model's error code with handleErrorCode. Code 0 leads to onDefaltModelSuccess, or to
 * onViewModelSuccess when a converter produces a view model; any other code goes to onHttpSuccess,
 * which shows the server message. onFailure first retries a parse failure as a server error model,
 * then sends network errors to onNetworkError and other errors to onErrorUIShow. Each outcome also
 * posts onFinish once, and the UI work goes through getUIManager, which returns null here, so
 * subclasses override it to bind the callback to a page.
 */
package com.dorvenia.yiqimei.common.bll;

import android.accounts.NetworkErrorException;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dorvenia.framework.bll.ViewModelConverter;
import com.dorvenia.framework.error.ParserException;
import com.dorvenia.framework.model.DefaultModel;
import com.dorvenia.framework.net.http.HttpCallback;
import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.app.YQMApplication;
import com.dorvenia.yiqimei.common.dal.model.YQMDefaultModel;
import com.dorvenia.yiqimei.common.dal.parsertool.JSONObjectParserTool;
import com.dorvenia.yiqimei.common.ui.uimanager.YQMUIManager;
import com.dorvenia.yiqimei.common.ui.view.loadinghelper.LoadingHelperUIManager;
import com.dorvenia.yiqimei.module.user.ui.fragments.LoginFragment;
import com.socks.library.KLog;

public class YQMHttpCallback<DEFUALTMODEL extends YQMDefaultModel> implements HttpCallback<DEFUALTMODEL> {

    /**
     * Handler on the main looper; success callbacks and onFinish are posted through it, so they
     * run on the UI thread whichever thread the client reports from.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Optional; without it a successful response never reaches onViewModelSuccess.
     */
    private ViewModelConverter viewModelConverter;

    public YQMHttpCallback() {
        super();
    }

    public YQMHttpCallback(ViewModelConverter viewModelConverter) {
        super();
        this.viewModelConverter = viewModelConverter;
    }

    protected void removeProgress() {
        if (getUIManager() != null) {
            getUIManager().removeProgress();
        }
    }

    @Override
    public void onFailure(final Throwable error, final String content, final String url) {
        // onFinish is posted before any error handling; when this already runs on the main thread,
        // the error handlers below execute directly, ahead of it.
        doFinish(url);

        KLog.d("============onFailure=============");
        KLog.d("error+" + error.getMessage() + ",content=" + content + ",url=" + url);

        // A parse failure may still carry a server error body: if the content parses and its code
        // is nonzero, it is shown through onHttpSuccess like any server error. If parsing fails or
        // the code is 0, it falls through to the generic error display below.
        if(error instanceof ParserException){
            YQMDefaultModel<String> defaultModel = null;
            try {
                defaultModel = JSONObjectParserTool.getInstance().parserDefault(content, null);
            } catch (Exception e) {
                // 解析失败时按普通错误处理
            }
            if(defaultModel != null && !handleErrorCode(defaultModel.getErrorCode(), defaultModel.getMessage())){
                final DefaultModel finalDefaultModel = defaultModel;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onHttpSuccess(content, finalDefaultModel, url, false);
                    }
                });
                return;
            }
        }

        // Each branch runs its handler directly when already on the main thread and otherwise
        // posts it there, because the handlers touch views and toasts.
        if (error instanceof NetworkErrorException) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                onNetworkError();
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onNetworkError();
                    }
                });
            }
        } else {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                onErrorUIShow(error);
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onErrorUIShow(error);
                    }
                });
            }
        }
    }

    /**
     * Shows the error message in the loading helper when there is one and always as a toast, then
     * removes the progress indicator.
     */
    protected void onErrorUIShow(Throwable error) {
        if (getLoadingHelper() != null) {
            getLoadingHelper().showError(error.getMessage());
        }

        Toast toast = Toast.makeText(YQMApplication.getInstance(), error.getMessage(), Toast.LENGTH_SHORT);
        toast.show();

        removeProgress();
    }

    /**
     * 注意，该方法默认在主线程中调用
     */
    public void onHttpSuccess(String content, DefaultModel defaultModel, String url, boolean isCache) {
        KLog.d("============onHttpSuccess=============");
        KLog.d("DefaultModel+" + defaultModel.toString() + ",content=" + content + ",url=" + url + ",isCache=" + isCache);

        removeProgress();
        Toast.makeText(YQMApplication.getInstance(), defaultModel.getMessage(), Toast.LENGTH_SHORT).show();
        if (getLoadingHelper() != null) {
            getLoadingHelper().showError(null);
        }
    }

    public void onViewModelSuccess(String content, DEFUALTMODEL defualtmodel, Object viewModel, String url, boolean isCache){
        KLog.d("============onViewModelSuccess=============");
        KLog.d("DEFUALTMODEL+" + defualtmodel + ",content=" + content + ",url=" + url + ",isCache=" + isCache);
        removeProgress();
    }

    public void onDefaltModelSuccess(String content, DEFUALTMODEL defualtmodel, String url, boolean isCache){
        KLog.d("============onDefaltModelSuccess=============");
        KLog.d("DEFUALTMODEL+" + defualtmodel + ",content=" + content + ",url=" + url + ",isCache=" + isCache);
        removeProgress();
        Toast.makeText(YQMApplication.getInstance(), defualtmodel.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Final, so subclasses react through the specific success methods. For example, errorCode 0
     * with data and a converter that returns a view model goes to onViewModelSuccess, and the same
     * case with a null conversion is reported as a failure. errorCode 1400 opens the login page
     * when a UI manager exists and then reaches onHttpSuccess.
     */
    @Override
    public final void onSuccess(final String content, final DEFUALTMODEL defualtmodel, final String url, final boolean isCache) {
        KLog.d("============onSuccess=============");
        KLog.d("DEFUALTMODEL+" + defualtmodel + ",content=" + content + ",url=" + url + ",isCache=" + isCache);

        if(defualtmodel != null){
            final int code = defualtmodel.getErrorCode();
            final String message = defualtmodel.getMessage();

            if(handleErrorCode(code, message)){
                final Object object = defualtmodel.getData();

                if (object == null || viewModelConverter == null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onDefaltModelSuccess(content, defualtmodel, url, isCache);
                            doFinish(url);
                        }
                    });
                    return;
                }

                final Object viewModel = convertModel(object);

                if(viewModel != null){
                    handler.post(new Runnable() {
                        public void run() {
                            YQMHttpCallback.this.onViewModelSuccess(content, defualtmodel, viewModel, url, isCache);
                            doFinish(url);
                        }
                    });
                } else {
                    // A failed conversion is reported through onFailure, which posts onFinish
                    // itself, so this path does not post it again.
                    handler.post(new Runnable() {
                        public void run() {
                            YQMHttpCallback.this.onFailure(new Throwable("数据转换错误.."), content, url);
                        }
                    });
                }
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onHttpSuccess(content, defualtmodel, url, isCache);
                        doFinish(url);
                    }
                });
            }
        } else {
            // A null model is reported as an unknown error through onFailure.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onFailure(new Throwable("未知错误"), content, url);
                }
            });
        }
    }

    private Object convertModel(Object object) {
        Object viewModel = null;

        if(viewModelConverter != null){
            viewModel = viewModelConverter.changeToViewModel(object);
        }

        return viewModel;
    }

    /**
     * Returns true only for code 0, which means success; every other code is an error, and 1400
     * also opens the login page when a UI manager is available.
     */
    public boolean handleErrorCode(int errorCode, String errorMsg){
        if(errorCode == 0){
            return true;
        } else {
            if(errorCode == 1400 && getUIManager() != null){
                LoginFragment.goPage(getUIManager().getActivity());
            }

            return false;
        }
    }

    public void onStart(String url) {
    }

    /**
     * 注意，该方法在主线程中回调
     */
    public void onFinish(String url) {

    }

    /**
     * @param current    当前的进度
     * @param total      总进度
     */
    public void onProgressChanged(long current, long total) {

    }

    /**
     * A cancelled request still gets onFinish posted, so cleanup placed in onFinish also runs
     * after a cancellation.
     */
    public void onCancel(String url) {
        doFinish(url);
    }

    private void doFinish(final String url) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onFinish(url);
            }
        });
    }

    public void onRetry(String url, int retryNo) {

    }

    /**
     * Clears the progress indicator, then shows the no-network text in the loading helper, or as a
     * toast when there is no loading helper.
     */
    public void onNetworkError() {
        if (getUIManager() != null) {
            getUIManager().removeProgress();
        }

        if(getLoadingHelper() != null){
            getLoadingHelper().showError(YQMApplication.getInstance().getString(R.string.error_net_nonetwork));
        }else{
            Toast.makeText(YQMApplication.getInstance(), YQMApplication.getInstance().getString(R.string.error_net_nonetwork), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns null here, which turns off the page-bound steps: progress removal, the loading
     * helper and the login redirect. Subclasses override it to attach the callback to a page.
     */
    public YQMUIManager getUIManager() {
        return null;
    }

    public LoadingHelperUIManager getLoadingHelper(){
        return getUIManager() == null ? null : getUIManager().getLoadingHelper();
    }
}
