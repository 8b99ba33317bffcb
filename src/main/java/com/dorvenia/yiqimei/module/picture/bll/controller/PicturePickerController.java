/*
 * Drives an image picker. On bind it checks that external storage is mounted; a background task
 * then queries the media store for JPEG and PNG rows, newest first, builds one DirViewModel per
 * parent folder, makes the folder with the most images current, and lists that folder's image
 * files into the view cache. The UI manager is updated from the tasks' post-execute callbacks, and
 * a folder tap reruns only the file listing. An image tap either toggles a multi-selection capped
 * at nine or, when startType is 2, replaces a single selection and moves on at once; toNext and
 * onBackPressed route by startType, and onDestroy sets isCancel, which stops the folder scan
 * between cursor rows.
 */
package com.dorvenia.yiqimei.module.picture.bll.controller;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.dorvenia.framework.task.AsyncTask;
import com.dorvenia.yiqimei.common.app.YQMApplication;
import com.dorvenia.yiqimei.common.bll.YQMBaseController;
import com.dorvenia.yiqimei.common.ui.viewcache.BaseViewCache;
import com.dorvenia.yiqimei.module.community.ui.fragments.CommunityPostNewFragment;
import com.dorvenia.yiqimei.module.picture.ui.fragments.PictureHandleFragment;
import com.dorvenia.yiqimei.module.picture.ui.uimanager.PicturePickerUIManager;
import com.dorvenia.yiqimei.module.picture.ui.viewcache.PicturePickerViewCache;
import com.dorvenia.yiqimei.module.picture.ui.viewcache.PictureSelectedViewCache;
import com.dorvenia.yiqimei.module.picture.ui.viewmodel.DirViewModel;
import com.dorvenia.yiqimei.module.picture.ui.viewmodel.FileViewModel;
import com.dorvenia.yiqimei.module.picture.ui.viewmodel.ImageViewModel;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;

public class PicturePickerController extends
        YQMBaseController<PicturePickerUIManager, PicturePickerViewCache> {

    /**
     * Newest-modified rows come first, so the first row seen for each folder becomes that folder's
     * firstFilePath.
     */
    static final String CURSOR_ORDER_SORT = MediaStore.Files.FileColumns.DATE_MODIFIED
            + " desc";// 按照时间先后顺序

    /**
     * Matches the extensions in any case, so "A.JPG" is counted in a folder's fileCount.
     */
    static final FilenameFilter fileNameFilter = new FilenameFilter() {
        @Override
        public boolean accept(File dir, String filename) {
            // The check runs on a lowercased copy of the name and looks only at the extension, so
            // the files are not opened.
            filename = filename.toLowerCase();
            if (filename.endsWith(".jpg") || filename.endsWith(".png")
                    || filename.endsWith(".jpeg")
                    )
                return true;
            return false;
        }
    };

    /**
     * Reset to false at the start of each full load and set to true by cancelTask; the scan loop
     * in getImagesFromCursor checks it before moving to the next row.
     */
    boolean isCancel;

    /**
     * Three placeholders joined by "or", bound in order to the three entries of
     * ARR_CURSOR_MIME_TYPE when the media store is queried.
     */
    static final String STR_CURSOR_MIME_TYPE_MOHU = MediaStore.Files.FileColumns.MIME_TYPE
            + "=? or "
            + MediaStore.Files.FileColumns.MIME_TYPE
            + "=? or "
            + MediaStore.Files.FileColumns.MIME_TYPE + "=?";

    static final String[] ARR_CURSOR_MIME_TYPE = { "image/jpeg", "image/png",
            "image/jpg",  };


    /**
     * Cap for multi-selection: with nine images selected, tapping a tenth flips its flag back off,
     * shows a toast and returns without updating the UI.
     */
    static final int MAX_SELECTED = 9;

    /**
     * Holds the running task. onPostExecute clears it, and startLoadImage starts a new load only
     * while it is null.
     */
    AsyncTask asyncTask;

    public PicturePickerController() {
        super();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 BaseViewCache viewCache, PicturePickerUIManager uiManager) {
        super.onActivityResult(requestCode, resultCode, viewCache, uiManager);
        // Acts only on results that carry a PictureSelectedViewCache; their selection is copied
        // into this controller's view cache before the UI is refreshed.
        if (viewCache != null && viewCache instanceof PictureSelectedViewCache) {
            PictureSelectedViewCache selectedViewCache = (PictureSelectedViewCache) viewCache;
            getViewCache().copy(selectedViewCache);
            // Outside single mode, the current folder is relisted on this thread so selection
            // marks are rebuilt from the copied selection, then the asynchronous refresh redraws
            // the grid.
            if(getViewCache().startType!= 2) {
                getCurrentFiles();
                startUpdateCurrentDirTask();
            } else{
                Bundle bundle = new Bundle();
                if(getViewCache().selectedFileViewModels!=null && getViewCache().selectedFileViewModels.size()>0) {
                    // Single mode returns only the first selected image's uploadFilePath under
                    // "img"; with no selection the bundle is empty but the result is still
                    // RESULT_OK.
                    bundle.putString("img", getViewCache().selectedFileViewModels.get(0).uploadFilePath);
                }
                uiManager.finish(Activity.RESULT_OK, bundle);
            }
        }
    }

    @Override
    public void onViewBinded() {
        super.onViewBinded();

        // Single mode gets its own UI setup; otherwise the selected-count label starts at zero.
        if(getViewCache().startType == 2) {
            uiManager.setSingleType();
        } else {
            uiManager.updateSelectedText(0);
        }

        loadImage();
    }

    /**
     * 检测SD卡的存在状态 执行加载 判断SD卡上是否有图片
     */
    public void loadImage() {
        // 检测sd卡是否存在
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            uiManager.showToast("暂无外部存储");
            return;
        }
        // Only reached while the storage state equals MEDIA_MOUNTED; otherwise the user sees a
        // toast and nothing is loaded.
        startLoadImage();
    }

    private void startLoadImage() {

        // A second call while a load is running does nothing, because the field is non-null until
        // onPostExecute.
        if (asyncTask == null) {
            asyncTask = new AsyncTask() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    if (uiManager != null) {
                        uiManager.showProgress(null);
                    }
                }

                @Override
                protected Object doInBackground(Object[] params) {
                    isCancel = false;
                    if (getViewCache().dirViewModels == null) {
                        getViewCache().dirViewModels = new ArrayList<>();
                    }
                    // The folder list is cleared and currentDirPosition reset before scanning, so
                    // the rebuilt list never mixes with results from an earlier load.
                    getViewCache().dirViewModels.clear();
                    getViewCache().currentDirPosition = -1;
                    getImagesFromCursor();
                    return null;
                }

                @Override
                protected void onPostExecute(Object o) {
                    super.onPostExecute(o);
                    if (uiManager != null) {
                        // The folder list, the current folder (with -1 meaning there is no
                        // previous folder to unmark) and its images are pushed only when at least
                        // one folder was found; otherwise a toast reports that no images exist.
                        if (getViewCache().dirViewModels != null
                                && getViewCache().dirViewModels.size() > 0) {
                            uiManager.updateDirs(getViewCache().dirViewModels);
                            uiManager.updateCurrentDir(getViewCache().currentDirPosition, -1);
                            uiManager.updateImages(getViewCache().currentFileViewModels);
                        } else {
                            uiManager.showToast("没有找到可用图片...");
                        }
                        uiManager.removeProgress();
                    }
                    asyncTask = null;
                }
            };
            asyncTask.execute();
        }
    }

    private void cancelTask() {
        // Only raises the flag; the scan stops after its current row, and any task already past
        // the scan still runs to completion.
        isCancel = true;
    }

    /**
     * UI动画结束 显示dir list
     * 
     * @param isShow
     */
    public void onDirWindowChange(boolean isShow) {
        // The folder list is handed to the UI when the window opens and cleared with null when it
        // closes.
        if (isShow) {
            if (getViewCache().dirViewModels != null
                    && getViewCache().dirViewModels.size() > 0) {
                uiManager.updateDirs(getViewCache().dirViewModels);
            }
        } else {
            uiManager.updateDirs(null);
        }
    }

    public void onDirItemClicked(int position) {
        // Tapping the current folder does nothing. Otherwise the old folder is unmarked and the
        // new one marked before the file list is reloaded, so updateCurrentDir can redraw both
        // rows.
        if (position != getViewCache().currentDirPosition) {
            int lastDir = getViewCache().currentDirPosition;
            DirViewModel lastDirViewModel = getViewCache().dirViewModels
                    .get(lastDir);
            lastDirViewModel.isSelected = false;
            lastDirViewModel.checkBySelected();

            getViewCache().currentDirPosition = position;
            DirViewModel currentDirViewModel = getViewCache().dirViewModels
                    .get(getViewCache().currentDirPosition);
            currentDirViewModel.isSelected = true;
            currentDirViewModel.checkBySelected();

            if(uiManager!=null) {
                uiManager.updateCurrentDir(getViewCache().currentDirPosition,
                        lastDir);
            }

            startUpdateCurrentDirTask();

        }
    }

    /**
     * 当选择其他文件夹后刷新图片
     */
    public void startUpdateCurrentDirTask() {

        // Unlike startLoadImage, this assigns and starts a new task on every call, whether or not
        // asyncTask is null.
        asyncTask = new AsyncTask() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (uiManager != null) {
                    uiManager.showProgress(null);
                }
            }

            @Override
            protected Object doInBackground(Object[] params) {
                // Rebuilds currentFileViewModels for whatever currentDirPosition holds when the
                // task runs.
                getCurrentFiles();
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                if (uiManager != null) {
                    uiManager
                            .updateImages(getViewCache().currentFileViewModels);
                    uiManager.removeProgress();
                }
                asyncTask = null;
            }
        };
        asyncTask.execute();

    }

    /**
     * Synchronized because it reads and changes the shared selection list.
     */
    public synchronized void onImagesItemClicked(int position) {
        if (getViewCache().selectedFileViewModels == null) {
            getViewCache().selectedFileViewModels = new ArrayList<>();
        }
        FileViewModel fileViewModel = getViewCache().currentFileViewModels
                .get(position);
        // The flag is toggled first. In multi mode the list is then brought into line with it, or
        // the toggle is undone when the cap is hit.
        fileViewModel.isSelected = !fileViewModel.isSelected;
        if (viewcache.startType != 2) {
            if (fileViewModel.isSelected) {
                if (getViewCache().selectedFileViewModels.size() >= MAX_SELECTED) {
                    if(uiManager!=null) {
                        uiManager.showToast("最多选择" + MAX_SELECTED + "张图片");
                    }
                    fileViewModel.isSelected = false;
                    return;
                }
                // The contains checks keep the list free of duplicates, and they match according
                // to FileViewModel's own equality.
                if (!getViewCache().selectedFileViewModels
                        .contains(fileViewModel)) {
                    getViewCache().selectedFileViewModels.add(fileViewModel);
                }
            } else {
                if (getViewCache().selectedFileViewModels
                        .contains(fileViewModel)) {
                    getViewCache().selectedFileViewModels.remove(fileViewModel);
                }
            }
            if(uiManager!=null) {
                uiManager.updateImageItem(position);
                uiManager.updateSelectedText(getViewCache().selectedFileViewModels.size());
            }
        }else{
            // Single mode keeps at most one entry: the previous choice is unmarked and removed,
            // the tapped image is added, and toNext runs immediately.
            if(getViewCache().selectedFileViewModels.size() > 0){
                getViewCache().selectedFileViewModels.get(0).isSelected = false;
                getViewCache().selectedFileViewModels.remove(0);
            }
            getViewCache().selectedFileViewModels.add(fileViewModel);

            toNext();
        }
    }

    /**
     * 从cursor中获取所有图片
     */
    private void getImagesFromCursor() {
        // Records folder paths already turned into a DirViewModel, so each parent folder is added
        // once however many cursor rows it has.
        HashSet<String> mDirPaths = new HashSet<>();
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = YQMApplication.getInstance()
                .getContentResolver();
        Cursor mCursor = mContentResolver.query(mImageUri, null,
                STR_CURSOR_MIME_TYPE_MOHU, ARR_CURSOR_MIME_TYPE,
                CURSOR_ORDER_SORT);
        mCursor.getColumnNames();

        // 读取扫描到的图片
        String firstImage = null;
        if (mCursor.getCount() > 0) {
            mCursor.moveToFirst();
            do {
                try {
                    // If the sleep is interrupted, the scan breaks out of the loop and goes on
                    // with the folders gathered so far.
                    Thread.sleep(0);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
                String path = mCursor.getString(mCursor
                        .getColumnIndex(MediaStore.Images.Media.DATA));
                if (firstImage == null) {
                    firstImage = path;
                }
                // Rows whose path has no parent folder are skipped.
                File parentFile = new File(path).getParentFile();
                if (parentFile == null) {
                    continue;
                }
                String dirPath = parentFile.getAbsolutePath();
                if (mDirPaths.contains(dirPath)) {
                    continue;
                } else {
                    mDirPaths.add(dirPath);

                    DirViewModel dirViewModel = new DirViewModel();
                    dirViewModel.dirPath = dirPath;
                    // The name is the text after the last slash; for example,
                    // "/sdcard/DCIM/Camera" becomes "Camera", and with 12 matching files
                    // formatDirName is "Camera  (12)".
                    int position = dirPath.lastIndexOf("/");
                    dirViewModel.dirName = dirPath.substring(position + 1);
                    dirViewModel.firstFilePath = path;
                    dirViewModel.formateFirstFilePath = "file://" + path;

                    // fileCount comes from listing the folder on disk through fileNameFilter, not
                    // from counting cursor rows; it is 0 when the listing returns null.
                    String[] temp = parentFile.list(fileNameFilter);
                    dirViewModel.fileCount = (temp == null ? 0 : temp.length);

                    dirViewModel.formatDirName = dirViewModel.dirName + "  ("
                            + dirViewModel.fileCount + ")";

                    getViewCache().dirViewModels.add(dirViewModel);

                    // The folder with the most images becomes current, and ties keep the earlier
                    // folder. currentDirPosition is reset to -1 before each load, so it only
                    // indexes the rebuilt list.
                    if (getViewCache().currentDirPosition > -1) {
                        DirViewModel beforeDirViewModel = getViewCache().dirViewModels
                                .get(getViewCache().currentDirPosition);
                        if (beforeDirViewModel.fileCount < dirViewModel.fileCount) {
                            getViewCache().currentDirPosition = getViewCache().dirViewModels
                                    .size() - 1;
                        }
                    } else {
                        getViewCache().currentDirPosition = getViewCache().dirViewModels
                                .size() - 1;
                    }

                }
            } while (!isCancel && mCursor.moveToNext());
            // After the scan the winning folder is marked selected and its files are listed, still
            // on the background thread.
            if (getViewCache().currentDirPosition > -1) {
                DirViewModel currentDirViewModel = getViewCache().dirViewModels
                        .get(getViewCache().currentDirPosition);
                currentDirViewModel.isSelected = true;
                currentDirViewModel.checkBySelected();
            }
            getCurrentFiles();
        }
        // The cursor is closed whether or not it had rows; with zero rows, dirViewModels stays
        // empty and currentDirPosition stays -1.
        mCursor.close();
        mDirPaths.clear();

    }

    /**
     * 根据position获取当前文件夹下的所有图片
     */
    private void getCurrentFiles() {
        // Requires currentDirPosition to index dirViewModels, so it may only run after a scan has
        // chosen a folder.
        DirViewModel dirViewModel = getViewCache().dirViewModels
                .get(getViewCache().currentDirPosition);
        File currentDir = new File(dirViewModel.dirPath);

        if (getViewCache().currentFileViewModels == null) {
            getViewCache().currentFileViewModels = new ArrayList<>();
        }

        getViewCache().currentFileViewModels.clear();

        File[] files = currentDir.listFiles();
        // A null listing (for example when the path is not a readable directory) is treated as an
        // empty folder.
        for (File file : (files == null ? new File[0] : files)) {
            String filePath = file.getPath();

            if (fileNameFilter.accept(currentDir, file.getName())) {
                FileViewModel fileViewModel = new FileViewModel();

                fileViewModel.dirPath = dirViewModel.dirPath;
                fileViewModel.filePath = filePath;
                fileViewModel.uploadFilePath = filePath;
                fileViewModel.lastModified = file.lastModified();
                fileViewModel.imageViewModel = new ImageViewModel();
                fileViewModel.imageViewModel.url = "file://"
                        + fileViewModel.filePath;
                // With an earlier selection, each rebuilt item's flag is set from whether the
                // selection list contains it; with no selection, the flag keeps the FileViewModel
                // default.
                if (getViewCache().selectedFileViewModels != null
                        && getViewCache().selectedFileViewModels.size() > 0) {
                    if (getViewCache().selectedFileViewModels
                            .contains(fileViewModel)) {
                        fileViewModel.isSelected = true;
                    } else {
                        fileViewModel.isSelected = false;
                    }
                }

                getViewCache().currentFileViewModels.add(fileViewModel);
            }

        }
        // Sorts newest first: files modified at 200 and 100 come out in the order 200, 100.
        Collections.sort(getViewCache().currentFileViewModels,
                new Comparator<FileViewModel>() {
                    @Override
                    public int compare(FileViewModel lhs, FileViewModel rhs) {
                        Long lMoLong = lhs.lastModified;
                        Long rMoLong = rhs.lastModified;
                        return rMoLong.compareTo(lMoLong);
                    }
                });
    }

    public void toNext(){
        // startType 0 and 2 open the picture-handling page; 1 opens the new-post page and
        // finishes; 3 finishes with the view cache as the result; any other value navigates
        // nowhere.
        switch (getViewCache().startType){
            case 0:
                PictureHandleFragment.goPage(uiManager.getActivity(), getViewCache());
                break;
            case 1:
                CommunityPostNewFragment.goPageNormal(uiManager.getActivity(), getViewCache());
                uiManager.finish();
                break;
            case 2:
                PictureHandleFragment.goPage(uiManager.getActivity(), getViewCache());
                break;
            case 3:
                uiManager.finish(Activity.RESULT_OK, getViewCache());
                break;

        }
        System.gc();
    }

    @Override
    public boolean onBackPressed() {

        // Returns true for every startType, so the back press always counts as handled. Only
        // startType 0 opens the new-post quit page before finishing, and unlisted values neither
        // navigate nor finish.
        switch (getViewCache().startType){
            case 0:
                CommunityPostNewFragment.goPageQuit(uiManager.getActivity(), getViewCache());
                uiManager.finish();
                break;
            case 1:
            case 2:
            case 3:
                uiManager.finish();
                break;

        }
        System.gc();

        return true;
    }

    @Override
    public void onDestroy(String key) {
        super.onDestroy(key);
        // Stops an ongoing folder scan after the controller's own teardown.
        cancelTask();
    }
}
