/*
 * Maps each item to a row binder by the item's runtime class. register stores the class and its
 * binder at the same index, getItemViewType returns the index of the first registered class that
 * matches, and that index is the view type used both to create a holder and to choose the binder
 * that fills it. The adapter shows whatever list setItems last gave it, and callers still notify
 * the adapter of changes themselves.
 */
package com.zd.app.ui.multitype;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter whose rows are drawn by the binder registered for each item's class.
 */
public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<?> items = new ArrayList<>();
    public List<Class<?>> classes = new ArrayList<>();
    public List<ItemViewBinder<?, ?>> binders = new ArrayList<>();

    /**
     * Registration order matters because lookup takes the first match: a superclass registered
     * before one of its subclasses also takes that subclass's items. The binder gets a back
     * reference to this adapter.
     */
    public <T> void register(Class<? extends T> clazz, ItemViewBinder<T, ?> binder) {
        binder.adapter = this;
        classes.add(clazz);
        binders.add(binder);
    }

    public void setItems(List<?> items) {
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        Class<?> c = items.get(position).getClass();
        for (int i = 0; i < classes.size(); i++) {
            // isAssignableFrom lets a registered class match items of its subclasses, so an item
            // of class B extends A uses A's binder if A is registered first.
            if (classes.get(i).isAssignableFrom(c)) return i;
        }
        // An item whose class matches no registration fails here, before any holder is created.
        throw new IllegalStateException("no binder registered for " + c.getName());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return binders.get(viewType).onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The view type is computed again from the position rather than read from the holder, so
        // the same first-match rule picks the binder. The unchecked cast is what lets any item be
        // handed to it as Object.
        ItemViewBinder<Object, RecyclerView.ViewHolder> binder = (ItemViewBinder<Object, RecyclerView.ViewHolder>) binders.get(getItemViewType(position));
        binder.onBindViewHolder(holder, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
