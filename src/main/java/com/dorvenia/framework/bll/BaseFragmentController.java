/*
 * Adds nothing to BaseController; subclasses extend it with the same two type arguments.
 */
package com.dorvenia.framework.bll;

import com.dorvenia.framework.ui.uimanager.UIManager;
import com.dorvenia.framework.ui.viewcache.ViewCache;

public class BaseFragmentController<UIMANAGER extends UIManager, VIEWCACHE extends ViewCache> extends BaseController<UIMANAGER, VIEWCACHE> {

}
