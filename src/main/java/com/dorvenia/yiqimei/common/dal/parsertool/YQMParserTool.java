/*
 * Base for parsers that produce YQMDefaultModel results: subclasses implement parserDefault, and
 * the ParserTool parser method here returns null without reading its arguments.
 */
package com.dorvenia.yiqimei.common.dal.parsertool;

import com.dorvenia.framework.model.DefaultModel;
import com.dorvenia.framework.parser.ParserTool;
import com.dorvenia.yiqimei.common.dal.model.YQMDefaultModel;

import java.io.IOException;
import java.lang.reflect.Type;

public abstract class YQMParserTool<T extends YQMDefaultModel> implements ParserTool {

    @Override
    public DefaultModel parser(String content, Type type) throws IOException {
        return null;
    }

    public abstract T parserDefault(String content, Type type) throws Exception;
}
