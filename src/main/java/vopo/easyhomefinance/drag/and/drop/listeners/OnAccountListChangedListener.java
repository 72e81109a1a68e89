package vopo.easyhomefinance.drag.and.drop.listeners;

import java.util.List;

import vopo.easyhomefinance.items.ItemAccount;

public interface OnAccountListChangedListener {

    void onNoteListChanged(List<ItemAccount> list);

    void onDragFinish(List<ItemAccount> list);
}
