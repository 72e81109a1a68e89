package vopo.easyhomefinance.drag.and.drop.listeners;

import java.util.List;

import vopo.easyhomefinance.items.ItemType;

public interface OnTypeListChangedListener {

    void onNoteListChanged(List<ItemType> list);

    void onDragFinish(List<ItemType> list);
}
