/*
 * Records a pattern on a 3x3 grid. The grid is laid out in onSizeChanged, points are collected
 * during a drag, and the pattern is drawn with a trailing line to the finger. On lift the pattern
 * is turned into a string and handed to the listener of the active stage, and clearTask is posted
 * to wipe the drawing. isShort() and firstPassword carry results between the stages.
 * verifyPassword() separately compares a string with the stored password of the current user.
 */
package com.albevo.documentary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.albevo.documentary.R;
import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.common.SPUtils;
import com.albevo.documentary.db.PasswordTable;
import com.albevo.documentary.model.Password;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格手势密码控件。
 * <p>
 * The nine points are numbered 0 to 8, row by row from the top left; a pattern is the
 * comma-separated list of the points in the order they were joined, e.g. "0,4,8,5". When a
 * finger is lifted the pattern goes to one listener, chosen by the stage flags:
 * <ul>
 * <li>first — {@link OnCompareListener}: check against the stored password;</li>
 * <li>second — {@link onCheckListener}: first entry of a new password (kept unless too short);</li>
 * <li>third — {@link OnCompleteListener}: second entry, given together with the first one.</li>
 * </ul>
 * A pattern of fewer than 4 points is shown in red and reported by {@link #isShort()}; the
 * drawing clears itself shortly after the finger is lifted.
 */
public class LocusPassWordView extends View {

    /**
     * 最少连接的点数
     */
    private static final int MIN_POINT_COUNT = 4;
    /**
     * How long a finished pattern stays on screen, in ms.
     */
    private static final long CLEAR_DELAY = 600;

    /**
     * Centres of the nine points, indexed by point number. They stay 0 until the first
     * onSizeChanged.
     */
    private final float[] pointX = new float[9];
    private final float[] pointY = new float[9];
    private float radius;

    /**
     * Points in joining order, each at most once. This order is the pattern.
     */
    private final List<Integer> selectedPoints = new ArrayList<>();
    private boolean isTouching;
    private boolean isError;
    /**
     * Last finger position, the loose end of the line while dragging.
     */
    private float moveX, moveY;

    /**
     * Number of points of the last finished pattern; isShort() reads it.
     */
    private int lastCount;
    /**
     * First entry of a new password, recorded in the second stage.
     */
    private String firstPassword = "";

    /**
     * Stage flags, checked in the order first, second, third. If several are on, the earliest
     * wins; with none on, a pattern reaches no listener.
     */
    private boolean isFirst, isSecond, isThird;

    private OnCompareListener onCompareListener;
    private onCheckListener onCheckListener;
    private OnCompleteListener onCompleteListener;

    private final Paint normalPaint;
    private final Paint selectedPaint;
    private final Paint errorPaint;
    private final Paint linePaint;

    private final Runnable clearTask = new Runnable() {
        @Override
        public void run() {
            clearPassword();
        }
    };

    /**
     * 校验原密码：参数为刚绘制的手势
     */
    public interface OnCompareListener {
        void onCompare(String password);
    }

    /**
     * 新密码第一次绘制完成
     */
    public interface onCheckListener {
        void onCheck(String password);
    }

    /**
     * 新密码第二次绘制完成：参数为两次绘制的手势
     */
    public interface OnCompleteListener {
        void onComplete(String firstPassword, String secondPassword);
    }

    public LocusPassWordView(Context context) {
        this(context, null);
    }

    public LocusPassWordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LocusPassWordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;

        normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        normalPaint.setStyle(Paint.Style.STROKE);
        normalPaint.setStrokeWidth(1.5f * density);
        normalPaint.setColor(getResources().getColor(R.color.text_disabled));

        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setStrokeWidth(2 * density);
        selectedPaint.setColor(getResources().getColor(R.color.main_tone));

        errorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        errorPaint.setStrokeWidth(2 * density);
        errorPaint.setColor(getResources().getColor(R.color.dc_red));

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3 * density);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int contentWidth = w - getPaddingLeft() - getPaddingRight();
        int contentHeight = h - getPaddingTop() - getPaddingBottom();
        // The grid is a square centred in the view.
        float side = Math.min(contentWidth, contentHeight);
        float cell = side / 3;
        float left = getPaddingLeft() + (contentWidth - side) / 2;
        float top = getPaddingTop() + (contentHeight - side) / 2;
        for (int i = 0; i < 9; i++) {
            pointX[i] = left + cell * (i % 3) + cell / 2;
            pointY[i] = top + cell * (i / 3) + cell / 2;
        }
        radius = cell * 0.3f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Selected points, and the line, turn red once markError() has run.
        Paint activePaint = isError ? errorPaint : selectedPaint;

        // Lines first, so the points are drawn over them.
        linePaint.setColor(activePaint.getColor());
        for (int i = 1; i < selectedPoints.size(); i++) {
            int from = selectedPoints.get(i - 1);
            int to = selectedPoints.get(i);
            canvas.drawLine(pointX[from], pointY[from], pointX[to], pointY[to], linePaint);
        }
        if (isTouching && !selectedPoints.isEmpty()) {
            int last = selectedPoints.get(selectedPoints.size() - 1);
            canvas.drawLine(pointX[last], pointY[last], moveX, moveY, linePaint);
        }

        for (int i = 0; i < 9; i++) {
            if (selectedPoints.contains(i)) {
                // activePaint is shared by the ring and the dot, so its style is set before each
                // circle: stroke for the ring, fill for the inner dot a third of the radius.
                activePaint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(pointX[i], pointY[i], radius, activePaint);
                activePaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(pointX[i], pointY[i], radius / 3, activePaint);
            } else {
                canvas.drawCircle(pointX[i], pointY[i], radius, normalPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view returns false, so the touch is left to other views and no pattern
        // starts.
        if (!isEnabled()) {
            return false;
        }
        moveX = event.getX();
        moveY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A pending clear from the previous pattern would otherwise wipe this new one
                // partway through.
                removeCallbacks(clearTask);
                selectedPoints.clear();
                isError = false;
                isTouching = true;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                selectPointAt(moveX, moveY);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves only count after a DOWN that this view handled.
                if (isTouching) {
                    selectPointAt(moveX, moveY);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (isTouching) {
                    isTouching = false;
                    // isTouching is cleared first, so the trailing line to the finger is not drawn
                    // in the final frame.
                    finishPattern();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                isTouching = false;
                // A cancelled gesture reports nothing and clears the drawing at once.
                clearPassword();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Adds the point under (x, y) if the finger is inside its circle and it is not used yet.
     */
    private void selectPointAt(float x, float y) {
        for (int i = 0; i < 9; i++) {
            float dx = x - pointX[i];
            float dy = y - pointY[i];
            // Compares squared distances to avoid a square root. Example with radius 30: a touch
            // at (170, 150) is 20 from point 4, and 400 <= 900 selects it. A drag that passes
            // between circles selects nothing, so 0 then 2 gives "0,2" without point 1.
            if (dx * dx + dy * dy <= radius * radius) {
                if (!selectedPoints.contains(i)) {
                    selectedPoints.add(i);
                }
                // Returns at the first circle hit. A point already joined is not added again.
                return;
            }
        }
    }

    private void finishPattern() {
        // A lift with no point joined just redraws. It reports nothing, keeps lastCount and
        // schedules no clear.
        if (selectedPoints.isEmpty()) {
            invalidate();
            return;
        }
        // Set before the isShort() calls below, which read it.
        lastCount = selectedPoints.size();
        // Joins the Integer list, e.g. [0, 4, 8, 5] becomes "0,4,8,5".
        String password = TextUtils.join(",", selectedPoints);
        if (isShort()) {
            markError();
        } else {
            invalidate();
        }
        if (isFirst) {
            if (onCompareListener != null) {
                onCompareListener.onCompare(password);
            }
        } else if (isSecond) {
            // A short first entry still reaches onCheck, so the screen can react, but it does not
            // replace a valid earlier firstPassword.
            if (!isShort()) {
                firstPassword = password;
            }
            if (onCheckListener != null) {
                onCheckListener.onCheck(password);
            }
        } else if (isThird) {
            if (onCompleteListener != null) {
                // firstPassword is "" if no valid entry was recorded in the second stage.
                onCompleteListener.onComplete(firstPassword, password);
            }
        }
        // Posted after the listener returns, so the finished pattern stays visible for CLEAR_DELAY
        // ms.
        postDelayed(clearTask, CLEAR_DELAY);
    }

    /**
     * 将当前手势显示为错误（红色）
     */
    private void markError() {
        isError = true;
        invalidate();
    }

    /**
     * 清除已绘制的手势
     */
    public void clearPassword() {
        // Cancels a pending clear so it does not run again later. lastCount is kept, so isShort()
        // still describes the last pattern.
        removeCallbacks(clearTask);
        selectedPoints.clear();
        isError = false;
        invalidate();
    }

    /**
     * 最后一次绘制的手势是否少于 4 个点
     */
    public boolean isShort() {
        // Before any pattern has finished, lastCount is 0, so this returns true.
        return lastCount < MIN_POINT_COUNT;
    }

    /**
     * 与当前用户保存的手势密码比较
     */
    public boolean verifyPassword(String password) {
        String userId = AppConfig.userId;
        if (TextUtils.isEmpty(userId)) {
            // Falls back to the saved user id when the in-memory one is empty.
            userId = (String) SPUtils.get(getContext(), AppConfig.USER_ID, "");
        }
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(password)) {
            return false;
        }
        Password stored = PasswordTable.queryPassword(userId);
        // TextUtils.equals also covers a stored password that is null, which gives false.
        return stored != null && TextUtils.equals(stored.getPassword(), password);
    }

    /**
     * 第一阶段：校验原密码
     */
    public void setFirst(boolean first) {
        isFirst = first;
    }

    /**
     * 第二阶段：第一次绘制新密码
     */
    public void setSecond(boolean second) {
        isSecond = second;
    }

    /**
     * 第三阶段：再次绘制新密码
     */
    public void setThird(boolean third) {
        isThird = third;
    }

    public void setOnCompareListener(OnCompareListener onCompareListener) {
        this.onCompareListener = onCompareListener;
    }

    public void setOnCheckListener(onCheckListener onCheckListener) {
        this.onCheckListener = onCheckListener;
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the posted clear from running against a detached view.
        removeCallbacks(clearTask);
        super.onDetachedFromWindow();
    }
}
