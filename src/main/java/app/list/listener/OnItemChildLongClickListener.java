/*
 * Callback taking the adapter, the long-pressed child view and position, returning a boolean.
 */
package app.list.listener;

import android.view.View;

import app.list.BaseListAdapter;

public interface OnItemChildLongClickListener {

  boolean onItemChildLongClick(
      BaseListAdapter adapter,
      View view, int position);
}
