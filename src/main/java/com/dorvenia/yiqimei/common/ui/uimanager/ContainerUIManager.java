/*
 * Container-level hooks for a YQMBaseActivity: title bar taps, double taps, arrow changes, view
 * binding and the back press. YQMUIManager's defaults return false from every boolean hook.
 */
package com.dorvenia.yiqimei.common.ui.uimanager;

import android.view.View;

import com.dorvenia.framework.ui.uimanager.UIManager;
import com.dorvenia.yiqimei.common.ui.activitys.YQMBaseActivity;

public interface ContainerUIManager extends UIManager<YQMBaseActivity> {
    public boolean onTitleRightClicked(View view);

    public boolean onTitleTextClicked(String titleText);

    public boolean onTitleTextDoubleClicked(String titleText);

    public boolean onBackPressed();

    public void onTitleBarArrowChange(boolean isup);

    public void onTitleBarOnViewBinded();
}
