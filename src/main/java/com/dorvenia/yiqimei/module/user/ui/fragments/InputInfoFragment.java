/*
 * Shows a profile form for the UserViewModel in the controller's view cache. Nickname edits, the
 * sex buttons and a photo source dialog feed InputInfoController, and submit calls its toReg. An
 * anonymous InputInfoUIManager, returned by createUIManager, updates the selection and avatar and
 * then informs the controller. The fragment registers for events on creation and closes itself on
 * a LoginSuccessEvent.
 */
package com.dorvenia.yiqimei.module.user.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.entity.DialogMenuItem;
import com.dorvenia.framework.util.StrUtil;
import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.dal.event.BaseEvent;
import com.dorvenia.yiqimei.common.dal.imageloader.ImageRequest;
import com.dorvenia.yiqimei.common.dal.imageloader.impl.YQMImageLoaderImpl;
import com.dorvenia.yiqimei.common.ui.activitys.TitleFragmentActivity;
import com.dorvenia.yiqimei.common.ui.activitys.YQMBaseActivity;
import com.dorvenia.yiqimei.common.ui.fragments.ContainerFragment;
import com.dorvenia.yiqimei.common.ui.fragments.YQMDialogFragment;
import com.dorvenia.yiqimei.common.ui.interfaces.OnDialogListener;
import com.dorvenia.yiqimei.common.ui.viewmodel.DialogViewModel;
import com.dorvenia.yiqimei.module.user.bll.controller.InputInfoController;
import com.dorvenia.yiqimei.module.user.bll.event.LoginSuccessEvent;
import com.dorvenia.yiqimei.module.user.global.UserConstants;
import com.dorvenia.yiqimei.module.user.ui.uimanager.InputInfoUIManager;
import com.dorvenia.yiqimei.module.user.ui.viewcache.InputInfoViewCache;
import com.dorvenia.yiqimei.module.user.ui.viewmodel.UserViewModel;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.util.ArrayList;

public class InputInfoFragment extends ContainerFragment<InputInfoController, InputInfoUIManager>{
	@Bind(R.id.iv_head) RoundedImageView ivHead;
	@Bind(R.id.et_nickname) EditText etNickname;
	@Bind(R.id.layout_input_name) LinearLayout layoutInputName;
	@Bind(R.id.layout_input_sex) PercentLinearLayout layoutInputSex;
	@Bind(R.id.btn_submit) Button btnSubmit;
	@Bind(R.id.btn_man) TextView btnMan;
	@Bind(R.id.btn_woman) TextView btnWoman;
	@Bind(R.id.btn_secrete) TextView btnSecrete;
	
	
	/**
	 * Opens this page in TitleFragmentActivity titled "个人信息" (personal info), carrying the given
	 * user in the view cache, with request code 0.
	 */
	public static void goPage(YQMBaseActivity activity, UserViewModel userViewModel) {
		TitleFragmentActivity.goNextActivity(activity, InputInfoViewCache.createViewCache(userViewModel),
				"个人信息", false, 0);
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering here is what lets onEvent below receive LoginSuccessEvent.
		registEventBus();
	}
	
	@Override
	protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_user_inputinfo, null);
	}
	
	@Override
	protected void onViewBinded() {
		super.onViewBinded();
		// Seeds the form from the cached user's sex, which selects a button, reports the sex back
		// to the controller and may show the default avatar.
		uiManager.changeSex(controller.getViewCache().userViewModel.sex);
	}
	
	@OnClick({R.id.btn_man, R.id.btn_woman, R.id.btn_secrete})
	public void changeSex(View btn){
		// Each sex button's tag must be a String holding its UserConstants code (0, 1 or 2); a
		// missing or non-numeric tag makes the cast or parse throw.
		uiManager.changeSex(Integer.parseInt((String)btn.getTag()));
	}
	
	@OnClick({R.id.iv_camera, R.id.iv_head})
	public void openSelectDialog(){
		uiManager.showPhotoSelectDialog();
	}
	
	@OnClick(R.id.btn_submit)
	public void submit(){
		controller.toReg();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Paired with the removal in onPause, so repeated resumes do not stack duplicate watchers.
		etNickname.addTextChangedListener(textWatcher);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		etNickname.removeTextChangedListener(textWatcher);
	}
	
	@Override
	public InputInfoController createController() {
		return new InputInfoController();
	}
	
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		@Override
		public void afterTextChanged(Editable s) {
			// Every edit sends the whole current nickname, not just the change.
			controller.changeNickName(etNickname.getText().toString());
		}
	};
	

	/**
	 * Created once with the fragment, so the menu items and dialog below survive repeated calls.
	 */
	private InputInfoUIManager inputInfoUIManager = new InputInfoUIManager() {
		private YQMDialogFragment selectDialog;
		private ArrayList<DialogMenuItem> dialogMenuItems;

		@Override
		public void showUserHead(String url) {
			ImageRequest.Builder builder = new ImageRequest.Builder();
			builder.setHeight(ivHead.getMeasuredHeight());
			builder.setWidth(ivHead.getMeasuredWidth());
			builder.setScaleType(ImageRequest.SCALE_TYPE_CENTER_CROP);
			builder.setTag(this.hashCode()).setUrl(url).setImageView(ivHead);
			YQMImageLoaderImpl.getInstance().loadImage(builder.build());
		}

		@Override
		public void showUserHead(int resId) {
			ivHead.setImageResource(resId);
		}

		@Override
		public void changeSubmitEnable(boolean isEnable) {
			btnSubmit.setEnabled(isEnable);
		}

		@Override
		public void changeSex(int sex) {
			// -1 marks no match: a sex outside 0–2 changes no button but is still passed to the
			// controller.
			int resId = -1;
			switch (sex) {
				case UserConstants.SEX_WOMAN:
					resId = R.drawable.icon_personal_id_woman;
					btnWoman.setSelected(true);
					btnMan.setSelected(false);
					btnSecrete.setSelected(false);
					break;
				case UserConstants.SEX_MAN:
					resId = R.drawable.icon_personal_id_man;
					btnMan.setSelected(true);
					btnSecrete.setSelected(false);
					btnWoman.setSelected(false);
					break;
				case UserConstants.SEX_SECRETE:
					resId = R.drawable.icon_personal_id_secret;
					btnSecrete.setSelected(true);
					btnMan.setSelected(false);
					btnWoman.setSelected(false);
					break;
			}

			controller.changeSex(sex);
			// The default icon shows only while the user has no photo URL, e.g. sex 1 with an
			// empty photo shows icon_personal_id_man.
			if (StrUtil.isEmpty(controller.getViewCache().userViewModel.photo)) {
				this.showUserHead(resId);
			}
		}

		@Override
		public void showPhotoSelectDialog() {
			// Menu items are built once on first use and reused by later calls.
			if(dialogMenuItems == null) {
				dialogMenuItems = new ArrayList<DialogMenuItem>();
				dialogMenuItems.add(new DialogMenuItem("相机拍照", 0));
				dialogMenuItems.add(new DialogMenuItem("相册选取", 0));
			}
			// The first call creates and shows the dialog with its listener; later calls re-show
			// the same instance under the "PhotoSelect" tag.
			if(selectDialog == null) {
				selectDialog = YQMDialogFragment.show(getFragmentManager(), "PhotoSelect", DialogViewModel.createBottomListViewModel("选择图片来源", dialogMenuItems, true));
				selectDialog.setOnDialogListener(new OnDialogListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Position 0 is the camera item ("相机拍照"), 1 the album item ("相册选取"); the
						// dialog is dismissed after any item click.
						switch (position) {
							case 0:
								controller.onCameraSelecte();
								break;
							case 1:
								controller.onPictureSelecte();
								break;
						}
						selectDialog.dismiss();
					}

					@Override
					public void onButtonClicked(int buttonNo) {

					}
				});
			}else{
				selectDialog.show(getFragmentManager(), "PhotoSelect");
			}
		}

		@Override
		public void removePhotoSelectDialog() {
			if(selectDialog != null) {
				selectDialog.dismiss();
			}
		}

	};
	
	@Override
	public InputInfoUIManager createUIManager() {
		return inputInfoUIManager;
	}

	@Override public void onDestroyView() {
		super.onDestroyView();
		// Releases the bound views through the view binder; the text watcher was already removed
		// in onPause.
		ButterKnife.unbind(this);
	}

	@Override
	public void onEvent(BaseEvent event) {
		super.onEvent(event);
		// Only LoginSuccessEvent closes the page; every event first goes to the superclass.
		if (event instanceof LoginSuccessEvent) {
			finish();
		}
	}
}
