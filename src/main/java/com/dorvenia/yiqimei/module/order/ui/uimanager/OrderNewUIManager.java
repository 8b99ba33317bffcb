/*
 * Interface extending UIManager over YQMBaseActivity. Its one callback shows a new-order dialog
 * with a title, a message and the order.
 */
package com.dorvenia.yiqimei.module.order.ui.uimanager;

import com.dorvenia.framework.ui.uimanager.UIManager;
import com.dorvenia.yiqimei.common.ui.activitys.YQMBaseActivity;
import com.dorvenia.yiqimei.module.order.ui.viewmodel.OrderViewModel;

public interface OrderNewUIManager extends UIManager<YQMBaseActivity> {

    void showNewOrderDialog(String title,String message,OrderViewModel orderViewModel);
}
