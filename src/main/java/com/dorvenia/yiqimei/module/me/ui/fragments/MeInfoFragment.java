/*
 * Shows and edits the user's profile: head image, nickname, server, description, shop info and a
 * horizontal strip of work images. The fragment inflates the layout and forwards row clicks to the
 * controller. The exception is the head row, which goes to the UI manager's photo dialog. The
 * controller pushes data back through the anonymous UI manager, whose `initView` must run before
 * `setUserHead` or `updateWorks`, because it creates the adapter and the image request builder.
 * The dialog, the adapter and the builder are shared state between these callbacks.
 */
package com.dorvenia.yiqimei.module.me.ui.fragments;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.OnClick;

import com.flyco.dialog.entity.DialogMenuItem;
import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.dal.imageloader.ImageRequest;
import com.dorvenia.yiqimei.common.dal.imageloader.OnPauseLoadScrollListener;
import com.dorvenia.yiqimei.common.dal.imageloader.impl.YQMImageLoaderImpl;
import com.dorvenia.yiqimei.common.ui.activitys.TitleFragmentActivity;
import com.dorvenia.yiqimei.common.ui.activitys.YQMBaseActivity;
import com.dorvenia.yiqimei.common.ui.fragments.ContainerFragment;
import com.dorvenia.yiqimei.common.ui.fragments.YQMDialogFragment;
import com.dorvenia.yiqimei.common.ui.interfaces.OnDialogListener;
import com.dorvenia.yiqimei.common.ui.view.itemlayout.ItemLayout;
import com.dorvenia.yiqimei.common.ui.viewmodel.DialogViewModel;
import com.dorvenia.yiqimei.common.utils.DisplayUtil;
import com.dorvenia.yiqimei.module.me.bll.controller.MeInfoController;
import com.dorvenia.yiqimei.module.me.ui.adapter.MeWorksAdapter;
import com.dorvenia.yiqimei.module.me.ui.uimanager.MeInfoUIManager;
import com.dorvenia.yiqimei.module.me.ui.viewcache.MeInfoViewCache;
import com.dorvenia.yiqimei.module.picture.ui.viewmodel.ImageViewModel;
import com.yz.pullablelayout.PullableLayout;

import java.util.ArrayList;
import java.util.List;

public class MeInfoFragment extends ContainerFragment<MeInfoController, MeInfoUIManager>
{

	/**
	 * The values are computed once, when the class loads. Each work item gets 9dip above and below
	 * and 5dip on each side, so neighbouring items end up 5+5 = 10dip apart.
	 */
	static final int SIZE_TOP_BOTTOM_MARGIN = DisplayUtil.convertDIP2PX(9);
	static final int SIZE_LEFT_RIGHT_MARGIN = DisplayUtil.convertDIP2PX(5);
	/**
	 * Opens the profile page inside a `TitleFragmentActivity` under the title passed here. The
	 * request code lets the calling activity receive the result.
	 */
	public static void goPage(YQMBaseActivity activity, int requestCode)
	{
		TitleFragmentActivity.goNextActivity(activity, MeInfoViewCache.createViewCache(), "个人信息", true, requestCode);
	}

	@Bind(R.id.itemlayout_userhead) ItemLayout	itemlayoutUserhead;
	@Bind(R.id.itemlayout_nickname) ItemLayout	itemlayoutNickname;
	@Bind(R.id.itemlayout_server) ItemLayout	itemlayoutServer;
	@Bind(R.id.itemlayout_describe) ItemLayout itemlayoutDescribe;
	@Bind(R.id.itemlayout_shop_info) ItemLayout	itemlayoutShopInfo;
	@Bind(R.id.itemlayout_works) ItemLayout	itemlayoutWorks;
	@Bind(R.id.rv_works) RecyclerView rvWorks;
	@Bind(R.id.pullablelayout) PullableLayout pullablelayout;

	/**
	 * Created on the first head tap and reused afterwards. It is dismissed in `onDestroyView`.
	 */
	YQMDialogFragment   photoSelectDialog;
	private             MeWorksAdapter      adapter;
	/**
	 * Built once in the UI manager's `initView` with every setting except the URL. `setUserHead`
	 * only swaps the URL before each load.
	 */
	private ImageRequest.Builder builder;
	//---------------------------View Click---------------------------------------

	@OnClick(R.id.itemlayout_userhead)
	public void onUserHeadImgClick()
	{
		uiManager.showPhotoSelectDialog();
	}

	@OnClick(R.id.itemlayout_nickname)
	public void onNickNameClick()
	{
		controller.onNickNameClick();
	}

	@OnClick(R.id.itemlayout_describe)
	public void onDescribeClick()
	{
		controller.onDescribeClick();
	}

	@OnClick(R.id.itemlayout_server)
	public void onServerClick()
	{
		controller.onServerClick();
	}

	@OnClick(R.id.itemlayout_shop_info)
	public void onShopInfoClick()
	{
		controller.onShopInfoClick();
	}

	@OnClick(R.id.itemlayout_works)
	public void onWorksClick(){
		controller.onWorksClick();
	}

	@Override protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
	Bundle savedInstanceState)
	{
		// Inflating with a null parent means the layout_* attributes on the layout's root are not
		// applied at this point.
		View itemView = inflater.inflate(R.layout.fragment_me_info, null);
		return itemView;
	}

	@Override public void onDestroyView()
	{
		super.onDestroyView();
		// Dismissing here keeps the dialog from staying on screen after the views it acts on have
		// been destroyed.
		if(photoSelectDialog != null)
		{
			photoSelectDialog.dismiss();
		}
	}

	@Override
	public MeInfoController createController()
	{
		return new MeInfoController();
	}

	/**
	 * Returns the same instance that the field initializer creates when the fragment is
	 * constructed, so every call yields one shared manager.
	 */
	@Override
	public MeInfoUIManager createUIManager()
	{
		return meInfoUIManager;
	}

	private MeInfoUIManager meInfoUIManager = new MeInfoUIManager(){
		@Override
		public boolean onBackPressed()
		{
			return controller.onBackPressed();
		}

		@Override
		public void updateWorks(String text, List<ImageViewModel> imgs, String imagsJson)
		{
			itemlayoutWorks.setName(text);
			adapter.setJson(imagsJson);
			adapter.setData(imgs);
		}

		@Override
		public void setUserNickName(String nickName)
		{
			itemlayoutNickname.setDes(nickName);
		}

		@Override
		public void setUserHead(String url)
		{
			// The builder keeps the head ImageView, its size, the center-crop mode and the
			// fragment tag, so only the URL changes per load. This throws if called before
			// `initView` has created the builder.
			builder.setUrl(url);
			YQMImageLoaderImpl.getInstance().loadImage(builder.build());
		}

		@Override
		public void setUserServer(String server)
		{
			itemlayoutServer.setDes(server);
		}

		@Override
		public void setUserDescribe(String describe)
		{
			itemlayoutDescribe.setDes(describe);
		}

		@Override
		public void setUserShopInfo(String shopInfo)
		{
			itemlayoutShopInfo.setDes(shopInfo);
		}

		@Override public void showPhotoSelectDialog()
		{
			// The first call builds a two-item bottom list and shows it. Later calls show the same
			// dialog instance again instead of rebuilding it.
			if(photoSelectDialog == null)
			{
				ArrayList<DialogMenuItem> menuViewModels = new ArrayList<>();
				menuViewModels.add(new DialogMenuItem("自拍一张", 0));
				menuViewModels.add(new DialogMenuItem("从相册中选取", 0));
				DialogViewModel dialogViewModel = DialogViewModel.createBottomListViewModel(null, menuViewModels, true);
				photoSelectDialog = YQMDialogFragment.show(getFragmentManager(), "PhotoSelectDialog",
						dialogViewModel);
				photoSelectDialog.setOnDialogListener(new OnDialogListener()
				{
					@Override public void onButtonClicked(int buttonNo)
					{

					}

					// The dialog closes before the controller runs. Position 0 starts the camera
					// and position 1 the album; any other position only closes the dialog.
					@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id)
					{
						photoSelectDialog.dismiss();
						switch(position)
						{
							case 0:
								controller.onCameraSelecte();
								break;
							case 1:
								controller.onPictureSelecte();
								break;
						}
					}
				});
			}
			else
			{      photoSelectDialog.show(getFragmentManager(), "PhotoSelectDialog");
			}
		}


		@Override
		public void onTitleBarOnViewBinded(){
			super.onTitleBarOnViewBinded();
			getTitleBarUIManager().setBackGround(R.color.blue_dark1);
		}
		@Override
		public void initView(){
			super.initView();
			LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
			rvWorks.setLayoutManager(layoutManager);
			adapter = new MeWorksAdapter(getLayoutInflater(), false);
			adapter.setTag(hashCode());
			rvWorks.setAdapter(adapter);
			rvWorks.addItemDecoration(new RecyclerView.ItemDecoration()
			{
				@Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
				{
					super.getItemOffsets(outRect, view, parent, state);
					outRect.top = SIZE_TOP_BOTTOM_MARGIN;
					outRect.bottom = SIZE_TOP_BOTTOM_MARGIN;
					outRect.right = SIZE_LEFT_RIGHT_MARGIN;
					outRect.left = SIZE_LEFT_RIGHT_MARGIN;
				}
			});
			rvWorks.addOnScrollListener(new OnPauseLoadScrollListener(hashCode()));
			builder = new ImageRequest.Builder();
			builder.setTag(hashCode());
			builder.setImageView(itemlayoutUserhead.getIv_img());
			// These are the sizes declared in the layout params. If the layout uses `MATCH_PARENT`
			// or `WRAP_CONTENT`, the values are those negative constants, not pixel counts.
			builder.setHeight(itemlayoutUserhead.getIv_img().getLayoutParams().height);
			builder.setWidth(itemlayoutUserhead.getIv_img().getLayoutParams().width);
			builder.setScaleType(ImageRequest.SCALE_TYPE_CENTER_CROP);
		}
	};
}
