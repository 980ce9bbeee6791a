package com.uc.browser.myvideo;

import android.os.Message;

import com.uc.browser.myvideo.data.VideoManager;
import com.uc.browser.myvideo.data.VideoRecord;
import com.uc.browser.myvideo.data.VideoStore;
import com.uc.browser.myvideo.view.ItemType;
import com.uc.browser.myvideo.view.VideoItem;
import com.uc.framework.WindowRegistry;
import com.uc.util.file.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The controller WindowFactory creates for id 79: 1689 and 1734 show the list window
 * (MyVideoListPanel) of the stored videos, newest first, and of the downloads not finished yet;
 * a row tap goes to the "my videos" window's onItemAction.
 */
public final class MyVideoListController extends BaseVideoWindow {

    public MyVideoListController() {
    }

    @Override
    protected BaseListWindow getListWindow() {
        if (listWindow == null) {
            listWindow = new MyVideoListPanel(mContext, this);
            // A row tap acts as a poster tap does: the "my videos" window (87) plays or resumes it.
            ((MyVideoListPanel) listWindow).itemListener = (ItemActionListener) WindowRegistry.obtain(87);
        }
        return listWindow;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1689 || msg.what == 1734) {
            mWindowMgr.switchWindow(getListWindow(), true);
        }
    }

    /** Each time the list comes on screen: one finished row (view type 1005) per record, then the downloads. */
    @Override
    protected void onResume() {
        VideoStore store = VideoManager.getStore();
        List items = new ArrayList();
        for (int i = store.getRecords().size() - 1; i >= 0; i--) {
            VideoRecord record = store.getRecords().get(i);
            VideoItem item = new VideoItem();
            item.title = record.title;
            item.sizeText = FileUtils.formatSize((float) store.taskSize(record.getId()));
            item.posterPath = VideoManager.getPosterStore().findPoster(record.recordId);
            item.viewType = 1005;
            item.finished = true;
            item.type = ItemType.newTask;
            item.recordId = record.recordId;
            item.taskId = record.taskId;
            item.taskIds = record.getTaskIds();
            items.add(item);
        }
        items.addAll(VideoStore.getPendingTasks());
        getListWindow().setItems(items);
    }
}
