/*
 * Creates one shared OaidFacade on first use, with double-checked locking on the volatile field,
 * and returns it typed as UpdateView; AdLayout registers its download engine through it.
 */
package app.device;

import app.update.listener.UpdateView;

/**
 * 下载器注册入口（单例）
 */

public final class DownloadRegistry {
    public volatile static OaidFacade instance;
    public static int actionDetail = 0x01;
    public static int actionSearch = 0x02;
    public static int actionList = 0x00;

    public static UpdateView getInstance() {
        if (instance == null) {
            synchronized (UpdateView.class) {
                if (instance == null) {
                    instance = new OaidFacade();
                }
            }
        }
        return instance;
    }
}
