package com.dorvenia.framework.model;

/**
 * 所有的modelBean继承该基类，代表这个类是model实体类
 */
public interface Model {
}
