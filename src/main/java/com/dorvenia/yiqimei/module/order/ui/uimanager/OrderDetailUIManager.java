/*
 * Abstract UI callbacks: one restyles by the isServer flag, one shows an OrderViewModel, one hides
 * the next button.
 */
package com.dorvenia.yiqimei.module.order.ui.uimanager;

import com.dorvenia.yiqimei.common.ui.uimanager.YQMUIManager;
import com.dorvenia.yiqimei.module.order.ui.viewmodel.OrderViewModel;

public abstract class OrderDetailUIManager extends YQMUIManager {

    public abstract void updateStyle(boolean isServer);

    public abstract void update(OrderViewModel order);

    public abstract void hideNextButton();
}
