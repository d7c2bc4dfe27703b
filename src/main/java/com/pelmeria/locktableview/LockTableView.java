/*
 * A data table drawn into a screen's container view. The data is a list of row LockBeans whose
 * getLockBeans() are the row's cells, each cell's text being its name; row 0 holds the column
 * heads. With the first row locked the heads stay at the top while the body scrolls vertically,
 * and with the first column locked each row's first cell stays at the left while the rest scrolls
 * horizontally, the heads following the body sideways. Column widths and row heights fit the
 * text within the set limits. A data row marked isError gets LockBean.mErrorColor as its fill and
 * one marked isSelect gets LockBean.mOverColor as its text colour. Tapping a row tints it with the
 * selector colour and reports the row's index in the data list, so the first data row is 1.
 */
package com.pelmeria.locktableview;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

public class LockTableView {

    /**
     * Called when a row is tapped: item is the row's scrolling part (the view holding its cells
     * outside the locked column), position the row's index in the data list given to the
     * constructor, counting the head row as 0.
     */
    public interface OnItemClickListenter {
        void onItemClick(View item, int position);
    }

    private final Context mContext;
    private final ViewGroup mContentView;
    /**
     * Held by reference and read when show() runs, so a screen can change the list and call
     * show() again to redraw.
     */
    private final ArrayList<LockBean> mTableDatas;

    private boolean mLockFristRow = true;
    private boolean mLockFristColumn = true;
    /** Sizes in dp, the text size in sp. */
    private int mMaxColumnWidth = 200;
    private int mMinColumnWidth = 20;
    private int mMaxRowHeight = 100;
    private int mMinRowHeight = 20;
    private int mTextViewSize = 14;
    private int mCellPadding = 8;
    /** Colour resource ids. */
    private int mFristRowBackGroudColor = R.color.locktable_head_background;
    private int mTableHeadTextColor = R.color.locktable_head_text;
    private int mTableContentTextColor = R.color.locktable_cell_text;
    private int mOnItemSeletor = R.color.locktable_selected;
    private String mNullableString = "N/A";
    private OnItemClickListenter mOnItemClickListenter;

    private final View mRoot;
    private final View mHead;
    private final LinearLayout mCorner;
    private final SyncScrollView mHeadScroll;
    private final LinearLayout mHeadRow;
    private final TableScrollView mTableScrollView;
    private final LinearLayout mFirstColumn;
    private final SyncScrollView mBodyScroll;
    private final LinearLayout mBody;

    /**
     * For each data row, its locked first cell (null when the first column is not locked) and
     * the view holding its other cells.
     */
    private final ArrayList<View[]> mRowViews = new ArrayList<>();
    private int mSelectedRow = -1;

    public LockTableView(Context context, ViewGroup contentView, ArrayList<LockBean> tableDatas) {
        mContext = context;
        mContentView = contentView;
        mTableDatas = tableDatas;
        mRoot = LayoutInflater.from(context).inflate(R.layout.locktable_view, contentView, false);
        mHead = mRoot.findViewById(R.id.locktable_head);
        mCorner = mRoot.findViewById(R.id.locktable_corner);
        mHeadScroll = mRoot.findViewById(R.id.locktable_head_scroll);
        mHeadRow = mRoot.findViewById(R.id.locktable_head_row);
        mTableScrollView = mRoot.findViewById(R.id.locktable_body_scroll);
        mFirstColumn = mRoot.findViewById(R.id.locktable_first_column);
        mBodyScroll = mRoot.findViewById(R.id.locktable_body_hscroll);
        mBody = mRoot.findViewById(R.id.locktable_body);
        mHeadScroll.setPartner(mBodyScroll);
        mBodyScroll.setPartner(mHeadScroll);
    }

    public LockTableView setLockFristRow(boolean lockFristRow) {
        mLockFristRow = lockFristRow;
        return this;
    }

    public LockTableView setLockFristColumn(boolean lockFristColumn) {
        mLockFristColumn = lockFristColumn;
        return this;
    }

    public LockTableView setMaxColumnWidth(int maxColumnWidth) {
        mMaxColumnWidth = maxColumnWidth;
        return this;
    }

    public LockTableView setMinColumnWidth(int minColumnWidth) {
        mMinColumnWidth = minColumnWidth;
        return this;
    }

    public LockTableView setMaxRowHeight(int maxRowHeight) {
        mMaxRowHeight = maxRowHeight;
        return this;
    }

    public LockTableView setMinRowHeight(int minRowHeight) {
        mMinRowHeight = minRowHeight;
        return this;
    }

    public LockTableView setTextViewSize(int textViewSize) {
        mTextViewSize = textViewSize;
        return this;
    }

    public LockTableView setCellPadding(int cellPadding) {
        mCellPadding = cellPadding;
        return this;
    }

    public LockTableView setFristRowBackGroudColor(int colorRes) {
        mFristRowBackGroudColor = colorRes;
        return this;
    }

    public LockTableView setTableHeadTextColor(int colorRes) {
        mTableHeadTextColor = colorRes;
        return this;
    }

    public LockTableView setTableContentTextColor(int colorRes) {
        mTableContentTextColor = colorRes;
        return this;
    }

    /**
     * Text shown in a cell whose bean or name is null, or that a short row lacks.
     */
    public LockTableView setNullableString(String nullableString) {
        mNullableString = nullableString;
        return this;
    }

    public LockTableView setOnItemClickListenter(OnItemClickListenter listener) {
        mOnItemClickListenter = listener;
        return this;
    }

    /**
     * The tint laid over the last tapped row; a transparent colour leaves the row as it was.
     */
    public LockTableView setOnItemSeletor(int colorRes) {
        mOnItemSeletor = colorRes;
        return this;
    }

    /**
     * The vertical scroller holding the table body.
     */
    public TableScrollView getTableScrollView() {
        return mTableScrollView;
    }

    /**
     * Builds the cells from the data list as it stands and puts the table into the container,
     * replacing whatever the container held (such as an earlier table).
     */
    public void show() {
        mContentView.removeAllViews();
        if (mRoot.getParent() != null) {
            ((ViewGroup) mRoot.getParent()).removeView(mRoot);
        }
        mCorner.removeAllViews();
        mHeadRow.removeAllViews();
        mFirstColumn.removeAllViews();
        mBody.removeAllViews();
        mRowViews.clear();
        mSelectedRow = -1;

        int columns = 0;
        for (LockBean row : mTableDatas) {
            if (row != null && row.getLockBeans() != null) {
                columns = Math.max(columns, row.getLockBeans().size());
            }
        }
        boolean headLocked = mLockFristRow && !mTableDatas.isEmpty();
        boolean columnLocked = mLockFristColumn && columns > 0;
        mHead.setVisibility(headLocked ? View.VISIBLE : View.GONE);
        mCorner.setVisibility(headLocked && columnLocked ? View.VISIBLE : View.GONE);
        mFirstColumn.setVisibility(columnLocked ? View.VISIBLE : View.GONE);

        int[] widths = columnWidths(columns);
        int line = Math.max(1, DisplayUtil.dip2px(mContext, 0.5f));
        int minHeight = DisplayUtil.dip2px(mContext, mMinRowHeight);
        int maxHeight = Math.max(minHeight, DisplayUtil.dip2px(mContext, mMaxRowHeight));

        for (int r = 0; r < mTableDatas.size(); r++) {
            LockBean row = mTableDatas.get(r);
            TextView[] cells = new TextView[columns];
            int height = minHeight;
            for (int c = 0; c < columns; c++) {
                cells[c] = newCell(cellText(row, c));
                cells[c].measure(View.MeasureSpec.makeMeasureSpec(widths[c], View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                height = Math.max(height, cells[c].getMeasuredHeight());
            }
            height = Math.min(height, maxHeight);

            boolean inHead = r == 0 && headLocked;
            TextView first = null;
            if (columnLocked) {
                first = cells[0];
                (inHead ? mCorner : mFirstColumn).addView(first, cellParams(widths[0], height, line));
            }
            LinearLayout part = new LinearLayout(mContext);
            part.setOrientation(LinearLayout.HORIZONTAL);
            // Without this a wrapped cell is moved down to line up its first text baseline.
            part.setBaselineAligned(false);
            for (int c = columnLocked ? 1 : 0; c < columns; c++) {
                part.addView(cells[c], cellParams(widths[c], height, line));
            }
            (inHead ? mHeadRow : mBody).addView(part, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mRowViews.add(new View[]{first, part});
            paintRow(r);
            if (!inHead) {
                View.OnClickListener click = new RowClick(r);
                part.setOnClickListener(click);
                if (first != null) {
                    first.setOnClickListener(click);
                }
            }
        }
        mContentView.addView(mRoot, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Each column is as wide as its widest text plus the padding on both sides, kept between the
     * minimum and maximum column widths; longer text wraps within the cell.
     */
    private int[] columnWidths(int columns) {
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(DisplayUtil.sp2px(mContext, mTextViewSize));
        int padding = DisplayUtil.dip2px(mContext, mCellPadding);
        int min = DisplayUtil.dip2px(mContext, mMinColumnWidth);
        int max = Math.max(min, DisplayUtil.dip2px(mContext, mMaxColumnWidth));
        int[] widths = new int[columns];
        for (int c = 0; c < columns; c++) {
            float text = 0;
            for (LockBean row : mTableDatas) {
                for (String lineText : cellText(row, c).split("\n")) {
                    text = Math.max(text, paint.measureText(lineText));
                }
            }
            int width = (int) Math.ceil(text) + 2 * padding + 2;
            widths[c] = Math.max(min, Math.min(max, width));
        }
        return widths;
    }

    private String cellText(LockBean row, int column) {
        ArrayList<LockBean> cells = row == null ? null : row.getLockBeans();
        LockBean cell = cells != null && column < cells.size() ? cells.get(column) : null;
        String name = cell == null ? null : cell.getName();
        return name == null ? String.valueOf(mNullableString) : name;
    }

    private TextView newCell(String text) {
        TextView cell = new TextView(mContext);
        int padding = DisplayUtil.dip2px(mContext, mCellPadding);
        cell.setPadding(padding, padding, padding, padding);
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextViewSize);
        cell.setText(text);
        return cell;
    }

    /**
     * The right and bottom margins let the grid colour behind the cells show as lines.
     */
    private LinearLayout.LayoutParams cellParams(int width, int height, int line) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.rightMargin = line;
        params.bottomMargin = line;
        return params;
    }

    /**
     * Row 0 takes the head colours; other rows the content colours, changed by their isError and
     * isSelect flags, with the selector tint over the selected row.
     */
    private void paintRow(int index) {
        LockBean row = mTableDatas.get(index);
        int back;
        int text;
        if (index == 0) {
            back = color(mFristRowBackGroudColor);
            text = color(mTableHeadTextColor);
        } else {
            back = color(row != null && row.isError() ? LockBean.mErrorColor : R.color.locktable_cell_background);
            text = color(row != null && row.isSelect() ? LockBean.mOverColor : mTableContentTextColor);
        }
        int tint = index == mSelectedRow ? color(mOnItemSeletor) : 0;
        for (View part : mRowViews.get(index)) {
            if (part instanceof TextView) {
                paintCell((TextView) part, back, tint, text);
            } else if (part instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) part;
                for (int i = 0; i < group.getChildCount(); i++) {
                    paintCell((TextView) group.getChildAt(i), back, tint, text);
                }
            }
        }
    }

    private void paintCell(TextView cell, int back, int tint, int text) {
        Drawable fill = new ColorDrawable(back);
        if (tint != 0) {
            fill = new LayerDrawable(new Drawable[]{fill, new ColorDrawable(tint)});
        }
        cell.setBackground(fill);
        cell.setTextColor(text);
    }

    private int color(int colorRes) {
        return ContextCompat.getColor(mContext, colorRes);
    }

    /**
     * Marks the tapped row as selected, repaints it and the one selected before, then reports it.
     */
    private class RowClick implements View.OnClickListener {
        private final int mIndex;

        RowClick(int index) {
            mIndex = index;
        }

        @Override
        public void onClick(View v) {
            int previous = mSelectedRow;
            mSelectedRow = mIndex;
            if (previous >= 0 && previous < mRowViews.size()) {
                paintRow(previous);
            }
            paintRow(mIndex);
            if (mOnItemClickListenter != null) {
                mOnItemClickListenter.onItemClick(mRowViews.get(mIndex)[1], mIndex);
            }
        }
    }

    /**
     * A horizontal scroller that moves its partner to the same horizontal offset, so the locked
     * head cells and the body columns stay lined up whichever of the two is dragged.
     */
    public static class SyncScrollView extends HorizontalScrollView {
        private HorizontalScrollView mPartner;

        public SyncScrollView(Context context) {
            super(context);
        }

        public SyncScrollView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        void setPartner(HorizontalScrollView partner) {
            mPartner = partner;
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            if (mPartner != null && mPartner.getScrollX() != l) {
                mPartner.scrollTo(l, mPartner.getScrollY());
            }
        }
    }

    /**
     * The vertical scroller of the table body. The screens only ever switch pull-to-refresh and
     * load-more off and pick a progress style, and none of them gives the table a refresh or
     * load-more listener, so these settings are only kept here: the body scrolls and nothing
     * more, and a screen redraws the table by changing its list and building it again.
     */
    public static class TableScrollView extends ScrollView {
        private boolean mPullRefreshEnabled;
        private boolean mLoadingMoreEnabled;
        private int mRefreshProgressStyle;

        public TableScrollView(Context context) {
            super(context);
        }

        public TableScrollView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setPullRefreshEnabled(boolean enabled) {
            mPullRefreshEnabled = enabled;
        }

        public void setLoadingMoreEnabled(boolean enabled) {
            mLoadingMoreEnabled = enabled;
        }

        public void setRefreshProgressStyle(int style) {
            mRefreshProgressStyle = style;
        }
    }
}
