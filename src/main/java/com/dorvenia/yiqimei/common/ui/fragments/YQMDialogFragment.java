/*
 * Builds and hosts one of three dialog kinds from a serializable DialogViewModel: a progress
 * dialog, a material-style dialog with up to three buttons, or a bottom action-sheet list. The
 * static show packs the model into the arguments Bundle under "ViewModel" and shows the fragment.
 * onCreateDialog reads the model back from the arguments, or from saved state when there are no
 * arguments, and falls back to a default model. Button taps and list item taps are forwarded to
 * the OnDialogListener set on the fragment. show(manager, tag) records the manager and tag so that
 * the no-argument show can show the fragment again later.
 */
package com.dorvenia.yiqimei.common.ui.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.dorvenia.framework.util.StrUtil;
import com.dorvenia.yiqimei.common.ui.dialog.YQMMaterialDialog;
import com.dorvenia.yiqimei.common.ui.interfaces.OnDialogListener;
import com.dorvenia.yiqimei.common.ui.viewmodel.DialogViewModel;

import java.io.Serializable;

public class YQMDialogFragment extends DialogFragment {

    /**
     * Set only in onCreateDialog and written back to the saved state in onSaveInstanceState under
     * the same "ViewModel" key.
     */
    private DialogViewModel dialogViewModel;
    /**
     * Both this field and tag are filled by show(manager, tag) or by their setters, and are read
     * only by the no-argument show.
     */
    private FragmentManager fragmentManager;
    private String tag;
    private OnDialogListener onDialogListener;
    private  BaseAnimatorSet bas_in;
    private  BaseAnimatorSet bas_out;

    public void setOnDialogListener(OnDialogListener onDialogListener) {
        this.onDialogListener = onDialogListener;
    }
    /**
     * Each call creates a fresh fragment, so a model is never shared between two returned
     * instances.
     */
    public static YQMDialogFragment show(FragmentManager fm, String Tag , DialogViewModel dialogViewModel) {
        YQMDialogFragment dialogFragment = new YQMDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ViewModel",dialogViewModel);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(fm,Tag);
        return dialogFragment;
    }
    /**
     * Before show(manager, tag) or the setters have run, both the manager and the tag are still
     * null.
     */
    public void show() {
        show(fragmentManager,tag);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // An added fragment is removed first, with a commit that tolerates state loss, so
        // super.show adds it again rather than adding it twice.
        if (isAdded()) {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
        }
        super.show(manager, tag);
        setFragmentManager(manager);
        setTag(tag);
    }
    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Stores only this class's own tag field, which is what the no-argument show reuses.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }
    /**
     * Skipped when never shown, so dismissing twice or before showing does nothing. A show still
     * waiting in the manager has set the manager already, and is dismissed too.
     */
    @Override
    public void dismiss() {
        if (isAdded() || getFragmentManager() != null) {
            super.dismiss();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This saved copy is read back only when the fragment has no arguments, so it matters for
        // instances shown through show(manager, tag) without the static factory.
        if(dialogViewModel!=null) {
            outState.putSerializable("ViewModel",dialogViewModel);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments take precedence over saved state: an instance built by the static show always
        // restores its model from the arguments.
        if (getArguments() != null) {
            Serializable object = getArguments().getSerializable("ViewModel");
            if(object!=null) {
                dialogViewModel = (DialogViewModel) object;
            }
        } else if (savedInstanceState != null){
            Serializable object = savedInstanceState.getSerializable("ViewModel");
            if(object!=null) {
                dialogViewModel = (DialogViewModel) object;
            }
        }
        // With no model found in either place, a default DialogViewModel is used and its type
        // field picks the branch below.
        if(dialogViewModel==null) {
            dialogViewModel = new DialogViewModel();
        }
        Dialog dialog = null;
        // type 0 gives the progress dialog, 1 gives the material dialog, and 3 gives the bottom
        // list sheet.
        switch (dialogViewModel.type) {
            case 0: {
                dialog = createProgressDialog();
                break;
            }
            case 1: {
                dialog =  createMaterialDialog();
                break;
            }
            case 3: {
                dialog = createListBottom();
                break;

            }
        }
        return dialog;
    }
    private Dialog createProgressDialog() {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        return dialog;
    }

    private Dialog createListBottom() {
        // The sheet's rows come from dialogMenuItems in the model.
        ActionSheetDialog dialog = new ActionSheetDialog(getActivity(), dialogViewModel.dialogMenuItems, null);
        // The title row is shown only for a non-empty title. For example, a null or empty title
        // gives isTitleShow(false).
        dialog.isTitleShow(StrUtil.isEmpty(dialogViewModel.title) ? false : true)
                .title(dialogViewModel.title)
                .itemTextColor(dialogViewModel.textColor)
                .titleTextSize_SP(14.5f)
                .layoutAnimation(null)
                .setCanceledOnTouchOutside(dialogViewModel.isCancelOutside);
        // The tapped row's adapter position is passed through unchanged to onItemClick.
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onDialogListener != null) {
                    onDialogListener.onItemClick(parent, view, position, id);
                }
            }
        });
        return dialog;
    }
    private Dialog createMaterialDialog() {
        int btnCount = 0;
        bas_in = new BounceTopEnter();
        bas_out = new SlideBottomExit();
        // Buttons are counted, not indexed: a null btn1 with a set btn2 still gives a count of 1,
        // so btn1.text is read below only when btn1 is set.
        if (dialogViewModel.btn1 != null) {
            btnCount++;
        }
        if (dialogViewModel.btn2 != null) {
            btnCount++;
        }
        if (dialogViewModel.btn3 != null) {
            btnCount++;
        }
        // The count sets btnNum. For example, with btn1, btn2 and btn3 all set, the count is 3 and
        // the texts go to the middle, right and left buttons in that order.
        final YQMMaterialDialog dialog =new YQMMaterialDialog(getActivity());
        dialog.isTitleShow(StrUtil.isEmpty(dialogViewModel.title) ? false : true)
                .btnNum(btnCount)
                .title(dialogViewModel.title)
                .content(dialogViewModel.msg);
        if (btnCount >= 1 && dialogViewModel.btn1 != null) {
            dialog.setMiddleButtonText(dialogViewModel.btn1.text);
        }
        if (btnCount >= 2) {
            dialog.setRightButtonText(dialogViewModel.btn2.text);
        }
        if (btnCount >= 3) {
            dialog.setLeftButtonText(dialogViewModel.btn3.text);
        }
       // Cancel-on-outside-touch is applied from the show callback, so it takes effect once the
       // dialog is on screen.
       dialog.setOnShowListener(new DialogInterface.OnShowListener() {
           @Override
           public void onShow(DialogInterface dialogInterface) {
               dialog.setCanceledOnTouchOutside(dialogViewModel.isCancelOutside);

           }
       });
        // The three listeners report 0, 1 and 2 in the order they are passed to setOnBtnClickL.
        dialog.setOnBtnClickL(new OnBtnClickL() {
                                  @Override
                                  public void onBtnClick() {
                                      if (onDialogListener != null) {
                                          onDialogListener.onButtonClicked(0);
                                      }
                                  }
                              }
                ,new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        if (onDialogListener != null) {
                            onDialogListener.onButtonClicked(1);
                        }
                    }
                }
                ,new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        if (onDialogListener != null) {
                            onDialogListener.onButtonClicked(2);
                        }
                    }
                });

        return dialog;
    }


}
