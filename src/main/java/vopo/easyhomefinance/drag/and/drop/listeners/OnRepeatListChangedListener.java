package vopo.easyhomefinance.drag.and.drop.listeners;

import java.util.List;

import vopo.easyhomefinance.items.ItemRepeat;

public interface OnRepeatListChangedListener {

    void onNoteListChanged(List<ItemRepeat> list);

    void onDragFinish(List<ItemRepeat> list);
}
