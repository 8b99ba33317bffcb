/*
 * Stores strings and serializable objects on disk, one file per key in a single directory, with
 * the file named by the key's MD5 hex digest plus a suffix that marks the value kind. Strings are
 * written as raw UTF-8 bytes and objects through Java serialization. A write of one kind that
 * succeeds deletes the other kind's file, so a later read of the other kind returns null, and a
 * null value removes both files. Public methods are synchronized on the instance, and I/O failures
 * are printed and swallowed, so callers see null or a silent no-op.
 */
package com.dorvenia.framework.cache;

import android.content.Context;

import com.dorvenia.framework.util.MD5Util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 磁盘缓存：每个key对应缓存目录下的一个文件（文件名为key的md5），
 * 字符串以UTF-8文本保存，对象以java序列化保存
 */
public class DiskLruCacheHelper {

    /**
     * The two suffixes let one key hash address two separate files; getAsString and
     * getAsSerializable each look only at their own suffix.
     */
    private static final String SUFFIX_STRING = ".str";

    private static final String SUFFIX_OBJECT = ".obj";

    /**
     * Fixed at construction; every entry file sits directly inside it.
     */
    private final File directory;

    /**
     * A null dir falls back to the app's cache directory; a missing directory that cannot be
     * created fails construction with IOException.
     */
    public DiskLruCacheHelper(Context context, File dir) throws IOException {
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("can not create cache dir: " + dir);
        }
        this.directory = dir;
    }

    /**
     * 保存字符串
     */
    public synchronized void put(String key, String value) {
        if (value == null) {
            remove(key);
            return;
        }
        try {
            // The object file is deleted only after the string bytes were written; if write
            // throws, any earlier object entry for the key stays.
            write(getFile(key, SUFFIX_STRING), value.getBytes("UTF-8"));
            getFile(key, SUFFIX_OBJECT).delete();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存可序列化对象
     */
    public synchronized void put(String key, Serializable value) {
        if (value == null) {
            remove(key);
            return;
        }
        ObjectOutputStream out = null;
        try {
            // mkdirs runs again here, as in write, so a directory removed after construction is
            // recreated before the file is opened.
            directory.mkdirs();
            out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(getFile(key, SUFFIX_OBJECT))));
            out.writeObject(value);
            out.flush();
            getFile(key, SUFFIX_STRING).delete();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /**
     * 读取字符串
     *
     * @return 不存在时返回null
     */
    public synchronized String getAsString(String key) {
        File file = getFile(key, SUFFIX_STRING);
        if (!file.exists()) {
            return null;
        }
        try {
            // The whole file is loaded into memory at once; read sizes its buffer from the file
            // length.
            return new String(read(file), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 读取可序列化对象
     *
     * @return 不存在或读取失败时返回null
     */
    public synchronized Object getAsSerializable(String key) {
        File file = getFile(key, SUFFIX_OBJECT);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(file)));
            // Any exception, such as a corrupt file or a stored class that can no longer be
            // loaded, is printed and turned into null; the caller must cast the result.
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * 删除缓存
     *
     * @return 是否删除了内容
     */
    public synchronized boolean remove(String key) {
        // Both deletes always run, so both kinds are cleared; the result is true if either file
        // was deleted.
        boolean a = getFile(key, SUFFIX_STRING).delete();
        boolean b = getFile(key, SUFFIX_OBJECT).delete();
        return a || b;
    }

    private File getFile(String key, String suffix) {
        // Hashing gives a fixed 32-character name whatever characters the key holds, and equal
        // keys always map to the same file.
        return new File(directory, MD5Util.md5(key) + suffix);
    }

    private void write(File file, byte[] data) throws IOException {
        directory.mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
        } finally {
            close(out);
        }
    }

    private byte[] read(File file) throws IOException {
        FileInputStream in = new FileInputStream(file);
        try {
            // The buffer is sized from the current file length; the int cast holds only for files
            // under 2 GB.
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            // Loops because read may return fewer bytes than asked; on early end of stream the
            // rest of the array stays zero and the full-size array is returned.
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return data;
        } finally {
            close(in);
        }
    }

    /**
     * Close errors are ignored so a failing close does not replace the result or exception of the
     * main operation.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }
}
