/*
 * Page host: subclasses must supply the activity, refresh and dismiss, while the title, toast and
 * back hooks do nothing by default.
 */
package app.update.listener;

import android.app.Activity;

/**
 * 页面宿主接口
 */
public abstract class UpdateHost {
    public abstract Activity getActivity();

    public abstract void refresh();

    public void setTitle(String title) {
    }

    public void showToast(String msg) {
    }

    /**
     * dismiss page
     */
    public abstract void dismiss();

    public void onBack() {
    }
}
