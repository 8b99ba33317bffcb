/*
 * Parses a JSON response string into a YQMDefaultModel that keeps the payload as a raw string,
 * through one lazily built shared instance.
 */
package com.dorvenia.yiqimei.common.dal.parsertool;

import com.dorvenia.yiqimei.common.dal.model.YQMDefaultModel;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class JSONObjectParserTool extends YQMParserTool<YQMDefaultModel<String>> {

    private volatile static JSONObjectParserTool instance;

    private JSONObjectParserTool() {
    }

    /**
     * The volatile field plus the second null check under the lock stop two racing threads from
     * building two instances.
     */
    public static JSONObjectParserTool getInstance() {
        if (instance == null) {
            synchronized (JSONObjectParserTool.class) {
                if (instance == null) {
                    instance = new JSONObjectParserTool();
                }
            }
        }
        return instance;
    }

    @Override
    public YQMDefaultModel<String> parserDefault(String content, Type type) throws Exception {
        YQMDefaultModel<String> model = new YQMDefaultModel<>();
        JSONObject jsonObject = new JSONObject(content);
        model.error = jsonObject.optInt("error");
        model.msg = jsonObject.optString("msg");
        model.data = jsonObject.optString("data");
        return model;
    }
}
