package vopo.easyhomefinance.drag.and.drop.helpers;

public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();
}
