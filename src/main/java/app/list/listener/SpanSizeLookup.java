/*
 * Maps an item type and position to a span count for a GridLayoutManager.
 */
package app.list.listener;

import androidx.recyclerview.widget.GridLayoutManager;

public interface SpanSizeLookup {

  int getSpanSize(GridLayoutManager gridLayoutManager, int itemType, int position);
}
