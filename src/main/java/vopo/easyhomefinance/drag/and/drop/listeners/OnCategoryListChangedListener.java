package vopo.easyhomefinance.drag.and.drop.listeners;

import java.util.List;

import vopo.easyhomefinance.items.ItemCategory;

public interface OnCategoryListChangedListener {

    void onNoteListChanged(List<ItemCategory> list);

    void onDragFinish(List<ItemCategory> list);
}
