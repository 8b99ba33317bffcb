/*
 * Factory interface that supplies a ViewModelConverter instance on demand.
 */
package com.dorvenia.framework.bll;

public interface ConverterCreator<T extends ViewModelConverter> {
	public T createConverter();
}
