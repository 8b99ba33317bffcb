/*
 * A title-fragment screen that adds nothing of its own; onCreate only calls through to the
 * superclass.
 */
package com.dorvenia.yiqimei.module.contact.ui.activitys;

import android.os.Bundle;

import com.dorvenia.yiqimei.common.ui.activitys.TitleFragmentActivity;

public class ConversationListActivity extends TitleFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
