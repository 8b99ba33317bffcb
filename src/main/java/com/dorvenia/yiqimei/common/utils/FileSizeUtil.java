/*
 * Reports the size of a path as text by summing file lengths recursively and scaling the total
 * into B, KB, MB or GB with two decimals.
 */
package com.dorvenia.yiqimei.common.utils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 文件大小工具类
 */
public class FileSizeUtil {

    /**
     * 获取文件或文件夹（所有文件之和）的大小
     *
     * @param path 路径
     * @return 可读的大小，例如 1.25MB
     */
    public static String getAutoFileOrFilesSize(String path) {
        return formatFileSize(getSize(new File(path)));
    }

    private static long getSize(File file) {
        // A missing path counts as 0, and a directory whose listing comes back null adds nothing,
        // so both cases yield 0 instead of failing.
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    private static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#0.00");
        // Units are binary: 1310720 bytes is 1310720 / 1048576 = 1.25, giving 1.25MB; below 1024
        // the raw count is shown without decimals.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        } else {
            return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
        }
    }
}
