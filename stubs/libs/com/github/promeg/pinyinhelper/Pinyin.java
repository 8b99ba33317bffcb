// Stand-in for TinyPinyin (com.github.promeg.pinyinhelper.Pinyin): a stand-in written from the app's callers,
// not the library's code. It hands on to pinyin4j.
package com.github.promeg.pinyinhelper;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音：转交给 pinyin4j
 */
public final class Pinyin {

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private Pinyin() {
    }

    /**
     * 返回一个字符的拼音（大写、无声调）；不是汉字时返回该字符本身
     */
    public static String toPinyin(char c) {
        try {
            String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            // Only pinyin4j's first reading is kept for a character with several; TinyPinyin reads
            // its own table, so the two can pick different readings.
            if (pinyins != null && pinyins.length > 0 && pinyins[0] != null && pinyins[0].length() > 0) {
                return pinyins[0];
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // 格式组合固定，不会出现
        }
        return String.valueOf(c);
    }
}
