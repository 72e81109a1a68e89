package vopo.easyhomefinance.drag.and.drop.helpers;

public interface ItemTouchHelperAdapter {

    void onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
