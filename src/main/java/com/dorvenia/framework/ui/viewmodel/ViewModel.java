package com.dorvenia.framework.ui.viewmodel;

import java.io.Serializable;

/**
 * 界面显示用的数据实体，可序列化以便放入viewcache和Bundle中
 */
public class ViewModel implements Serializable {
}
