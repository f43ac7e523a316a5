/*
 * Callback that receives the adapter, the clicked child view and its position.
 */
package app.list.listener;

import android.view.View;

import app.list.BaseListAdapter;

public interface OnItemChildClickListener {

  void onItemChildClick(BaseListAdapter adapter, View view, int position);
}
