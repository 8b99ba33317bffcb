/*
 * A settings-style row view: it inflates one fixed row layout into itself, then shows or hides its
 * name, description, image, arrow, switch and button according to a type code. State arrives
 * either from XML attributes in init or from an ItemViewModel through setItemViewModel; both copy
 * values into fields and then call notifyData, which applies the type, the divider margin, and the
 * top margin and height, in that order. Clicks on the row, switch or button are forwarded to a
 * single ItemLayoutListener together with the bound model, and switch changes are written back
 * into that model.
 */
package com.dorvenia.yiqimei.common.ui.view.itemlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvenia.framework.util.StrUtil;
import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.ui.view.switchbutton.SwitchButton;
import com.dorvenia.yiqimei.common.utils.DisplayUtil;

public class ItemLayout extends FrameLayout implements ItemlayoutConstants {

  /**
   * Inflated row that holds every child view; clicks, long clicks, height and top margin are all
   * applied to it rather than to this FrameLayout.
   */
  private View itemView;
  private String nameText;
  private String desText;
  private TextView tv_name, tv_des, btn_button;
  private ImageView iv_img, iv_arrow, iv_item_icon;
  private SwitchButton checkBox;
  private boolean lineMargin;
  /**
   * Left inset in pixels for the bottom divider when the row has no icon; init sets it to 15dp.
   */
  private int lineLeftMargin = 0;
  private View bottomLine, topLine;
  private View.OnClickListener onClickListener;
  private ItemViewModel itemViewModel;
  private int itemLayoutType;
  private ItemLayoutListener itemLayoutListener;
  private int itemTopMargin;
  private String imageUrl;
  private String buttonText ;


  private int imageSize ;
  /**
   * Row height in pixels, applied to itemView in setItemTopMargin; rows built from XML keep this
   * 50dp default, while model-bound rows take the model's height.
   */
  private int height = DisplayUtil.convertDIP2PX(50);

  private boolean isShowArrow;

  private int iconResId;
  /**
   * Local copy of the checked state; it is used on its own when no model is bound and kept equal
   * to the model's flag otherwise.
   */
  private boolean isChecked;

  public ItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  public ItemLayout(Context context, AttributeSet attrs) {
    this(context, attrs,0);
  }

  public ItemLayout(Context context) {
    this(context, null);
  }

  private void init(Context context, AttributeSet attrs) {

    lineLeftMargin = DisplayUtil.convertDIP2PX(15);
    // With no parent passed, addView gives itemView default FrameLayout params, which is what
    // setItemTopMargin later casts to.
    itemView = LayoutInflater.from(context).inflate(R.layout.layout_itemlayout, null);
    tv_name = (TextView) itemView.findViewById(R.id.tv_name);
    tv_des = (TextView) itemView.findViewById(R.id.tv_des);
    btn_button = (TextView) itemView.findViewById(R.id.btn_button);
    iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
    iv_item_icon = (ImageView) itemView.findViewById(R.id.iv_item_icon);
    iv_arrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
    checkBox = (SwitchButton) itemView.findViewById(R.id.checkBox);
    bottomLine = itemView.findViewById(R.id.bottomLine);
    topLine = itemView.findViewById(R.id.topLine);
    addView(itemView);
    // Without attributes notifyData is not run here, so a row built in code shows the raw layout,
    // with isShowArrow false, until setItemViewModel is called.
    if (attrs != null) {
      TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemLayout);
      // Indices are positions within the ItemLayout styleable array; the defaults give a type 0
      // row with no icon, no top margin and a visible arrow.
      lineMargin = typedArray.getBoolean(5, false);
      nameText = typedArray.getString(2);
      desText = typedArray.getString(1);
      itemLayoutType = typedArray.getInt(0, 0);
      // The top margin is read as a plain integer and used directly as pixels, whereas the model's
      // setter converts from dip.
      itemTopMargin = typedArray.getInt(3, 0);
      iconResId = typedArray.getResourceId(4, 0);
      isShowArrow = typedArray.getBoolean(6, true);
      typedArray.recycle();
      notifyData();
    }
  }

  /**
   * Requires a non-null model: it copies the model's fields, derives imageSize and redraws. The
   * reference is kept so that later clicks report this model and switch changes update it.
   */
  public void setItemViewModel(ItemViewModel itemViewModel) {
    this.itemViewModel = itemViewModel;
    itemLayoutType = itemViewModel.type;
    lineMargin = itemViewModel.marginLine;
    nameText = itemViewModel.name;
    desText = itemViewModel.des;
    itemTopMargin = itemViewModel.itemTopMargin;
    imageUrl = itemViewModel.imageUrl;
    height = itemViewModel.height;
    // For example, if 50dp converts to 100px and 20dp to 40px, imageSize is 60px, leaving room
    // around the image within the row height.
    imageSize = height - DisplayUtil.convertDIP2PX(20);
    iconResId = itemViewModel.iconResId;
    buttonText = itemViewModel.buttonText;
    isChecked = itemViewModel.isChecked;
    notifyData();
  }

  /**
   * checkType must run before setLineMargin, because it sets the icon that the divider may align
   * to. A fresh click listener replaces anything set through setOnClickListener, so a custom row
   * click must be set again after each bind.
   */
  private void notifyData() {
    checkType();
    setLineMargin(lineMargin);
    setItemTopMargin(itemTopMargin);
    setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (itemLayoutListener!=null) {
          itemLayoutListener.onItemClicked(ItemLayout.this,itemViewModel);
        }
      }
    });
  }

  /**
   * Types not matched here, including the pure button, pure text and my-info codes, render as the
   * normal row.
   */
  public void checkType() {
    switch (itemLayoutType) {
      case TYPE_ITEM_IMAGE:
        setShowImage();
        break;
      case TYPE_ITEM_CHECKBOX:
        setShowCheckBox();
        break;
      case TYPE_ITEM_BUTTON:
        setShowButton();
        break;
      default:
        setShowNormal();
        break;
    }
    setName(nameText);
    setIcon(iconResId);
  }

  public void setIcon(int resId) {
    // Zero or negative ids hide the icon; setLineMargin also treats them as meaning no icon.
    if (resId > 0) {
      iv_item_icon.setVisibility(View.VISIBLE);
    } else {
      iv_item_icon.setVisibility(View.GONE);
    }
    iv_item_icon.setImageResource(resId);
  }


  public void setName(String text) {
    // Null or empty text clears the label so that a reused row does not keep the previous name.
    if (!StrUtil.isEmpty(text)) {
      tv_name.setText(text);
    } else {
      tv_name.setText("");
    }
  }

  public void setDes(String text) {
    if (!StrUtil.isEmpty(text)) {
      tv_des.setText(text);
    } else {
      tv_des.setText("");
    }

  }

  public void setButtonText(String text) {
    // Empty or null text leaves the button's existing label in place.
    if (!StrUtil.isEmpty(text)) {
      btn_button.setText(text);
    }

  }


  /**
   * Reads the iconResId field rather than the icon view, so iconResId must be assigned before this
   * runs. The cast assumes the divider sits inside a RelativeLayout in the row layout.
   */
  public void setLineMargin(boolean isMargin) {
    RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) bottomLine.getLayoutParams();
    if (iconResId<=0) {
      mParams.leftMargin = isMargin ? lineLeftMargin : 0;
    } else {
      // With an icon, a margined divider starts 20 pixels to the right of the icon; without the
      // margin it runs from the left edge.
      if (isMargin) {
        mParams.leftMargin = 20;
        // This rule is cleared again when the margin is switched off.
        mParams.addRule(RelativeLayout.RIGHT_OF,iv_item_icon.getId());
      } else {
        mParams.leftMargin = 0;
        mParams.addRule(RelativeLayout.RIGHT_OF, 0);
      }
    }
    bottomLine.setLayoutParams(mParams);
  }


  /**
   * The switch state is set before the listener is attached; the listener updates both the local
   * flag and the model, then notifies onCheckBoxChanged.
   */
  public void setShowCheckBox() {
    checkBox.setVisibility(View.VISIBLE);
    iv_img.setVisibility(View.GONE);
    iv_arrow.setVisibility(View.GONE);
    tv_des.setVisibility(View.GONE);
    btn_button.setVisibility(View.GONE);
    setDes(nameText);
    checkBox.setChecked(isChecked);
    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Toggling writes back into the view model when one is set.
        if (itemViewModel != null) {
          itemViewModel.isChecked = isChecked;
        }
        ItemLayout.this.isChecked = isChecked;
        if (itemLayoutListener!=null) {
          itemLayoutListener.onCheckBoxChanged(ItemLayout.this,checkBox,itemViewModel);
        }
      }
    });
  }


  public void setShowButton() {
    btn_button.setVisibility(View.VISIBLE);
    checkBox.setVisibility(View.GONE);
    iv_img.setVisibility(View.GONE);
    iv_arrow.setVisibility(View.GONE);
    tv_des.setVisibility(View.GONE);
    setDes(nameText);
    setButtonText(buttonText);
    // The button's selected state reuses isChecked, so a model built with createButtonViewModel
    // and true shows the button selected.
    btn_button.setSelected(isChecked);
    // The button has its own click listener, so taps on it report onButtonClicked rather than the
    // row click.
    btn_button.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (itemLayoutListener!=null) {
          itemLayoutListener.onButtonClicked(ItemLayout.this,v,itemViewModel);
        }
      }
    });
  }


  public void setShowNormal() {
    checkBox.setVisibility(View.GONE);
    iv_img.setVisibility(View.GONE);
    // Only normal and image rows honour isShowArrow; switch and button rows always hide the arrow.
    iv_arrow.setVisibility(isShowArrow ? View.VISIBLE : View.GONE);
    tv_des.setVisibility(View.VISIBLE);
    btn_button.setVisibility(View.GONE);
    setDes(desText);
  }


  public void setShowImage() {
    iv_arrow.setVisibility(isShowArrow ? View.VISIBLE : View.GONE);
    iv_img.setVisibility(View.VISIBLE);
    checkBox.setVisibility(View.GONE);
    tv_des.setVisibility(View.GONE);
    btn_button.setVisibility(View.GONE);
  }

  /**
   * Applies both the top margin and the stored height to itemView. The top divider shows only when
   * there is a gap above the row: a margin of 0 hides it, and any other value shows it.
   */
  public void setItemTopMargin(int topMargin) {
    FrameLayout.LayoutParams mParams = (FrameLayout.LayoutParams) itemView.getLayoutParams();
    mParams.topMargin = topMargin;
    mParams.height = height;
    itemView.setLayoutParams(mParams);
    topLine.setVisibility(topMargin == 0 ? View.GONE : View.VISIBLE);

  }

  /**
   * Overridden to register on itemView, which fills this view; notifyData calls it as well, so the
   * most recent call wins.
   */
  @Override
  public void setOnClickListener(OnClickListener l) {
    onClickListener = l;
    itemView.setOnClickListener(l);
  }

  /**
   * When a model is bound it is the source of truth: its flag is flipped and copied locally.
   * Without a model only the local flag flips. In both cases the switch is then updated to match.
   */
  public void toggleCheckBox() {
    if (itemViewModel != null) {
      itemViewModel.isChecked = !itemViewModel.isChecked;
      this.isChecked= itemViewModel.isChecked;
    } else {
      this.isChecked = !this.isChecked;
    }
    checkBox.setChecked(isChecked);

  }


  /**
   * Long clicks also go to itemView, so they share the same touch target as row clicks.
   */
  @Override
  public void setOnLongClickListener(OnLongClickListener l) {
    itemView.setOnLongClickListener(l);
  }

  /**
   * Inner views are exposed for customisation, but text and visibility set on them are overwritten
   * on the next notifyData.
   */
  public TextView getTv_name() {
    return tv_name;
  }

  public TextView getTv_des() {
    return tv_des;
  }

  public ImageView getIv_img() {
    return iv_img;
  }

  public ImageView getIv_item_icon() {
    return iv_item_icon;
  }

  public SwitchButton getCheckBox() {
    return checkBox;
  }

  public View getItemView() {
    return itemView;
  }


  public TextView getBtn_button() {
    return btn_button;
  }

  public void setItemLayoutListener(ItemLayoutListener itemLayoutListener) {
    this.itemLayoutListener = itemLayoutListener;
  }

  /**
   * All methods except onItemClicked(View, ItemViewModel) are called from this class; row clicks
   * pass ItemLayout.this, which selects the more specific ItemLayout overload.
   */
  public interface ItemLayoutListener {
    /**
     * 切换按钮监听
     * @param itemLayout
     * @param buttonView
     * @param itemViewModel
     */
    void onCheckBoxChanged( ItemLayout itemLayout,SwitchButton buttonView,ItemViewModel itemViewModel);

    /**
     * item 监听
     * @param view
     * @param itemViewModel
     */
    void onItemClicked(View view, ItemViewModel itemViewModel);

    /**
     * item 监听
     * @param itemLayout
     * @param itemViewModel
     */
    void onItemClicked(ItemLayout itemLayout, ItemViewModel itemViewModel);

    /**
     * item 内部按钮监听
     * @param itemLayout
     * @param view
     * @param itemViewModel
     */
    void onButtonClicked(ItemLayout itemLayout, View view, ItemViewModel itemViewModel);


  }

}
