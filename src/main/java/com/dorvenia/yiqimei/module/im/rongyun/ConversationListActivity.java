/*
 * Activity that sets the conversation list layout in onCreate and then calls the private
 * enterFragment hook.
 */
package com.dorvenia.yiqimei.module.im.rongyun;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dorvenia.yiqimei.R;

public class ConversationListActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_conversationlist);
        // Runs after setContentView, so the layout's views exist when the hook runs.
        enterFragment();
    }

    private void enterFragment() {
    }
}
