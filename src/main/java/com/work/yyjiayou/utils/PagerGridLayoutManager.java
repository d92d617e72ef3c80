/*
 * A RecyclerView layout manager that splits items into pages of rows times columns cells, filled
 * row by row, and scrolls along one axis by a single pixel offset, mOffset. Page k holds positions
 * k*mPerPage up to k*mPerPage+mPerPage-1. onLayoutChildren and scrollBy both set mOffset and then
 * call fill, which lays out only the cells overlapping the visible area. selectPage reports page
 * changes to the listener. A snap helper uses getCurrentPageIndex and getOffsetToPage to land on
 * page starts.
 */
package com.work.yyjiayou.utils;

import android.graphics.PointF;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Lays items out in pages of rows x columns, filled row by row; each page fills the RecyclerView.
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    public interface PageListener {
        void onPageSizeChanged(int pageSize);

        void onPageSelect(int pageIndex);
    }

    private final int mRows;
    private final int mColumns;
    private final int mOrientation;
    private final int mPerPage;
    private int mOffset;           // scroll offset in pixels along the paging direction
    private int mPageCount;
    /**
     * Last page reported to onPageSelect; -1 means none yet, so the first layout that has items
     * reports its page.
     */
    private int mPageIndex = -1;
    /**
     * Page requested by scrollToPosition and applied at the next layout; -1 means no request is
     * pending.
     */
    private int mPendingPage = -1;
    private boolean mChangeSelectInScrolling = true;
    private PageListener mListener;

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        // Rows or columns below 1 become 1, so (0, 3) gives pages of 1x3 = 3 cells; mPerPage then
        // divides positions in every page calculation.
        mRows = Math.max(1, rows);
        mColumns = Math.max(1, columns);
        mOrientation = orientation;
        mPerPage = mRows * mColumns;
    }

    public void setPageListener(PageListener listener) {
        mListener = listener;
    }

    /** true: report page changes while scrolling, false: only once a scroll settles. */
    public void setChangeSelectInScrolling(boolean changeSelectInScrolling) {
        mChangeSelectInScrolling = changeSelectInScrolling;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL;
    }

    /**
     * Usable width inside the padding, clamped at 0; in horizontal mode one page spans exactly
     * this many pixels.
     */
    private int pageWidth() {
        return Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight());
    }

    private int pageHeight() {
        return Math.max(0, getHeight() - getPaddingTop() - getPaddingBottom());
    }

    private int pageSize() {
        return mOrientation == HORIZONTAL ? pageWidth() : pageHeight();
    }

    public int getPageCount() {
        // Ceiling division: 10 items at 2x4 (8 per page) gives (10+7)/8 = 2 pages, and 0 items
        // gives 0.
        return (getItemCount() + mPerPage - 1) / mPerPage;
    }

    public int getPageIndexByPosition(int position) {
        return position / mPerPage;
    }

    public int getFirstPositionOfPage(int page) {
        return page * mPerPage;
    }

    /** The page nearest to the current scroll offset. */
    public int getCurrentPageIndex() {
        int size = pageSize();
        // Rounds to the nearest page: with 1000 px pages, offset 1499 gives (1499+500)/1000 = 1
        // and offset 1500 gives 2. A zero size, before measuring, gives page 0.
        return size == 0 ? 0 : (mOffset + size / 2) / size;
    }

    /** Signed distance in pixels from the current scroll offset to the start of the page. */
    public int getOffsetToPage(int page) {
        // Positive means the page starts ahead of the offset: at offset 1200 with 1000 px pages,
        // page 2 gives 800 and page 1 gives -200.
        return page * pageSize() - mOffset;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The count is reported only when it differs from the last layout's count; mPageCount
        // starts at 0, so an adapter that is empty from the start is never reported.
        int pages = getPageCount();
        if (pages != mPageCount) {
            mPageCount = pages;
            if (mListener != null) {
                mListener.onPageSizeChanged(pages);
            }
        }
        if (pages == 0) {
            // With no items, the views are dropped and scroll state is reset; setting mPageIndex
            // to -1 makes the next non-empty layout report its page again.
            removeAndRecycleAllViews(recycler);
            mOffset = 0;
            mPageIndex = -1;
            return;
        }
        if (mPendingPage >= 0) {
            // A pending jump replaces the kept offset and uses the page size measured at this
            // layout.
            mOffset = mPendingPage * pageSize();
            mPendingPage = -1;
        }
        // Clamps the offset after items are removed or the view shrinks; going from 3 pages to 2
        // at 1000 px leaves an offset of at most 1000.
        mOffset = Math.min(mOffset, maxOffset());
        fill(recycler);
        selectPage(getCurrentPageIndex());
    }

    private int maxOffset() {
        return Math.max(0, (getPageCount() - 1) * pageSize());
    }

    // Re-adds the children inside the visible area and recycles the rest.
    private void fill(RecyclerView.Recycler recycler) {
        // Every attached view goes to scrap first so getViewForPosition can reuse it; whatever is
        // still in scrap after the loop is recycled.
        detachAndScrapAttachedViews(recycler);
        int size = pageSize();
        // Integer division can leave up to columns-1 pixels unused at the end of a row; 1003 px
        // over 4 columns gives 250 px cells.
        int w = pageWidth() / mColumns;
        int h = pageHeight() / mRows;
        boolean horizontal = mOrientation == HORIZONTAL;
        // The loop covers the page containing the offset through the next one. At offset 1200,
        // size 1000 and 8 per page, i runs from 1200/1000*8 = 8 up to min(count, (2199/1000+1)*8 =
        // 24).
        int end = size == 0 ? 0 : Math.min(getItemCount(), ((mOffset + size - 1) / size + 1) * mPerPage);
        for (int i = size == 0 ? 0 : mOffset / size * mPerPage; i < end; i++) {
            // A cell's place on its page plus the page's shift from the offset. Position 13 with 8
            // per page and 4 columns is cell 5, so row 1 and column 1. It lies on page 1, so at
            // offset 1200 its shift is 1000-1200 = -200.
            int cell = i % mPerPage;
            int shift = getPageIndexByPosition(i) * size - mOffset;
            int left = cell % mColumns * w + (horizontal ? shift : 0);
            int top = cell / mColumns * h + (horizontal ? 0 : shift);
            int start = horizontal ? left : top;
            // Cells wholly before 0 or at or beyond the page size are skipped and never fetched
            // from the recycler.
            if (start + (horizontal ? w : h) <= 0 || start >= size) {
                continue;
            }
            View child = recycler.getViewForPosition(i);
            addView(child);
            // Measure exactly to the cell, less margins and decorations.
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            Rect in = new Rect();
            calculateItemDecorationsForChild(child, in);
            // Measures exactly to the cell less decorations and margins, with negative sizes
            // clamped to 0. The child is then placed in the whole cell box, shifted by the
            // padding.
            child.measure(exactly(w - in.left - in.right - lp.leftMargin - lp.rightMargin),
                    exactly(h - in.top - in.bottom - lp.topMargin - lp.bottomMargin));
            left += getPaddingLeft();
            top += getPaddingTop();
            layoutDecoratedWithMargins(child, left, top, left + w, top + h);
        }
        List<RecyclerView.ViewHolder> scrap = recycler.getScrapList();
        // Always reads index 0 and relies on recycleView taking the holder out of the scrap list,
        // so the list shrinks until it is empty.
        while (!scrap.isEmpty()) {
            recycler.recycleView(scrap.get(0).itemView);
        }
    }

    private static int exactly(int size) {
        return View.MeasureSpec.makeMeasureSpec(Math.max(0, size), View.MeasureSpec.EXACTLY);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler);
    }

    // Moves by pixels, clamped to the first and last page.
    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        // Clamped to the range 0 to maxOffset; the consumed distance can be smaller than delta. At
        // offset 900 with maxOffset 1000, a delta of 300 consumes only 100, which tells
        // RecyclerView an edge was reached.
        int offset = Math.max(0, Math.min(mOffset + delta, maxOffset()));
        int consumed = offset - mOffset;
        mOffset = offset;
        if (consumed != 0) {
            fill(recycler);
            // When this is false, the page is reported only by onScrollStateChanged once scrolling
            // is idle.
            if (mChangeSelectInScrolling) {
                selectPage(getCurrentPageIndex());
            }
        }
        return consumed;
    }

    @Override
    public void onScrollStateChanged(int state) {
        // On reaching idle, the nearest page is reported whatever mChangeSelectInScrolling is set
        // to; selectPage drops repeats.
        if (state == RecyclerView.SCROLL_STATE_IDLE && getItemCount() > 0) {
            selectPage(getCurrentPageIndex());
        }
    }

    /** Jumps to the page holding the position. */
    @Override
    public void scrollToPosition(int position) {
        // Out-of-range positions are ignored; the jump lands on the start of the page holding the
        // item, not on the item's row.
        if (position >= 0 && position < getItemCount()) {
            mPendingPage = getPageIndexByPosition(position);
            requestLayout();
        }
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        // Gives only the sign: 1 toward later pages, -1 toward earlier ones, 0 when already at the
        // page start.
        int d = Integer.signum(getOffsetToPage(getPageIndexByPosition(targetPosition)));
        return mOrientation == HORIZONTAL ? new PointF(d, 0) : new PointF(0, d);
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return canScrollHorizontally() ? mOffset : 0;
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        // The range is the whole content, pages times page size; with the offset and a one-page
        // extent, the scroll bar shows one page of many.
        return canScrollHorizontally() ? getPageCount() * pageSize() : 0;
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return canScrollHorizontally() ? pageSize() : 0;
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return canScrollVertically() ? mOffset : 0;
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return canScrollVertically() ? getPageCount() * pageSize() : 0;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return canScrollVertically() ? pageSize() : 0;
    }

    private void selectPage(int index) {
        // The listener fires only on a change, so repeated layouts on the same page stay silent.
        if (index != mPageIndex) {
            mPageIndex = index;
            if (mListener != null) {
                mListener.onPageSelect(index);
            }
        }
    }
}
