// Stand-in for PatternLockView (com.andrognito.patternlockview.PatternLockView): a 3x3 pattern-lock view.
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Nine dots; dragging a finger over them draws a pattern, reported to the
 * {@link PatternLockViewListener}s. Passing over a dot that lies midway between two picked dots
 * picks it too. The view mode colours the pattern: green for CORRECT, red for WRONG.
 */
public class PatternLockView extends View {

    /** Colouring of the drawn pattern. */
    public static final class PatternViewMode {
        public static final int CORRECT = 0;
        public static final int WRONG = 2;

        private PatternViewMode() {
        }
    }

    /** One dot of the grid. */
    public static class Dot {
        private static final Dot[][] DOTS = new Dot[DOT_COUNT][DOT_COUNT];

        static {
            for (int r = 0; r < DOT_COUNT; r++) {
                for (int c = 0; c < DOT_COUNT; c++) {
                    DOTS[r][c] = new Dot(r, c);
                }
            }
        }

        private final int row;
        private final int column;

        private Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Dot of(int row, int column) {
            return DOTS[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    private static final int DOT_COUNT = 3;
    private static final int COLOR_NORMAL = 0xFFBDBDBD;
    private static final int COLOR_CORRECT = 0xFF50CC94;
    private static final int COLOR_WRONG = 0xFFF44336;

    private final List<Dot> pattern = new ArrayList<>();
    private final boolean[][] selected = new boolean[DOT_COUNT][DOT_COUNT];
    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int viewMode = PatternViewMode.CORRECT;
    private boolean inStealthMode;
    private boolean tactileFeedbackEnabled = true;
    private boolean inputEnabled = true;
    private int dotAnimationDuration;
    private int pathEndAnimationDuration;
    private boolean drawing;
    private float fingerX;
    private float fingerY;

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /** Dots per row and per column. */
    public int getDotCount() {
        return DOT_COUNT;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
        invalidate();
    }

    public void setDotAnimationDuration(int dotAnimationDuration) {
        this.dotAnimationDuration = dotAnimationDuration;
    }

    public void setPathEndAnimationDuration(int pathEndAnimationDuration) {
        this.pathEndAnimationDuration = pathEndAnimationDuration;
    }

    /** true hides the pattern while it is drawn. */
    public void setInStealthMode(boolean inStealthMode) {
        this.inStealthMode = inStealthMode;
        invalidate();
    }

    public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
        this.tactileFeedbackEnabled = tactileFeedbackEnabled;
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    /** false ignores touches. */
    public void setInputEnabled(boolean inputEnabled) {
        this.inputEnabled = inputEnabled;
    }

    /** Removes the pattern and reports onCleared. */
    public void clearPattern() {
        resetPattern();
        invalidate();
        for (PatternLockViewListener l : new ArrayList<>(listeners)) {
            l.onCleared();
        }
    }

    /** Shows the given pattern in the given mode. */
    public void setPattern(int viewMode, List<Dot> pattern) {
        resetPattern();
        for (Dot dot : pattern) {
            if (!selected[dot.getRow()][dot.getColumn()]) {
                selected[dot.getRow()][dot.getColumn()] = true;
                this.pattern.add(dot);
            }
        }
        setViewMode(viewMode);
    }

    private void resetPattern() {
        pattern.clear();
        for (boolean[] row : selected) {
            java.util.Arrays.fill(row, false);
        }
        drawing = false;
        viewMode = PatternViewMode.CORRECT;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int fallback = (int) (240 * getResources().getDisplayMetrics().density);
        int w = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? fallback : MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? fallback : MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            w = Math.min(w, h);
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            h = Math.min(w, h);
        }
        setMeasuredDimension(w, h);
    }

    private float cellSize() {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.min(w, h) / (float) DOT_COUNT;
    }

    private float centerX(int column) {
        float cell = cellSize();
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        return getPaddingLeft() + (w - cell * DOT_COUNT) / 2 + cell * (column + 0.5f);
    }

    private float centerY(int row) {
        float cell = cellSize();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        return getPaddingTop() + (h - cell * DOT_COUNT) / 2 + cell * (row + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = cellSize();
        int modeColor = viewMode == PatternViewMode.WRONG ? COLOR_WRONG : COLOR_CORRECT;
        boolean showPattern = !inStealthMode || viewMode == PatternViewMode.WRONG;
        if (showPattern && !pattern.isEmpty()) {
            pathPaint.setColor(modeColor);
            pathPaint.setStrokeWidth(cell * 0.06f);
            for (int i = 1; i < pattern.size(); i++) {
                Dot a = pattern.get(i - 1);
                Dot b = pattern.get(i);
                canvas.drawLine(centerX(a.getColumn()), centerY(a.getRow()),
                        centerX(b.getColumn()), centerY(b.getRow()), pathPaint);
            }
            if (drawing) {
                Dot last = pattern.get(pattern.size() - 1);
                canvas.drawLine(centerX(last.getColumn()), centerY(last.getRow()), fingerX, fingerY, pathPaint);
            }
        }
        for (int r = 0; r < DOT_COUNT; r++) {
            for (int c = 0; c < DOT_COUNT; c++) {
                boolean on = showPattern && selected[r][c];
                dotPaint.setColor(on ? modeColor : COLOR_NORMAL);
                canvas.drawCircle(centerX(c), centerY(r), cell * (on ? 0.16f : 0.1f), dotPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        fingerX = event.getX();
        fingerY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                resetPattern();
                drawing = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                for (PatternLockViewListener l : new ArrayList<>(listeners)) {
                    l.onStarted();
                }
                hitDot(fingerX, fingerY);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize(); i++) {
                    hitDot(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                hitDot(fingerX, fingerY);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                drawing = false;
                invalidate();
                if (!pattern.isEmpty()) {
                    for (PatternLockViewListener l : new ArrayList<>(listeners)) {
                        l.onComplete(new ArrayList<>(pattern));
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                return true;
            default:
                return true;
        }
    }

    private void hitDot(float x, float y) {
        float radius = cellSize() * 0.35f;
        for (int r = 0; r < DOT_COUNT; r++) {
            for (int c = 0; c < DOT_COUNT; c++) {
                if (selected[r][c] || Math.hypot(x - centerX(c), y - centerY(r)) > radius) {
                    continue;
                }
                if (!pattern.isEmpty()) {
                    Dot last = pattern.get(pattern.size() - 1);
                    int dr = r - last.getRow();
                    int dc = c - last.getColumn();
                    if (dr % 2 == 0 && dc % 2 == 0) {
                        addDot(last.getRow() + dr / 2, last.getColumn() + dc / 2);
                    }
                }
                addDot(r, c);
                return;
            }
        }
    }

    private void addDot(int row, int column) {
        if (selected[row][column]) {
            return;
        }
        selected[row][column] = true;
        pattern.add(Dot.of(row, column));
        if (tactileFeedbackEnabled) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        for (PatternLockViewListener l : new ArrayList<>(listeners)) {
            l.onProgress(new ArrayList<>(pattern));
        }
    }
}
