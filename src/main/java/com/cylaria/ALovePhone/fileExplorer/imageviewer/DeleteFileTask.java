/*
 * Deletes one image file and, only when the delete succeeds, brings the shared viewer state in
 * line with it. It removes the current entry from ViewerState.images and moves later cache entries
 * down one. It then refreshes the adapter through owner.dialog.listener. Finally it shows the
 * neighbouring image, or hides the gallery and clears the title when no images remain.
 */
package com.cylaria.ALovePhone.fileExplorer.imageviewer;

import android.view.View;

import com.cylaria.ALovePhone.fileExplorer.imageviewer.data.ImageInfo;
import com.cylaria.ALovePhone.fileExplorer.imageviewer.data.ViewerState;

import java.io.File;

class DeleteFileTask implements Runnable {
    final FileDeleteTask owner;

    private final File file;
    
    DeleteFileTask(FileDeleteTask fileDeleteTask, File file) {
        owner = fileDeleteTask;

        this.file = file;
    }

    public void run() {
        if(file.delete()) {
            // Removal is by index, so ViewerState.currentIndex must still point at this file when
            // run() executes.
            ViewerState.images.remove(ViewerState.currentIndex);
            // Later cache entries move down one, so cache keys keep matching gallery positions.
            for (int i = ViewerState.currentIndex; i < ViewerState.images.size(); i++) {
                ViewerState.cache.put(i, ViewerState.cache.get(i + 1));
            }
            // After the shift the old last key still holds a copy of its neighbour, so that key is
            // dropped. For example, deleting index 2 of 5 copies key 3 to 2 and key 4 to 3, then
            // removes key 4.
            ViewerState.cache.remove(ViewerState.images.size());
            // Called only after images and cache agree, so the adapter sees the new count.
            owner.dialog.listener.notifyDataSetChanged();   // 重设适配器
            // 设置最新的缩略图
            if(false == ViewerState.images.isEmpty()) {
                // The next image now stands at the deleted one's position; after the last one,
                // the one before it is shown.
                if(ViewerState.currentIndex == ViewerState.cache.size()) {
                    // For example, deleting index 4 of 5 leaves 4 cache entries, so currentIndex
                    // becomes 3.
                    ViewerState.currentIndex--;
                }
                if(ViewerState.currentIndex < ViewerState.cache.size()) {
                    owner.dialog.photoItem = (ImageInfo) ViewerState.cache.get(ViewerState.currentIndex);
                    ImageViewer.getMainView().getImageTitleText().setText(owner.dialog.photoItem.getName());
                    ImageViewer.getMainView().getGallery().setSelection(ViewerState.currentIndex);
                    owner.dialog.loadingDialog.dismiss();
                }
            } else {
                owner.dialog.loadingDialog.dismiss();
                // With the list empty, the viewer is marked disabled and the title is cleared.
                ViewerState.enabled = false;
                owner.dialog.imageSource.getGallery().setVisibility(View.GONE);
                owner.dialog.imageSource.getImageTitleText().setText("");
            }
        }
    }
}
