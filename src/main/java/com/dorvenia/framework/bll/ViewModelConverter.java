/*
 * Single-method contract that maps a model object to its view model.
 */
package com.dorvenia.framework.bll;

public interface ViewModelConverter<MODEL,VIEWMODEL> {
    public VIEWMODEL changeToViewModel(MODEL source);
}
