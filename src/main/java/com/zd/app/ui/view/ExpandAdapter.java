/*
 * Puts header views, the wrapped adapter's items and footer views into one position range, in that
 * order. Each header gets its own view type counting up from Integer.MIN_VALUE, and each footer's
 * type is MIN_VALUE/2 plus its index. onCreateViewHolder recognises those types and wraps the
 * stored view in a FixedHolder, and every other type goes to the wrapped adapter. The observer
 * shifts the wrapped adapter's change notices by the number of headers, so its positions and the
 * outer positions stay aligned.
 */
package com.zd.app.ui.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Wraps a RecyclerView adapter and shows header views before and footer views after its items.
 */
public class ExpandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_HEADER_BASE = Integer.MIN_VALUE;
    /**
     * Both bases are far negative, so header and footer types sit well apart from each other.
     */
    public static final int TYPE_FOOTER_BASE = Integer.MIN_VALUE / 2;

    public RecyclerView.Adapter inner;
    public List<View> headers = new ArrayList<>();
    public List<View> footers = new ArrayList<>();
    /**
     * Keyed weakly by the header view, so a header keeps its type for as long as the view is
     * referenced, and entries for dropped views can be collected.
     */
    private final Map<View, Integer> headerTypes = new WeakHashMap<>();
    /**
     * Only ever grows, so every new header view gets a type no other header has had.
     */
    private int nextHeaderType;

    /**
     * Nothing is registered when inner is null. Range notices move by headers.size(): with 2
     * headers, a change at inner position 0 is reported at position 2. Moves become a full
     * refresh.
     */
    public ExpandAdapter(RecyclerView.Adapter inner) {
        this.inner = inner;
        if (inner != null) {
            inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + headers.size(), itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + headers.size(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + headers.size(), itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * A full refresh, because every later position shifts by one.
     */
    public void addHanderView(View view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    public void removeHanderView(View view) {
        // Notifies only if the view was actually in the list.
        if (headers.remove(view)) {
            notifyDataSetChanged();
        }
    }

    public void addFootView(View view) {
        footers.add(view);
        notifyDataSetChanged();
    }

    public void removeFootView(View view) {
        if (footers.remove(view)) {
            notifyDataSetChanged();
        }
    }

    /**
     * A null inner adapter counts as zero items.
     */
    public int innerCount() {
        return inner == null ? 0 : inner.getItemCount();
    }

    @Override
    public int getItemCount() {
        return headers.size() + innerCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            View header = headers.get(position);
            Integer type = headerTypes.get(header);
            if (type == null) {
                // Assigned lazily the first time the header's position is asked about: the first
                // header gets MIN_VALUE and the next MIN_VALUE + 1.
                type = TYPE_HEADER_BASE + nextHeaderType++;
                headerTypes.put(header, type);
            }
            return type;
        }
        int innerPosition = position - headers.size();
        if (innerPosition < innerCount()) {
            return inner.getItemViewType(innerPosition);
        }
        // With 2 headers and 5 inner items, position 7 gives innerPosition 5, so the type is
        // TYPE_FOOTER_BASE + 0, the first footer.
        return TYPE_FOOTER_BASE + innerPosition - innerCount();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A header matches only after getItemViewType has given it a type.
        for (View header : headers) {
            Integer type = headerTypes.get(header);
            if (type != null && type == viewType) {
                return new FixedHolder(header);
            }
        }
        // Accepts only types inside the current footer range, and turns the type back into a
        // footer index.
        if (viewType >= TYPE_FOOTER_BASE && viewType < TYPE_FOOTER_BASE + footers.size()) {
            return new FixedHolder(footers.get(viewType - TYPE_FOOTER_BASE));
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header and footer holders already hold their view, so there is nothing to bind.
        if (holder instanceof FixedHolder) {
            return;
        }
        // Takes off the header count so the wrapped adapter sees its own positions.
        inner.onBindViewHolder(holder, position - headers.size());
    }

    public static class FixedHolder extends RecyclerView.ViewHolder {
        public FixedHolder(View itemView) {
            super(itemView);
        }
    }
}
