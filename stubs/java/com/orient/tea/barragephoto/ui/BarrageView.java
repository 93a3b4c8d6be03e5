/*
 * Stand-in for Muti-Barrage's BarrageView (com.orient.tea.barragephoto, served by no registry),
 * written from IdearActivity's calls. Every Options interval it takes the next item view from its
 * BarrageAdapter and flies it from the right edge to the left at the Options speed, in a row
 * (rows are as high as the first item) picked at random among those Options.setGravity allows;
 * in MODEL_COLLISION_DETECTION an item waits until a row's last item has fully come in.
 * Crossed items go back to the adapter; destroy stops everything.
 */
package com.orient.tea.barragephoto.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.orient.tea.barragephoto.adapter.BarrageAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BarrageView extends FrameLayout {

    /** Gravity flags: the top, middle and bottom thirds of the rows. */
    public static final int GRAVITY_TOP = 1;
    public static final int GRAVITY_MIDDLE = 2;
    public static final int GRAVITY_BOTTOM = 4;
    /** Items never overlap in a row. */
    public static final int MODEL_COLLISION_DETECTION = 1;
    /** Items may enter a row before the previous one has come in. */
    public static final int MODEL_RANDOM = 2;

    private Options mOptions = new Options();
    private BarrageAdapter<?> mAdapter;
    private final Random mRandom = new Random();
    /** The item that last entered each row. */
    private final SparseArray<View> mRowLast = new SparseArray<View>();
    private int mRowHeight;
    private View mWaiting;
    private boolean mLaunching;
    private boolean mDestroyed;

    private final Runnable mLauncher = new Runnable() {
        @Override
        public void run() {
            if (mDestroyed) {
                return;
            }
            if (mWaiting == null) {
                mWaiting = mAdapter.nextItemView(BarrageView.this, mOptions.click);
            }
            if (mWaiting == null) {
                mLaunching = false;
                return;
            }
            if (getWidth() > 0) {
                mWaiting.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                if (mRowHeight == 0) {
                    mRowHeight = Math.max(1, mWaiting.getMeasuredHeight());
                }
                int row = pickRow();
                if (row >= 0) {
                    fly(mWaiting, row);
                    mWaiting = null;
                }
            }
            postDelayed(this, mOptions.interval);
        }
    };

    public BarrageView(Context context) {
        this(context, null);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOptions(Options options) {
        mOptions = options;
    }

    public void setAdapter(BarrageAdapter<?> adapter) {
        mAdapter = adapter;
        adapter.attach(this);
    }

    /** Starts taking items from the adapter, unless already doing so; called by BarrageAdapter. */
    public void launch() {
        if (!mLaunching && !mDestroyed) {
            mLaunching = true;
            post(mLauncher);
        }
    }

    /** Stops launching, ends every flight and removes the items. */
    public void destroy() {
        mDestroyed = true;
        removeCallbacks(mLauncher);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).animate().cancel();
        }
        removeAllViews();
        mRowLast.clear();
    }

    private int pickRow() {
        int rows = Math.max(1, getHeight() / mRowHeight);
        List<Integer> free = new ArrayList<Integer>();
        for (int row = 0; row < rows; row++) {
            if ((mOptions.gravity & (1 << (row * 3 / rows))) == 0) {
                continue;
            }
            View last = mRowLast.get(row);
            if (mOptions.model == MODEL_COLLISION_DETECTION && last != null
                    && last.getTranslationX() + last.getMeasuredWidth() + mRowHeight > getWidth()) {
                continue;
            }
            free.add(row);
        }
        return free.isEmpty() ? -1 : free.get(mRandom.nextInt(free.size()));
    }

    private void fly(final View item, final int row) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = row * mRowHeight;
        item.setTranslationX(getWidth());
        addView(item, params);
        mRowLast.put(row, item);
        int speed = mOptions.speed;
        if (mOptions.wave > 0) {
            speed += mRandom.nextInt(2 * mOptions.wave + 1) - mOptions.wave;
        }
        long duration = (getWidth() + item.getMeasuredWidth()) * 1000L / Math.max(1, speed);
        item.animate()
                .translationX(-item.getMeasuredWidth())
                .setDuration(duration)
                .setInterpolator(new LinearInterpolator())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        removeView(item);
                        if (mRowLast.get(row) == item) {
                            mRowLast.remove(row);
                        }
                        mAdapter.recycle(item, mOptions.repeat);
                        launch();
                    }
                });
    }

    /** How items are launched: each setter returns the options for chaining. */
    public static class Options {

        private int gravity = GRAVITY_TOP | GRAVITY_MIDDLE | GRAVITY_BOTTOM;
        private long interval = 500;
        private int speed = 200;
        private int wave;
        private int model = MODEL_COLLISION_DETECTION;
        private int repeat = 1;
        private boolean click = true;

        /** Which thirds of the rows items may fly in: GRAVITY_* flags. */
        public Options setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /** Milliseconds between two launches. */
        public Options setInterval(long interval) {
            this.interval = interval;
            return this;
        }

        /** Pixels per second, varied at random by up to wave either way for each item. */
        public Options setSpeed(int speed, int wave) {
            this.speed = speed;
            this.wave = wave;
            return this;
        }

        /** MODEL_COLLISION_DETECTION or MODEL_RANDOM. */
        public Options setModel(int model) {
            this.model = model;
            return this;
        }

        /** How many times each item flies; -1 for ever. */
        public Options setRepeat(int repeat) {
            this.repeat = repeat;
            return this;
        }

        /** Whether a tap on an item reaches the adapter's AdapterListener. */
        public Options setClick(boolean click) {
            this.click = click;
            return this;
        }
    }
}
