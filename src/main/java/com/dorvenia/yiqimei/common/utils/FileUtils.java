/*
 * Deletes a file or directory tree depth-first and reports whether everything was removed.
 */
package com.dorvenia.yiqimei.common.utils;

import java.io.File;

/**
 * 文件工具类
 */
public class FileUtils {

    /**
     * 递归删除文件夹（或文件）
     *
     * @return 是否全部删除成功，不存在时返回true
     */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        boolean success = true;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children go first because a non-empty directory cannot be deleted; &= keeps
                // going after a failure so the remaining entries are still removed.
                success &= deleteDir(child);
            }
        }
        // dir.delete() is evaluated before success, so deleting the directory is always attempted.
        return dir.delete() && success;
    }
}
