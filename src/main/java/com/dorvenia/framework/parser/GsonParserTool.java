/*
 * Turns a JSON response into a DefaultModel with one shared Gson instance, reached through a
 * lazily created singleton.
 */
package com.dorvenia.framework.parser;

import com.google.gson.Gson;
import com.dorvenia.framework.model.DefaultModel;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * GSON 解析工具类
 */
public class GsonParserTool implements ParserTool {

    /**
     * Created once by getInstance under the class lock; volatile makes that write visible to other
     * threads.
     */
    private static volatile GsonParserTool instance;
    private Gson gson = new Gson();

    private GsonParserTool() {

    }

    public static GsonParserTool getInstance() {
        if (instance == null) {
            synchronized (GsonParserTool.class) {
                if (instance == null) {
                    instance = new GsonParserTool();
                }
            }
        }
        return instance;
    }

    @Override
    public DefaultModel parser(String responseStr, Type classType) throws IOException {
        // Gson builds the object described by classType, and the result is returned as a
        // DefaultModel.
        return gson.fromJson(responseStr, classType);
    }

}
