// Replacement of the pager-indicator library for this project: what a MagicIndicator shows and forwards page changes to.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {

    /** Called when set on a MagicIndicator: builds the views. */
    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}
