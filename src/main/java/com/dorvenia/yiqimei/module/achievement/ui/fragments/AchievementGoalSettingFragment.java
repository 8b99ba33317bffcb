/*
 * Lets the user edit a monthly performance goal and submit it. When the UI manager's initView
 * runs, the fragment reads an AchievementGoalSettingViewCache from its arguments, pre-fills the
 * input and opens the keyboard. onTextClick either closes the screen or sends the trimmed,
 * comma-free value through AchievementApi. On a successful response it posts a GoalChangeEvent
 * with the month and goal on the default EventBus and finishes. The confirm view stays disabled
 * while the request runs, and viewCache must be set by initView before setGoal can send anything.
 */
package com.dorvenia.yiqimei.module.achievement.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorvenia.framework.util.AppUtil;
import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.bll.YQMHttpCallback;
import com.dorvenia.yiqimei.common.dal.model.YQMDefaultModel;
import com.dorvenia.yiqimei.common.ui.fragments.ContainerFragment;
import com.dorvenia.yiqimei.common.ui.uimanager.YQMUIManager;
import com.dorvenia.yiqimei.common.utils.NumberUtil;
import com.dorvenia.yiqimei.module.achievement.bll.api.AchievementApi;
import com.dorvenia.yiqimei.module.achievement.bll.controller.AchievementDetailController;
import com.dorvenia.yiqimei.module.achievement.dal.model.AchiGoalBean;
import com.dorvenia.yiqimei.module.achievement.dal.model.GoalChangeEvent;
import com.dorvenia.yiqimei.module.achievement.ui.uimanager.AchievementDetailUImanager;
import com.dorvenia.yiqimei.module.achievement.ui.viewcache.AchievementGoalSettingViewCache;

import de.greenrobot.event.EventBus;

public class AchievementGoalSettingFragment extends ContainerFragment<AchievementDetailController, AchievementDetailUImanager> {

    @Bind(R.id.et_goal)
    EditText et_goal;
    @Bind(R.id.tv_achi_title)
    TextView tv_achi_title;
    @Bind(R.id.tv_ok)
    TextView tv_ok;
    @Bind(R.id.tv_achi_back)
    TextView tv_achi_back;

    /**
     * Set from the "ChangePage" argument in initView; setGoal sends nothing while it is null.
     */
    AchievementGoalSettingViewCache viewCache;
    /**
     * Created on the first setGoal and reused for later submissions.
     */
    AchievementApi api;

    public AchievementGoalSettingFragment() {
    }

    /**
     * Returned both by createUIManager and by the request callback's getUIManager, so the screen
     * and its network call share one UI manager.
     */
    public AchievementDetailUImanager mAchievementDetailUImanager = new AchievementDetailUImanager() {
        @Override
        public void initView() {
            super.initView();

            tv_achi_title.setText("设置目标");

            Bundle bundle = AchievementGoalSettingFragment.this.getArguments();
            // The caller must have stored the view cache under the "ChangePage" key; the month and
            // starting goal for the whole screen come from here.
            viewCache = (AchievementGoalSettingViewCache) bundle.getSerializable("ChangePage");

            et_goal.requestFocus();
            //打开键盘
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            // The watcher is attached before the field is pre-filled, so the initial goal also
            // passes through NumberUtil.textChange.
            et_goal.addTextChangedListener(new TextWatcher(){
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,int after) {
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    NumberUtil.textChange(et_goal,s);
                }
                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            // A null or empty cached goal leaves the field blank.
            et_goal.setText(TextUtils.isEmpty(viewCache.goal)?"":viewCache.goal);

        }
    };


    @OnClick({R.id.tv_ok,R.id.tv_achi_back})
    public void onTextClick(View view){
        switch (view.getId()){
            case R.id.tv_ok:
                // Commas are removed after trimming, so an entry of " 12,000 " is sent as "12000".
                final String goal = et_goal.getText().toString().trim().replaceAll(",", "");
                // Input that is only whitespace or commas becomes empty here and shows the prompt
                // toast instead of sending a request.
                if (!TextUtils.isEmpty(goal)){
                    AppUtil.dismissInput(getActivity());
                    setGoal(goal);
                }else {
                    Toast.makeText(getActivity(),"请输入业绩目标",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_achi_back:
                AppUtil.dismissInput(getActivity());
                finish();
                break;
        }
    }

    private void setGoal(final String goal){
        if (api==null){
            api = new AchievementApi();
        }
        if (viewCache!=null) {
            api.setGoalAchievement(viewCache.month, goal, new YQMHttpCallback<YQMDefaultModel<AchiGoalBean>>() {

                @Override
                public void onStart(String req) {
                    super.onStart(req);
                    // Disabling confirm while the request runs blocks a second submission;
                    // onFinish turns it back on.
                    tv_ok.setEnabled(false);
                }

                @Override
                public void onFinish(String req) {
                    super.onFinish(req);
                    tv_ok.setEnabled(true);
                }

                @Override
                public void onDefaltModelSuccess(String req,YQMDefaultModel<AchiGoalBean> model, String url, boolean isCache) {
                    super.onDefaltModelSuccess(req,model, url,isCache);
                    // Listeners get the month from the cache and the exact string that was sent,
                    // not values from the server's response model.
                    GoalChangeEvent event = new GoalChangeEvent();
                    event.month = viewCache.month;
                    event.goal = goal;
                    EventBus.getDefault().post(event);
                    AchievementGoalSettingFragment.this.finish();
                }

                @Override
                public YQMUIManager getUIManager() {
                    return mAchievementDetailUImanager;
                }

            });
        }
    }

    @Override
    public AchievementDetailController createController() {
        return new AchievementDetailController();
    }

    @Override
    public AchievementDetailUImanager createUIManager() {
        return mAchievementDetailUImanager;
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getTitleBarUIManager() != null&&getTitleBarUIManager().isInit()) {
            uiManager.onTitleBarOnViewBinded();
        }
        // Reuses an existing contentView instead of inflating the layout again.
        return contentView == null ? inflater.inflate(R.layout.fragment_achievement_set_goal, null) : contentView;
    }
}
