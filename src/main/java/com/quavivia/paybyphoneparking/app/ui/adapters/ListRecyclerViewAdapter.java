package com.quavivia.paybyphoneparking.app.ui.adapters;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Written from its view holders: shows a list of objects, one row each, in rows that the holder's
 * Builder makes and that bind the object at their position.
 */
public class ListRecyclerViewAdapter<T, VH extends ListRecyclerViewAdapter.ViewHolder<T>> extends RecyclerView.Adapter<VH> {
  private final List<T> objectList;
  private final ViewHolder.Builder<VH> builder;

  public ListRecyclerViewAdapter(@NonNull List<T> objectList, @NonNull ViewHolder.Builder<VH> builder) {
    this.objectList = objectList;
    this.builder = builder;
  }

  @NonNull
  @Override
  public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return builder.buildFrom(parent);
  }

  @Override
  public void onBindViewHolder(@NonNull VH holder, int position) {
    holder.onBind(objectList, position);
  }

  @Override
  public int getItemCount() {
    return objectList.size();
  }

  /** A row that shows the object at one index of the list. */
  public abstract static class ViewHolder<T> extends RecyclerView.ViewHolder {
    protected ViewHolder(@NonNull View itemView) {
      super(itemView);
    }

    public abstract void onBind(@NonNull List<T> objectList, int objectListIndex);

    /** Makes a row for the list in {@code parent}. */
    public interface Builder<VH> {
      @NonNull
      VH buildFrom(@NonNull ViewGroup parent);
    }
  }
}
