/*
 * Describes one picture file through picking and editing: its location, selection flag, filter,
 * rotation, and the paths for upload and crop output. The factory builds a model from a Uri, and
 * equality follows the file path alone.
 */
package com.dorvenia.yiqimei.module.picture.ui.viewmodel;

import android.net.Uri;

import com.dorvenia.yiqimei.common.ui.viewmodel.BaseViewModel;
import com.dorvenia.yiqimei.module.picture.global.Filters;

import java.io.File;

/**
 * 文件ViewModel
 */
public class FileViewModel extends BaseViewModel {

    public String filePath;

    public String dirPath;

    /**
     * 图片url信息
     */
    public ImageViewModel imageViewModel;

    /**
     * 最后更新时间
     */
    public long lastModified;

    public boolean isSelected;

    public Filters filters;

    public float rotate;

    public String uploadFilePath;

    public String cropFilePath;

    public FileViewModel() {
        filters = Filters.NONE;
        rotate = 0;
    }

    /**
     * 根据Uri创建FileViewModel
     * @param photoUri
     * @return
     */
    public static FileViewModel createFileViewModelByUri(Uri photoUri) {
        FileViewModel fileViewModel = new FileViewModel();
        File photoFile = new File(photoUri.getPath());
        File dirFile = photoFile.getParentFile();
        fileViewModel.filePath = photoUri.getPath();
        fileViewModel.uploadFilePath = fileViewModel.filePath;
        fileViewModel.isSelected = true;
        fileViewModel.lastModified = photoFile.lastModified();
        fileViewModel.dirPath = dirFile.getPath();

        fileViewModel.imageViewModel = new ImageViewModel();
        fileViewModel.imageViewModel.url = "file://" + fileViewModel.filePath;

        return fileViewModel;
    }

    /**
     * Two models with the same filePath are equal whatever their selection, filter or rotation;
     * any other object falls back to the superclass's equals.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof FileViewModel) {
            FileViewModel fileViewModel = (FileViewModel) o;
            return fileViewModel.filePath.equals(filePath);
        } else {
            return super.equals(o);
        }
    }

    @Override
    public String toString() {
        return "FileViewModel{" +
                "filePath='" + filePath + '\'' +
                ", dirPath='" + dirPath + '\'' +
                ", imageViewModel=" + imageViewModel +
                ", lastModified=" + lastModified +
                ", isSelected=" + isSelected +
                ", filters=" + filters +
                ", rotate=" + rotate +
                ", uploadFilePath='" + uploadFilePath + '\'' +
                '}';
    }
}
