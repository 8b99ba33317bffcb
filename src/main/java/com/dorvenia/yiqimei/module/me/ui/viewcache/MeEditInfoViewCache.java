/*
 * Configuration for a reusable one-field text editor. Each static factory returns a cache preset
 * for one use (nickname, introduction, skilled services, remark name or feedback), filling in the
 * prefilled text, labels, empty-text toast, empty-allowed flag, counter visibility, length cap and
 * field height. Heights are given in dip and stored in pixels through DisplayUtil.convertDIP2PX:
 * 44 dip for one-line uses and 97 dip for longer text. Fields a factory skips keep Java defaults:
 * null, false or zero.
 */
package com.dorvenia.yiqimei.module.me.ui.viewcache;

import com.dorvenia.yiqimei.common.ui.viewcache.ContainerViewCache;
import com.dorvenia.yiqimei.common.utils.DisplayUtil;
import com.dorvenia.yiqimei.module.contact.ui.fragments.ContactEditFragment;
import com.dorvenia.yiqimei.module.me.ui.fragments.MeEditInfoFragment;

public class MeEditInfoViewCache extends ContainerViewCache {
	public String hint;
	public String editHint;
	public String text;
	public String btnText;
	public String textCount;
	public String titleText;
	public String submitControllerClazz;
	public String textEmptyToast;
	/**
	 * Defaults to false. Only the introduction and remark presets set it true; the other three
	 * carry a textEmptyToast instead.
	 */
	public boolean isAllowTextEmpty = false;
	public boolean isShowTextCount;
	public int maxTextCount;
	public int editHeight;
	public static MeEditInfoViewCache createNikNameViewCache(final String nickName) {
		MeEditInfoViewCache viewCache = new MeEditInfoViewCache();
		viewCache.containerViewModel.fragmentClazz = MeEditInfoFragment.class.getName();
		viewCache.text = nickName;
		viewCache.hint = "＊你的昵称修改需要经过审核，时间为3～5个工作日";
		viewCache.btnText = "提交申请";
		viewCache.titleText = "昵称";
		viewCache.textEmptyToast = "昵称不能为空...";
		viewCache.editHint = "请填写昵称";
		viewCache.isShowTextCount = false;
		viewCache.maxTextCount = 20;
		viewCache.editHeight = DisplayUtil.convertDIP2PX(44);
		return viewCache;
	}


	/**
	 * Introduction preset: empty text allowed, so it sets no toast; counter shown, maxTextCount
	 * 50, 97 dip field.
	 */
	public static MeEditInfoViewCache createDescribeViewCache(final String describe) {
		MeEditInfoViewCache viewCache = new MeEditInfoViewCache();
		viewCache.containerViewModel.fragmentClazz = MeEditInfoFragment.class.getName();
		viewCache.text = describe;
		viewCache.hint = "";
		viewCache.btnText = "保存";
		viewCache.titleText = "简介";
		viewCache.editHint = "请填写您的简介";
		viewCache.isAllowTextEmpty = true;
		viewCache.isShowTextCount = true;
		viewCache.maxTextCount = 50;
		viewCache.editHeight = DisplayUtil.convertDIP2PX(97);
		return viewCache;
	}

	/**
	 * Skilled-service preset: like the introduction preset but with maxTextCount 20, and
	 * isAllowTextEmpty left false with a toast for empty input.
	 */
	public static MeEditInfoViewCache createServerViewCache(final String server) {
		MeEditInfoViewCache viewCache = new MeEditInfoViewCache();
		viewCache.containerViewModel.fragmentClazz = MeEditInfoFragment.class.getName();
		viewCache.text = server;
		viewCache.hint = "";
		viewCache.btnText = "保存";
		viewCache.titleText = "擅长服务";
		viewCache.editHint = "请填写您擅长的服务";
		viewCache.isShowTextCount = true;
		viewCache.textEmptyToast = "服务不能为空...";
		viewCache.maxTextCount = 20;
		viewCache.editHeight = DisplayUtil.convertDIP2PX(97);
		return viewCache;
	}

	/**
	 * Opens ContactEditFragment rather than MeEditInfoFragment.
	 */
	public static MeEditInfoViewCache createBeiZhuViewCache(){
		// Starts with empty text; empty input allowed, counter hidden, maxTextCount 20, 44 dip
		// height.
		MeEditInfoViewCache viewCache = new MeEditInfoViewCache();
		viewCache.containerViewModel.fragmentClazz = ContactEditFragment.class.getName();
		viewCache.text = "";
		viewCache.hint = "";
		viewCache.btnText = "提交";
		viewCache.titleText = "备注";
		viewCache.isAllowTextEmpty = true;
		viewCache.editHint = "请填写备注名";
		viewCache.isShowTextCount = false;
		viewCache.maxTextCount = 20;
		viewCache.editHeight = DisplayUtil.convertDIP2PX(44);
		return viewCache;
	}

	/**
	 * Feedback preset: empty text rejected with a toast, counter hidden, taller 97 dip field.
	 */
	public static MeEditInfoViewCache createFeedBackViewCache(){
		MeEditInfoViewCache viewCache = new MeEditInfoViewCache();
		viewCache.containerViewModel.fragmentClazz = MeEditInfoFragment.class.getName();
		viewCache.text = "";
		viewCache.hint = "";
		viewCache.btnText = "提交";
		viewCache.titleText = "意见反馈";
		viewCache.editHint = "亲爱的一起美用户，您的建议或投诉将是我们不断进步的动力，我们将会为您提供更满意的体验。";
		viewCache.isShowTextCount = false;
		viewCache.textEmptyToast = "请填写您的宝贵意见...";
		// Integer.MAX_VALUE leaves the feedback length effectively uncapped.
		viewCache.maxTextCount = Integer.MAX_VALUE;
		viewCache.editHeight = DisplayUtil.convertDIP2PX(97);
		return viewCache;
	}

}
