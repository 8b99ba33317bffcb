/*
 * Payload-free event, posted by TransitionController.onChangedEnd when the picture transition
 * ends.
 */
package com.dorvenia.yiqimei.module.launcher.bll.event;

import com.dorvenia.yiqimei.common.dal.event.BaseEvent;

public class TransitionEndEvent extends BaseEvent
{

}
