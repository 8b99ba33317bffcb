/*
 * Fixed set of image filters, each carrying the display label that filter lists show through
 * getFilterName.
 */
package com.dorvenia.yiqimei.module.picture.global;

import java.io.Serializable;

public enum  Filters implements Serializable {
	NONE("无"),
	LOMO("LoMo"),
	SATURATION("黑白"),
	JAPANESE("日系"),
	AMATORKA("复古"),
	ETIKATE("清新"),
	ELEGANCE("优雅"),
	BLUR("虚化"),
	SELECTIVE_BLUR("部分虚化");

	private String filterName;

	Filters(String filterName) {
		this.filterName = filterName;
	}

	public String getFilterName() {
		return filterName;
	}
}
