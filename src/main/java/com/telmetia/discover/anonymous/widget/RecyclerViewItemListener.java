/*
 * Callback for clicks and long clicks on a view, carrying its item of type T.
 */
package com.telmetia.discover.anonymous.widget;

import android.view.View;

public interface RecyclerViewItemListener<T> {
  void onClick(View view, T t);

  void onLongClick(View view, T t);
}
