// Stand-in for PopupView (com.library): listener of a choice in the drop-down.
package com.library;

public interface OnPopupItemClickListener {
    /**
     * @param viewId   id of the PopupView the choice was made in
     * @param position position of the chosen item in the list
     * @param item     the chosen item's text
     */
    void onItemClickListener(int viewId, int position, String item);
}
