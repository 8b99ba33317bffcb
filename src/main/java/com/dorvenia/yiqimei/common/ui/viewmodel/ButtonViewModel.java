/*
 * Text, colour and size for a dialog button, with a factory that fills in only the text.
 */
package com.dorvenia.yiqimei.common.ui.viewmodel;

public class ButtonViewModel extends BaseViewModel{

    public int textColor;
    public String text;
    public int textSize;


    public static ButtonViewModel createButton(String text){
        // textColor and textSize stay 0 unless the caller sets them.
        ButtonViewModel vm = new ButtonViewModel();
        vm.text = text;
        return vm;
    }
}
