package com.dorvenia.framework.parser;

import com.dorvenia.framework.model.DefaultModel;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * 解析工具类 接口
 */
public interface ParserTool {


    /**
     * 解析
     */
    public DefaultModel parser(String stringJson, Type classType) throws IOException;

}
