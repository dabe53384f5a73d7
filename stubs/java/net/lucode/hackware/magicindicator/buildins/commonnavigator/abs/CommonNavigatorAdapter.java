// Replacement of the pager-indicator library for this project: supplies the titles and the indicator of a CommonNavigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {

    private Runnable observer;

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** May return null for no indicator. */
    public abstract IPagerIndicator getIndicator(Context context);

    /** The navigator showing this adapter rebuilds its titles. */
    public final void notifyDataSetChanged() {
        if (observer != null) {
            observer.run();
        }
    }

    /** Called by the CommonNavigator that shows this adapter. */
    public final void setObserver(Runnable observer) {
        this.observer = observer;
    }
}
