/*
 * Shows a welcome pager of full-screen images with a dot indicator, plus a next button that is
 * visible only on the last page. goPage opens this fragment inside SingleFragmentActivity by
 * naming this class in a view cache that is attached to the intent. The UI manager's initView
 * creates the adapter and links the indicator to the pager. The page listener is added on resume
 * and removed on pause. Pressing next opens the home page, finishes this screen and records that
 * this is no longer the first install.
 */
package com.dorvenia.yiqimei.module.launcher.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alexvasilkov.gestures.commons.RecyclePagerAdapter;
import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.bll.SystemStates;
import com.dorvenia.yiqimei.common.bll.YQMBaseController;
import com.dorvenia.yiqimei.common.dal.imageloader.ImageRequest;
import com.dorvenia.yiqimei.common.dal.imageloader.impl.YQMImageLoaderImpl;
import com.dorvenia.yiqimei.common.ui.activitys.SingleFragmentActivity;
import com.dorvenia.yiqimei.common.ui.activitys.YQMBaseActivity;
import com.dorvenia.yiqimei.common.ui.fragments.ContainerFragment;
import com.dorvenia.yiqimei.common.ui.uimanager.YQMUIManager;
import com.dorvenia.yiqimei.common.ui.view.YQMViewPager;
import com.dorvenia.yiqimei.common.ui.viewcache.ContainerViewCache;
import com.dorvenia.yiqimei.common.ui.viewcache.SingleFragmentViewCache;
import com.dorvenia.yiqimei.common.utils.DisplayUtil;

import me.relex.circleindicator.CircleIndicator;

public class WelcomeFragment extends ContainerFragment<YQMBaseController, YQMUIManager> {
    @Bind(R.id.vp_image)
    YQMViewPager vpImage;
    @Bind(R.id.indicator)
    CircleIndicator indicator;
    @Bind(R.id.btn_next)
    Button btnNext;
    private WelcomeAdapter adapter;
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Index 2 shows the button and indices 0 and 1 hide it. The value 2 is the last index
            // of the three entries in RES_DRAWABLES, so if that array changes length this check
            // must change with it.
            super.onPageSelected(position);
            // only the last page shows the next button
            btnNext.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
        }
    };

    /**
     * Names this fragment's class in a container cache and wraps that cache in a single-fragment
     * cache, which goes into the intent. anim_none is passed for both the enter and the exit
     * animation.
     */
    public static void goPage(Activity activity) {
        Intent intent = new Intent(activity, SingleFragmentActivity.class);
        ContainerViewCache viewCache = new ContainerViewCache();
        viewCache.containerViewModel.fragmentClazz = WelcomeFragment.class.getName();

        SingleFragmentViewCache singleFragmentViewCache = new SingleFragmentViewCache();
        singleFragmentViewCache.containerViewCache = viewCache;

        YQMBaseActivity.putExtra(intent, singleFragmentViewCache);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_none, R.anim.anim_none);
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_launcher_welcome, container, false);
        return view;
    }

    /**
     * Starts the home page before finishing this one, then uses SystemStates to mark that the app
     * has moved past its first install.
     */
    @OnClick(R.id.btn_next)
    public void onNextClick() {
        HomeFragment.goPage(getActivity());
        finish();

        SystemStates systemStates = new SystemStates();
        systemStates.changeToNotFirstInstall();
    }

    /**
     * The adapter and indicator are set up here, in the UI manager's initView, while the
     * fragment's own initView only inflates the layout. This code uses vpImage and indicator, so
     * both must be bound before it runs.
     */
    @Override
    public YQMUIManager createUIManager() {
        return new YQMUIManager() {
            @Override
            public void initView() {
                super.initView();
                adapter = new WelcomeAdapter();
                vpImage.setAdapter(adapter);
                indicator.setViewPager(vpImage);
            }
        };
    }

    /**
     * Adding the listener on resume and removing it on pause keeps it registered only while the
     * fragment is resumed, and prevents a second registration on the next resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        vpImage.addOnPageChangeListener(onPageChangeListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        vpImage.removeOnPageChangeListener(onPageChangeListener);
    }

    @Override
    public YQMBaseController createController() {
        return new YQMBaseController();
    }

    /**
     * Serves the welcome drawables as pages. A single builder is shared by every bind, and each
     * bind overwrites the builder's image view and resource id before it builds a request.
     */
    public static class WelcomeAdapter extends RecyclePagerAdapter<WelcomeAdapter.ViewHolder> {
        static final int[] RES_DRAWABLES = new int[]{
                R.drawable.pic_welcome_1,
                R.drawable.pic_welcome_2,
                R.drawable.pic_welcome_3
        };
        ImageRequest.Builder builder = new ImageRequest.Builder();

        /**
         * Every request is sized to the screen dimensions that DisplayUtil holds when the adapter
         * is created.
         */
        public WelcomeAdapter() {
            builder
                    .setHeight(DisplayUtil.screenH)
                    .setWidth(DisplayUtil.screenW)
                    .setErrorResId(0)
                    .setPlaceholderResId(0);
        }

        @Override
        public int getCount() {
            return RES_DRAWABLES.length;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // position indexes RES_DRAWABLES directly, so it must stay below getCount(), which
            // returns the array's length.
            builder.setImageView(holder.ivPic).setResId(RES_DRAWABLES[position]);
            YQMImageLoaderImpl.getInstance().loadImage(builder.build());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup container) {
            // Each page is a bare ImageView, which the ViewHolder casts back to ivPic.
            ImageView imageView = new ImageView(container.getContext());
            return new ViewHolder(imageView);
        }

        static class ViewHolder extends RecyclePagerAdapter.ViewHolder {
            public ImageView ivPic;
            public Button btnNext;

            public ViewHolder(View itemView) {
                super(itemView);

                ivPic = (ImageView) itemView;
            }
        }
    }
}
