/*
 * Callback that receives an adapter with any type arguments, the view and the position.
 */
package app.list.listener;

import android.view.View;

import app.list.BaseListAdapter;

public interface OnItemClickListener {

  void onItemClick(BaseListAdapter<?, ?> adapter, View view, int position);
}
