/*
 * Lets the user set a monthly performance goal, showing the last two months' results and goals for
 * reference. goPage opens it in a TitleFragmentActivity built from a MeMonthlyGoalViewCache. While
 * the fragment is resumed, every edit of etGoal goes to MeMonthlyGoalController.setGoalNumber, and
 * the title bar's right action calls subMitClick. The controller pushes data back through update
 * and setGoal on the anonymous UI manager.
 */
package com.dorvenia.yiqimei.module.me.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.ui.activitys.TitleFragmentActivity;
import com.dorvenia.yiqimei.common.ui.activitys.YQMBaseActivity;
import com.dorvenia.yiqimei.common.ui.fragments.ContainerFragment;
import com.dorvenia.yiqimei.common.ui.view.SimpleTextWatcher;
import com.dorvenia.yiqimei.module.me.bll.controller.MeMonthlyGoalController;
import com.dorvenia.yiqimei.module.me.ui.uimanager.MeMonthlyGoalUIManger;
import com.dorvenia.yiqimei.module.me.ui.viewcache.MeMonthlyGoalViewCache;
import com.dorvenia.yiqimei.module.me.ui.viewmodel.MonthlyGoalViewModel;

public class MeMonthlyGoalFragment extends ContainerFragment<MeMonthlyGoalController, MeMonthlyGoalUIManger> {

    @Bind(R.id.layout_titlebar)
    LinearLayout layoutTitlebar;
    @Bind(R.id.et_goal)
    EditText etGoal;
    @Bind(R.id.iv_delete)
    ImageView ivDelete;
    @Bind(R.id.last_month_performance)
    TextView lastMonthPerformance;
    @Bind(R.id.last_month_goal)
    TextView lastMonthGoal;
    @Bind(R.id.preceding_month)
    TextView precedingMonth;
    @Bind(R.id.preceding_month_goal)
    TextView precedingMonthGoal;

    public static void goPage(YQMBaseActivity activity) {
        // The title text and the boolean and integer flags are passed as they are to
        // TitleFragmentActivity.goNextActivity.
        TitleFragmentActivity.goNextActivity(activity, MeMonthlyGoalViewCache.createViewCache(), "月度目标", true, true, 0);
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_monthly_goal, container, false);
        return view;
    }

    @OnClick(R.id.iv_delete)
    public void deleteAll() {
        // Clears the input; while resumed this also reaches the text watcher, so the controller
        // receives an empty goal.
        etGoal.setText("");
    }

    @Override
    public void onResume() {
        // The watcher is attached before the base onResume and detached after the base onPause, so
        // the controller hears edits only while the fragment is resumed, and a second resume does
        // not add a second watcher.
        etGoal.addTextChangedListener(textWatcher);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        etGoal.removeTextChangedListener(textWatcher);
    }

    private SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            // The full current text is sent on each change, including the empty string after
            // deleteAll.
            controller.setGoalNumber(s.toString());
        }
    };

    @Override
    public MeMonthlyGoalUIManger createUIManager() {
        return meMonthlyGoalUIManger;
    }

    @Override
    public MeMonthlyGoalController createController() {
        return new MeMonthlyGoalController();
    }

    public MeMonthlyGoalUIManger meMonthlyGoalUIManger = new MeMonthlyGoalUIManger() {

        @Override
        public void onTitleBarOnViewBinded() {
            super.onTitleBarOnViewBinded();
            MeMonthlyGoalFragment.this.getTitleBarUIManager().showRight("保存");
        }

        @Override
        public boolean onTitleRightClicked(View view) {
            MeMonthlyGoalFragment.this.controller.subMitClick();
            return true;
        }

        @Override
        public void update(MonthlyGoalViewModel monthlyGoalViewModel) {
            lastMonthPerformance.setText(monthlyGoalViewModel.lastAchieve);
            lastMonthGoal.setText(monthlyGoalViewModel.lastTarget);
            precedingMonth.setText(monthlyGoalViewModel.preLastAchieve);
            precedingMonthGoal.setText(monthlyGoalViewModel.preLastTarget);
            etGoal.setText(monthlyGoalViewModel.target);
            // Putting the selection at the text's length moves the cursor to the end of the new
            // text; a null target fails here. If this runs while resumed, the setText above also
            // reaches setGoalNumber.
            etGoal.setSelection(monthlyGoalViewModel.target.toCharArray().length);
        }

        @Override
        public void setGoal(MonthlyGoalViewModel monthlyGoalViewModel) {
            // Same steps as update but using targetAmount, so a goal set by the controller shows
            // with the cursor at its end.
            etGoal.setText(monthlyGoalViewModel.targetAmount);
            etGoal.setSelection(monthlyGoalViewModel.targetAmount.toCharArray().length);
        }
    };
}
