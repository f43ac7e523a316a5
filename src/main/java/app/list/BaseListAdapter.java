/*
 * Base RecyclerView adapter that inflates one layout per row and fills each row through the
 * subclass's convert. When an empty layout is set and the data is empty, it shows a single
 * empty-layout row instead. Click listeners are attached once per holder at creation. They read
 * the adapter position at click time and forward to whichever listener is registered at that
 * moment. When the RecyclerView uses a GridLayoutManager, the adapter installs a span lookup that
 * makes the empty row full width.
 */
package app.list;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

import app.list.listener.OnItemClickListener;
import app.list.listener.OnItemChildClickListener;
import app.list.listener.OnItemChildLongClickListener;
import app.list.listener.OnItemLongClickListener;
import app.list.listener.SpanSizeLookup;

/**
 * The project's RecyclerView adapter base: one item layout, a data list, an optional empty view,
 * and item / child-view click listeners (app.list.listener).
 */
public abstract class BaseListAdapter<T, VH extends BaseListAdapter.Holder> extends RecyclerView.Adapter<BaseListAdapter.Holder> {

    /**
     * View type returned for the lone empty row. It differs from the 0 that the default
     * getItemViewType returns, so holder creation and binding can tell the two kinds of row apart.
     */
    private static final int EMPTY_VIEW = 0x10000555;

    private final int layoutResId;
    /**
     * Never null: both constructors and setNewData replace a null list with a new ArrayList.
     */
    private List<T> data;
    /**
     * A value of 0 means no empty view, so an empty list shows no rows.
     */
    private int emptyLayoutResId;
    /**
     * Adding the same id twice keeps one entry, so a child view gets only one listener.
     */
    private final LinkedHashSet<Integer> childClickViewIds = new LinkedHashSet<>();
    private final LinkedHashSet<Integer> childLongClickViewIds = new LinkedHashSet<>();
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private OnItemChildLongClickListener onItemChildLongClickListener;
    private SpanSizeLookup spanSizeLookup;

    public BaseListAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseListAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        // The given list is kept by reference, not copied.
        this.data = data == null ? new ArrayList<>() : data;
    }

    /**
     * Called only for data rows, never for the empty row.
     */
    protected abstract void convert(@NonNull VH holder, T item);

    @NonNull
    public List<T> getData() {
        return data;
    }

    /**
     * Replaces the list by reference and redraws every row. Later changes to the passed list
     * appear at the next notify.
     */
    public void setNewData(List<T> list) {
        data = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    /**
     * Copies the items first, so later changes to the caller's collection do not reach the
     * adapter. A null collection gives an empty list.
     */
    public void setList(Collection<? extends T> list) {
        List<T> copy = new ArrayList<>();
        if (list != null) copy.addAll(list);
        setNewData(copy);
    }

    /**
     * Passing 0 turns the empty view off again.
     */
    public void setEmptyView(int layoutResId) {
        emptyLayoutResId = layoutResId;
        notifyDataSetChanged();
    }

    /**
     * Listeners are attached in onCreateViewHolder, so ids only affect holders created afterwards.
     * Call this in init, as the subclasses do.
     */
    public void addChildClickViewIds(int... ids) {
        for (int id : ids) childClickViewIds.add(id);
    }

    public void addChildLongClickViewIds(int... ids) {
        for (int id : ids) childLongClickViewIds.add(id);
    }

    /**
     * The listener field is read at click time, so the listener can be set or replaced after rows
     * exist.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public void setOnItemChildLongClickListener(OnItemChildLongClickListener listener) {
        onItemChildLongClickListener = listener;
    }

    public void setGridSpanSizeLookup(SpanSizeLookup lookup) {
        spanSizeLookup = lookup;
    }

    /**
     * Examples: with an empty layout set and no data, the count is 1. With 3 items, the count is
     * 3. With no empty layout and no data, the count is 0.
     */
    private boolean showsEmptyView() {
        return emptyLayoutResId != 0 && data.isEmpty();
    }

    @Override
    public int getItemCount() {
        return showsEmptyView() ? 1 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // While the empty view shows, the only position, 0, reports EMPTY_VIEW.
        return showsEmptyView() ? EMPTY_VIEW : super.getItemViewType(position);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == EMPTY_VIEW) {
            return new Holder(inflater.inflate(emptyLayoutResId, parent, false));
        }
        Holder holder = new Holder(inflater.inflate(layoutResId, parent, false));
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the click happens, not at bind time, so it stays correct
            // after insertions above the row. NO_POSITION, while a change is pending, drops the
            // click.
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && onItemClickListener != null) {
                onItemClickListener.onItemClick(this, v, position);
            }
        });
        // Returns false when no listener is set, so the long press is not consumed.
        holder.itemView.setOnLongClickListener(v -> {
            int position = holder.getAdapterPosition();
            return position != RecyclerView.NO_POSITION && onItemLongClickListener != null
                    && onItemLongClickListener.onItemLongClick(this, v, position);
        });
        for (int id : childClickViewIds) {
            View child = holder.itemView.findViewById(id);
            // An id missing from the layout is skipped without error.
            if (child == null) continue;
            child.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && onItemChildClickListener != null) {
                    onItemChildClickListener.onItemChildClick(this, v, position);
                }
            });
        }
        for (int id : childLongClickViewIds) {
            View child = holder.itemView.findViewById(id);
            if (child == null) continue;
            child.setOnLongClickListener(v -> {
                int position = holder.getAdapterPosition();
                return position != RecyclerView.NO_POSITION && onItemChildLongClickListener != null
                        && onItemChildLongClickListener.onItemChildLongClick(this, v, position);
            });
        }
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The empty row has no data item, and data.get(0) on an empty list would throw.
        if (getItemViewType(position) != EMPTY_VIEW) {
            convert((VH) holder, data.get(position));
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The layout manager is only checked here, at attach time, so it must be set on the
        // RecyclerView before this adapter.
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    // Example: with a span count of 3, the empty row takes all 3 cells.
                    if (type == EMPTY_VIEW) return grid.getSpanCount();
                    // Each row takes 1 cell by default. A custom lookup receives the grid, the
                    // view type and the position.
                    return spanSizeLookup == null ? 1 : spanSizeLookup.getSpanSize(grid, type, position);
                }
            });
        }
    }

    /** Item view holder; looks views up once by id. */
    public static class Holder extends RecyclerView.ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();

        public Holder(@NonNull View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            // The first call for an id searches the item view. Later calls reuse the stored view.
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                // A missing id is stored as null, which get also returns for an absent key. The
                // search then repeats and yields null each time.
                views.put(id, view);
            }
            return (V) view;
        }
    }
}
