package view.pager;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base class for page adapters. Subclasses supply how each page is created, updated, destroyed and
 * saved.
 */
public abstract class PagerAdapter {

    public PagerAdapter() {
        new DataSetObservable();
    }

    public abstract int getCount();


    /**
     * Width of a page as a fraction of the container. The default 1.f gives every page the full
     * width.
     */
    public float getPageWidth(int position) {
        return 1.f;
    }


    public abstract boolean isViewFromObject(View view, Object object);

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void setPrimaryItem(ViewGroup container, int position, Object object);

    public abstract void finishUpdate(ViewGroup container);

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    public abstract void startUpdate(ViewGroup container);

    public abstract Parcelable saveState();


    public abstract void restoreState(Parcelable state, ClassLoader loader);


    /**
     * Returns -1 for every object unless a subclass overrides it.
     */
    public int getItemPosition(Object object) {
        return -1;
    }


    public void registerDataSetObserver(DataSetObserver observer) {
        synchronized (this) {
        }
    }
}
