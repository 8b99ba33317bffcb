/*
 * Title bar fragment whose controller keeps a TitleBarViewModel in its view cache. Its UI manager
 * is an anonymous TitleBarUIManager that changes the views and writes each change back into that
 * model. After the views are bound, updateTitleBar applies the whole model to the bar and then
 * tells the container UI manager, if one is set. The back area and the image right button come
 * from ViewStubs inflated on first use, while the text right button is part of the layout.
 * Right-button clicks go to the container UI manager, and a click on the back area runs the
 * activity's back handling.
 */
package com.dorvenia.yiqimei.common.ui.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorvenia.framework.util.StrUtil;
import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.bll.YQMBaseController;
import com.dorvenia.yiqimei.common.ui.activitys.YQMBaseActivity;
import com.dorvenia.yiqimei.common.ui.uimanager.ContainerUIManager;
import com.dorvenia.yiqimei.common.ui.uimanager.TitleBarUIManager;
import com.dorvenia.yiqimei.common.ui.viewcache.TitleBarViewCache;
import com.dorvenia.yiqimei.common.ui.viewmodel.TitleBarViewModel;
import com.nineoldandroids.view.ViewHelper;

/**
 * The controller type is the plain YQMBaseController because the title bar logic lives in the UI
 * manager below.
 */
public class TitlebarFragment extends YQMBaseFragment<YQMBaseController<TitleBarUIManager, TitleBarViewCache>, TitleBarUIManager> {

    @Bind(R.id.vs_back)
    ViewStub vsBack;
    @Bind(R.id.vs_back_text)
    ViewStub vsBackText;
    @Bind(R.id.vs_right)
    ViewStub vsRight;

    /**
     * Filled only when showBack inflates vsBackText, and null before that and again after
     * onDestroyView.
     */
    TextView tvBack;
    ImageView ivBack;
    /**
     * Created from vsRight on the first icon-style showRight call; setRightBackground and
     * setRightIcon use it directly.
     */
    ImageButton btn_right;

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.layout_title_text)
    View layoutTitleText;
    @Bind(R.id.layout_titlebar)
    View layoutTitleBar;
    @Bind(R.id.iv_arrow)
    ImageView ivArrow;
    @Bind(R.id.tv_right)
    TextView tvRight;
    View llBackText;

    /**
     * Receives right-button clicks, arrow changes and the binding callback; it is set by the host
     * and may be null.
     */
    private ContainerUIManager containerUIManager;

    public void setContainerUIManager(ContainerUIManager uiManager) {

        containerUIManager = uiManager;
    }

    protected ContainerUIManager getContainerUIManager() {
        return containerUIManager;
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the fragment machinery adds the returned view to the
        // container.
        View rootView = inflater.inflate(R.layout.fragment_common_titlebar, container, false);
        ViewGroup.LayoutParams lp = rootView.getLayoutParams();
        rootView.setLayoutParams(lp);
        return rootView;
    }

    @Override
    protected void onViewBinded() {
        super.onViewBinded();
        // Applies the stored view model so the bar matches saved state. This must come after
        // binding because every setter touches bound views, and the super call has already
        // notified the controller.
        uiManager.updateTitleBar(getController().getViewCache().titleBarViewModel);
        if(containerUIManager != null)
            containerUIManager.onTitleBarOnViewBinded();
    }

    /**
     * Flips isUp in the model, rotates the arrow to match and reports the new state; it is
     * attached only while the arrow is shown.
     */
    private View.OnClickListener onTitleTextOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getController().getViewCache().titleBarViewModel.isUp = !getController().getViewCache().titleBarViewModel.isUp;
            uiManager.changeArrow(getController().getViewCache().titleBarViewModel.isUp);
            if (getContainerUIManager() != null) {
                getContainerUIManager().onTitleBarArrowChange(
                        getController().getViewCache().titleBarViewModel.isUp);
            }
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
            case R.id.btn_right:
                // The text and image right buttons both land here, and the clicked view is passed
                // on so the container can tell them apart.
                containerUIManager.onTitleRightClicked(v);
                break;
            case R.id.ll_back_text:
                // A click on the back area inflated from vsBackText acts as a back press.
                activity.onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public TitleBarUIManager createUIManager() {
        // Returns the single anonymous manager held in the field below, so every caller shares its
        // state, such as isInit.
        return titleBarUIManager;
    }

    private TitleBarUIManager titleBarUIManager = new TitleBarUIManager() {
        // Becomes true once updateTitleBar has applied a full model.
        boolean isInit;

        @Override
        public boolean isInit() {
            return isInit;
        }

        @Override
        public View getRootView() {
            return layoutTitleBar;
        }

        @Override
        public void changeArrow(boolean isUp) {
            // The arrow is rotated 90 degrees when isUp is false and 270 when it is true, so each
            // toggle turns it half a turn.
            if (!isUp) {
                ViewHelper.setRotation(ivArrow, 90);
            }
            else {
                ViewHelper.setRotation(ivArrow, 270);
            }
            // Keeps the model in step so that a later updateTitleBar restores the same direction.
            getController().getViewCache().titleBarViewModel.isUp = isUp;
        }

        @Override
        public void showArrow(boolean isShow) {
            ivArrow.setVisibility(isShow ? View.VISIBLE : View.GONE);
            // The title area toggles the arrow only while the arrow is shown; hiding the arrow
            // removes the listener and clickability.
            layoutTitleText.setOnClickListener(isShow ? onTitleTextOnclick : null);
            layoutTitleText.setClickable(isShow);
            getController().getViewCache().titleBarViewModel.isArrowShow = isShow;
            // Reapplies the stored direction so the arrow's rotation matches the model once it
            // becomes visible.
            changeArrow(getController().getViewCache().titleBarViewModel.isUp);
        }

        @Override
        public boolean isVisible() {
            return contentView.getVisibility() == View.VISIBLE;
        }

        @Override
        public void setVisible(boolean visible) {
            // When contentView is null only the model is updated, and the visibility change takes
            // effect on the next updateTitleBar.
            if (contentView != null)
                contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
            getController().getViewCache().titleBarViewModel.isVisible = visible;
        }

        @Override
        public void attatchActivity(YQMBaseActivity activity) {

        }

        @Override
        public void dettatchActivity() {

        }

        @Override
        public YQMBaseActivity getActivity() {
            return (YQMBaseActivity)activity;
        }

        @Override
        public void setTitle(String title) {
            // If tvTitle is not bound, nothing changes, including the model.
            if (tvTitle != null) {
                tvTitle.setText(title);
                getController().getViewCache().titleBarViewModel.title = title;
            }
        }

        @Override
        public void setBackIcon(int icon) {
            // -1 means keep the current icon; setBackGround, setRightBackground and setRightIcon
            // use the same value, and in each case the model keeps its old value.
            if (icon != -1) {
                ivBack.setImageResource(icon);
                getController().getViewCache().titleBarViewModel.backIcon = icon;
            }
        }

        @Override
        public void setBackText(String text) {
            tvBack.setText(text);
            getController().getViewCache().titleBarViewModel.backText = text;
        }

        @Override
        public void showBack(TitleBarViewModel viewModel) {
            // tvBack also serves as the inflated flag, because a ViewStub can be inflated only
            // once; later calls reuse the views found here.
            if (tvBack == null) {
                llBackText = vsBackText.inflate();
                tvBack = (TextView)llBackText.findViewById(R.id.tv_back);
                ivBack = (ImageView)llBackText.findViewById(R.id.iv_back);
                // The fragment itself is the listener, so clicks go through its onClick back case.
                llBackText.setOnClickListener(TitlebarFragment.this);
            }
            setBackText(viewModel.backText);
            setBackIcon(viewModel.backIcon);
            // showBack also applies the background, and updateTitleBar applies it again
            // afterwards.
            setBackGround(viewModel.backgroundResouce);
        }

        @Override
        public void setBackGround(int color) {
            if (color != -1) {
                // The argument is used as a drawable resource id, not as a color value.
                layoutTitleBar.setBackgroundResource(color);
                getController().getViewCache().titleBarViewModel.backgroundResouce = color;
                Drawable background = layoutTitleBar.getBackground();
                if (background != null) {
                    // Sets the drawable to full opacity, 255, and redraws so the background shows
                    // fully opaque.
                    background.setAlpha(255);
                    layoutTitleBar.invalidate();
                }
            }
        }

        @Override
        public void showRight(int rightIcon, int background) {
            if (btn_right == null) {
                // The root of vsRight's layout must be an ImageButton, or this cast throws.
                btn_right = (ImageButton)vsRight.inflate();
                btn_right.setOnClickListener(TitlebarFragment.this);
            }
            btn_right.setVisibility(View.VISIBLE);
            // Only one right control shows at a time, so the icon button hides the text one.
            if (tvRight != null && tvRight.getVisibility() == View.VISIBLE) {
                tvRight.setVisibility(View.GONE);
            }

            setRightBackground(background);
            setRightIcon(rightIcon);
            // An empty rightText marks the icon form in the model, because updateTitleBar picks
            // showRight(icon, background) whenever rightText is empty.
            getController().getViewCache().titleBarViewModel.rightText = "";
        }

        @Override
        public void showRight(String text) {
            if (btn_right != null && btn_right.getVisibility() == View.VISIBLE) {
                btn_right.setVisibility(View.GONE);
            }
            if (tvRight.getVisibility() != View.VISIBLE) {
                tvRight.setVisibility(View.VISIBLE);
            }

            tvRight.setText(text);
            // The listener is set again on every call, which gives the same result each time.
            tvRight.setOnClickListener(TitlebarFragment.this);

            // A non-empty text here makes the next updateTitleBar pick the text form; an empty
            // string switches it to the icon form.
            getController().getViewCache().titleBarViewModel.rightText = text;
        }

        @Override
        public void setRightBackground(int background) {
            if (background != -1) {
                btn_right.setBackgroundResource(background);
                getController().getViewCache().titleBarViewModel.rightBackground = background;
            }
        }

        @Override
        public void setRightIcon(int icon) {
            if (icon != -1) {
                btn_right.setImageResource(icon);
                getController().getViewCache().titleBarViewModel.rightIcon = icon;
            }
        }

        @Override
        public void updateTitleBar(TitleBarViewModel viewModel) {
            // Back and right controls are handled first, then background, title, visibility and
            // arrow; showArrow also reapplies isUp. For example, isShowRight true with an empty
            // rightText shows the image button using rightIcon and rightBackground.
            if (viewModel.isShowBack) {
                showBack(viewModel);
            }
            if (viewModel.isShowRight) {
                if (StrUtil.isEmpty(viewModel.rightText)) {
                    showRight(viewModel.rightIcon, viewModel.rightBackground);
                }
                else {
                    showRight(viewModel.rightText);
                }
            }
            setBackGround(viewModel.backgroundResouce);
            setTitle(viewModel.title);
            setVisible(viewModel.isVisible);
            showArrow(viewModel.isArrowShow);

            // Set only after the whole model has been applied.
            isInit = true;
        }
    };

    @Override
    public YQMBaseController createController() {
        // This controller's view cache holds the titleBarViewModel that every UI manager method
        // above reads and writes.
        return new YQMBaseController<>();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // These views came from stubs, not from binding, so ButterKnife.unbind leaves them alone;
        // setting them to null makes the next showBack or icon showRight inflate new views.
        tvBack = null;
        ivBack = null;
        llBackText = null;
        btn_right = null;
    }
}
