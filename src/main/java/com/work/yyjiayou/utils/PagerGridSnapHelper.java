package com.work.yyjiayou.utils;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.View;

/**
 * Snaps a PagerGridLayoutManager (the only one it supports) to whole pages: a fling moves one
 * page in its direction, a slow drag settles on the nearest page.
 */
public class PagerGridSnapHelper extends SnapHelper {

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        PagerGridLayoutManager lm = (PagerGridLayoutManager) layoutManager;
        int[] out = new int[2];
        out[lm.canScrollHorizontally() ? 0 : 1] =
                lm.getOffsetToPage(lm.getPageIndexByPosition(lm.getPosition(targetView)));
        return out;
    }

    /** Any child on the page nearest to the scroll offset. */
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        PagerGridLayoutManager lm = (PagerGridLayoutManager) layoutManager;
        int page = lm.getCurrentPageIndex();
        for (int i = 0; i < lm.getChildCount(); i++) {
            View child = lm.getChildAt(i);
            if (lm.getPageIndexByPosition(lm.getPosition(child)) == page) {
                return child;
            }
        }
        return null;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        PagerGridLayoutManager lm = (PagerGridLayoutManager) layoutManager;
        int count = lm.getPageCount();
        if (count == 0) {
            return RecyclerView.NO_POSITION;
        }
        int velocity = lm.canScrollHorizontally() ? velocityX : velocityY;
        int page = lm.getCurrentPageIndex();
        int distance = lm.getOffsetToPage(page);
        // Next page start ahead of the offset in the fling direction.
        if (velocity > 0 && distance <= 0) {
            page++;
        } else if (velocity < 0 && distance >= 0) {
            page--;
        }
        return lm.getFirstPositionOfPage(Math.max(0, Math.min(page, count - 1)));
    }
}
