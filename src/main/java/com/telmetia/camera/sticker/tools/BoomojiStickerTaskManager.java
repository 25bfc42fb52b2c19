/*
 * Process-wide singleton holding started sticker tasks so they can be stopped together.
 */
package com.telmetia.camera.sticker.tools;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BoomojiStickerTaskManager {

    private static final BoomojiStickerTaskManager INSTANCE = new BoomojiStickerTaskManager();

    private List<BoomojiStickerTask> list = new CopyOnWriteArrayList<>();

    private BoomojiStickerTaskManager() {
    }

    public static BoomojiStickerTaskManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addTask(BoomojiStickerTask boomojiStickerTask) {
        list.add(boomojiStickerTask);
    }

    /**
     * Quits every task still alive, then empties the list; quit stops a task only between stickers
     * or before rendering, so a stage under way can still finish.
     */
    public synchronized void clearTask() {
        if (list.size() > 0) {
            for (BoomojiStickerTask boomojiStickerTask : list) {
                Log.e("clearTask","clearTask");
                if (boomojiStickerTask.isAlive()) {
                    boomojiStickerTask.quit();
                }
            }
            list.clear();
        }
    }
}
