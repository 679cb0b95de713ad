/*
 * Loads more rows as a RecyclerView nears its end: onScrolled finds the last visible position and
 * compares it with the adapter's item count and a stored baseline count. When the last visible
 * position comes within visibleThreshold of the end and no load is pending, it calls the abstract
 * onLoadMore and marks a load pending. The pending flag clears when the item count grows past the
 * baseline, or when the subclass calls finishedLoading, which also moves the baseline to the
 * current count.
 */
package com.quavivia.paybyphoneparking.app.ui.widgets;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Added to Recycler view for effect of endless/infinite scrolling
 */
public abstract class InfiniteRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    /**
     * How close to the end, in items, the last visible row must be before a load starts.
     */
    private int visibleThreshold = 10;
    /**
     * Item count after the last finished load; growth past it means the pending load has delivered
     * rows.
     */
    private int previousTotalItemCount = 0;
    /**
     * Starts true, so the first scroll that sees a non-empty list counts as a finished load and
     * sets the baseline instead of loading at once.
     */
    private boolean isLoading = true;
    private RecyclerView.LayoutManager layoutManager;

    public InfiniteRecyclerViewScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public abstract void onLoadMore(int page, int totalItemsCount);

    public void finishedLoading() {
        isLoading = false;
        previousTotalItemCount = layoutManager.getItemCount();
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int lastVisibleItemPosition = 0;
        int totalItemCount = layoutManager.getItemCount();

        if (layoutManager instanceof LinearLayoutManager)
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        else if (layoutManager instanceof GridLayoutManager)
            lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        else if (layoutManager instanceof StaggeredGridLayoutManager) {

            int[] lastVisibleItemPositions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);

            lastVisibleItemPosition = getLastVisibleItem(lastVisibleItemPositions);
        }

        // When the list shrinks, for example on a reset, the baseline follows it down. If the list
        // is now empty, a load is marked pending so the next rows to arrive are taken as that load
        // finishing.
        if (totalItemCount < previousTotalItemCount) {
            previousTotalItemCount = totalItemCount;

            if (totalItemCount == 0)
                isLoading = true;
        }

        //If a load more event has been fired and the item count grew, it has finished
        if (isLoading && totalItemCount > previousTotalItemCount)
            finishedLoading();

        //Check if  should execute more code to perform the quest for more items/rows
        if (!isLoading && (lastVisibleItemPosition + visibleThreshold) >= totalItemCount) {
            int currentPage = totalItemCount + 1;
            onLoadMore(currentPage, visibleThreshold);
            isLoading = true;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int scrollState) {

    }

    /**
     * Returns the largest position in the array, or 0 if the array is empty.
     */
    private int getLastVisibleItem(int[] into) {
        int last = 0;

        for (int i = 0; i < into.length; i++)
            if (i == 0) {
                last = into[i];
            } else if (into[i] > last) {
                last = into[i];
            }

        return last;
    }
}
