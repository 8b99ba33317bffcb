/*
 * Wraps one child view so that vertical drags past its scroll edge pull open a header or footer
 * instead, then spring back on release. dispatchTouchEvent scales raw-coordinate finger moves down
 * by radio and hands them to onMove, which picks the header or footer side from the
 * PullableContent edge checks and the current open heights. updateHeadUI and updateFootUI report
 * the new height to the PullableAdapter and shift the child to match through moveContent. On
 * release a Scroller per side animates the height back to zero, driven frame by frame from
 * computeScroll. Header heights are positive and footer heights negative throughout.
 */
package com.yz.pullablelayout;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.yz.pullablelayout.content.AbsListViewPullableContent;
import com.yz.pullablelayout.content.RecyclerViewPullableContent;
import com.yz.pullablelayout.content.ScrollViewPullableContent;
import com.yz.pullablelayout.content.ViewPullableContent;
import com.yz.pullablelayout.header.FlexiableAdapter;

/**
 * layout with an elastic pull-down / pull-up effect around a single child view.
 *
 */
public class PullableLayout extends ViewGroup implements PullableConstants {
    protected static final boolean DEBUG = false;
    private float lastY = -1;
    private float lastX = -1;
    /**
     * Drag resistance: each finger move is divided by this, and it also sets the factor of the
     * default DecelerateInterpolator, which is built once at construction, so setRadio later
     * changes only the resistance.
     */
    private float radio = 3.5f;
    /**
     * Length in milliseconds of the spring-back animation, read each time a release starts one.
     */
    protected int releaseDuration = 400;
    /**
     * Last state passed to the adapters: starts at STATE_IDLE, becomes STATE_ON_SCROLLING while
     * dragging and STATE_ON_SCROLL_RELEASE once a spring-back starts.
     */
    protected byte mState;
    private int mTouchSlop;
    /**
     * Static, so it holds the simple class name of whichever instance ran init last.
     */
    protected static String TAG;
    /**
     * the scroller used to head pull up operation.
     */
    protected Scroller headScroller;
    /**
     * the scroller used to footerPullable pull down operation.
     */
    protected Scroller footScroller;
    /**
     * The single child; null when inflated with no child, in which case measuring and layout skip
     * all pull work.
     */
    private View tagetView;
    private PullableAdapter headAdapter;
    private PullableAdapter footerAdapter;
    private int layoutPaddingTop;
    /**
     * The child's laid-out top, the baseline moveContent measures the child's drag offset from.
     */
    private int layoutTargetTop;
    /**
     * True once any move of the current gesture was consumed by a pull; reset on ACTION_DOWN and
     * used to keep the up event from the children.
     */
    private boolean lastRet;
    /**
     * Edge checks for the child, built from its type at first layout unless setPullableContent
     * supplied one earlier.
     */
    private PullableContent pullableContent;
    private Interpolator interpolator = new DecelerateInterpolator(radio);
    /**
     * These two flags decide whether the child follows the header on pull down and the footer on
     * pull up; when off, only the adapter gets the new height.
     */
    private boolean isContentMoveOnPullDown = true;
    private boolean isContentMoveOnPullUp = true;
    /**
     * This view's current pointer ID.
     */
    private int mScrollPointerId = -1;

    public PullableLayout(Context context) {
        this(context, null);
    }

    public PullableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TAG = getClass().getSimpleName();

        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // More than one child throws, because the layout moves exactly one target; with none it
        // simply stays empty.
        final int childCount = getChildCount();
        if (childCount == 0) {
            return;
        } else if (childCount > 1) {
            throw new InflateException("childview must one");
        } else {
            tagetView = getChildAt(0);
            if (tagetView != null) {
                // The child's own overscroll glow is turned off since the pull effect takes its
                // place.
                tagetView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final View target = tagetView;
        if (target != null) {
            // The child is measured exactly to the padded size, so it fills the layout whatever
            // its own layout params say.
            target.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY)
                    , MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));

            // Default adapters are created lazily here, so setHeadAdapter must be called before
            // the first measure to avoid the default; onLayout relies on headAdapter being
            // non-null after this.
            if (headAdapter == null) {
                headAdapter = createNormalHeadAdater();
            }
            if (footerAdapter == null) {
                footerAdapter = createNormalFooterAdater();
            }
            View headView = headAdapter.getAttchView();
            if (headView != null) {
                // The header view joins as an extra child on a measure pass; the getParent check
                // keeps later passes from adding it twice.
                if (headView.getParent() == null) {
                    addView(headView);
                }
                // Header width matches the padded width exactly; its height may be anything up to
                // the padded height.
                headView.measure(
                        MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight()
                                , MeasureSpec.EXACTLY)
                        , MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop()
                                - getPaddingBottom(), MeasureSpec.AT_MOST));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (tagetView != null) {
            if (pullableContent == null) {
                createPullableContent();
            }

            // headAdapter was set in onMeasure, which runs before layout.
            View headView = headAdapter.getAttchView();
            int headL = 0;
            int headT = 0;
            int headR = 0;
            int headB = 0;
            if (headView != null) {
                ViewGroup.LayoutParams lp = headView.getLayoutParams();
                // The header sits at the top-left of the padded area, inset by its own padding,
                // and explicit pixel sizes in its layout params win over the measured size.
                // Example: paddingLeft 10, header paddingLeft 4, width 300, paddingRight 4 gives
                // left 14 and right 310.
                headL = getPaddingLeft() + headView.getPaddingLeft();
                headT = getPaddingTop() + headView.getPaddingTop();
                int width = 0;
                int height = 0;
                if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT || lp.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    width = headView.getMeasuredWidth();
                } else {
                    width = lp.width;
                }
                if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT || lp.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    height = headView.getMeasuredHeight();
                } else {
                    height = lp.height;
                }
                headR = headL + width - headView.getPaddingRight();
                headB = headT + height - headView.getPaddingBottom();
            }
            final int localMeasuredW = getMeasuredWidth();
            final int localMeasuredH = getMeasuredHeight();
            final View child = tagetView;
            final int childLeft = getPaddingLeft();
            final int childTop = getPaddingTop() + layoutPaddingTop;
            final int childWidth = localMeasuredW - getPaddingLeft() - getPaddingRight();
            final int childHeight = localMeasuredH - getPaddingTop() - getPaddingBottom();
            // Laying out puts the child back at its base top, dropping any offset applied earlier
            // by moveContent.
            child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
            layoutTargetTop = childTop;
            if (headView != null) {
                headView.layout(headL, headT, headR, headB);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret = false;
        int actionIndex = MotionEventCompat.getActionIndex(ev);
        switch (MotionEventCompat.getActionMasked(ev)) {
            // Stopping both scrollers lets the finger catch a header or footer mid spring-back at
            // its last drawn height; raw screen coordinates are kept because the child moves under
            // the finger during a pull.
            case MotionEvent.ACTION_DOWN:
                mScrollPointerId = MotionEventCompat.getPointerId(ev, 0);
                if (headScroller != null) {
                    headScroller.abortAnimation();
                }
                if (footScroller != null) {
                    footScroller.abortAnimation();
                }
                lastRet = false;
                lastY = ev.getRawY();
                lastX = ev.getRawX();
                break;

            case MotionEvent.ACTION_MOVE:
                float currentY = ev.getRawY();
                float deltaY = currentY - lastY;
                float curentX = ev.getRawX();
                float deltaX = curentX - lastX;
                // 表示其实是一个滑动动作.
                final float absDeltaY = Math.abs(deltaY);
                final float absDeltaX = Math.abs(deltaX);
                // A move counts as a pull if it is mostly vertical and over 5 px, or if the header
                // or footer is already open, so any move then keeps resizing it. Example: dx 2, dy
                // 8 qualifies; dx 8, dy 3 does not unless a side is open.
                if ((absDeltaY > absDeltaX && absDeltaY > 5f) || headAdapter.getCurrentScrollY() > 0
                        || footerAdapter.getCurrentScrollY() < 0) {
                    // With radio 3.5 a 35 px finger move becomes 10 px of height.
                    deltaY /= radio;
                    //滑动 加入类似IOS的上拉操作
                    if (onMove(deltaY)) {
                        // A consumed move is withheld from the children so they do not scroll at
                        // the same time.
                        ret = true;
                        lastRet = true;
                    }
                }

                // The last position is updated on every move, even ignored ones, so deltas are per
                // event and several small moves never add up to a pull.
                lastY = ev.getRawY();
                lastX = ev.getRawX();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // If any move of this gesture was consumed, the up or cancel is also kept from the
                // children.
                if ((lastRet)) {
                    ret = true;
                }
                // Both resets always run; each animates only its own side, and only when that side
                // is open.
                onMoveRelease();
                lastY = -1;
                lastX = -1;
                break;

            case MotionEvent.ACTION_POINTER_DOWN: {
                mScrollPointerId = MotionEventCompat.getPointerId(ev, actionIndex);
                // Raw coordinates are recorded here as well, matching the move handling.
                lastX = ev.getRawX();
                lastY = ev.getRawY();
            }
            break;
            case MotionEvent.ACTION_POINTER_UP: {
                if (MotionEventCompat.getPointerId(ev, actionIndex) == mScrollPointerId) {
                    // Pick a new pointer to pick up the slack.
                    final int newIndex = actionIndex == 0 ? 1 : 0;
                    mScrollPointerId = MotionEventCompat.getPointerId(ev, newIndex);
                    // The remaining pointer's local coordinates are turned into screen ones by
                    // adding the raw-minus-local offset of the event's first pointer. Example:
                    // local y 150, with the first pointer at raw 500 and local 300, gives lastY
                    // 350.
                    lastX = MotionEventCompat.getX(ev, newIndex) + ev.getRawX() - ev.getX();
                    lastY = MotionEventCompat.getY(ev, newIndex) + ev.getRawY() - ev.getY();
                }
                break;
            }
        }
        // Unconsumed events reach the children through the normal dispatch.
        if (!ret) {
            super.dispatchTouchEvent(ev);
        }
        // Returning true in every case keeps the whole gesture in this layout even when no child
        // handles it.
        return true;
    }

    /**
     * dispatch the touch move event.
     *
     * @param deltaY
     * @return if dispatch sucess.
     */
    protected boolean onMove(float deltaY) {
        boolean ret = false;
        // The header side wins when the footer is closed and either the content is at its top with
        // a positive new height, the header is already open, or the child is still offset
        // downward. Example: header 0 and delta +10 at the top gives 10; header 20 and delta -30
        // gives -10, passed on as is.
        float headwillHeight = headAdapter.getCurrentScrollY() + deltaY;
        float footwillHeight = footerAdapter.getCurrentScrollY() + deltaY;

        if ((footerAdapter.getCurrentScrollY() >= 0) && ((pullableContent.isCanPullDown() && headwillHeight > 0)
                || headAdapter.getCurrentScrollY() > 0 || lastOffset > 0)) {
            // refresh or re-refresh
            mState = STATE_ON_SCROLLING;
            updateHeadUI(headwillHeight);
            ret = true;
        } else if ((pullableContent.isCanPullUp() && footwillHeight < 0)
                || footerAdapter.getCurrentScrollY() < 0 || lastOffset < 0) {
            // loading or re-loading;
            mState = STATE_ON_SCROLLING;
            // Footer heights are negative: footer 0 and delta -10 at the bottom gives -10; the
            // branch also keeps going while the footer is open or the child is offset upward.
            updateFootUI(footwillHeight);
            ret = true;
        }
        // False leaves the move to the children.
        return ret;
    }

    protected void updateHeadUI(float deltaY) {
        headAdapter.onUpdateUI(deltaY, mState);
        // The adapter is updated first because moveContent then reads the adapter's new scroll
        // value.
        if (isContentMoveOnPullDown) {
            moveContent(headAdapter);
        }
    }

    protected void updateFootUI(float deltaY) {
        footerAdapter.onUpdateUI(deltaY, mState);
        if (isContentMoveOnPullUp) {
            moveContent(footerAdapter);
        }
    }

    /**
     * The child's offset from its base top as measured just before the last move; onMove uses its
     * sign to keep routing moves to the side the child is displaced toward.
     */
    int lastOffset = 0;

    protected void moveContent(final PullableAdapter adapter) {
        // Moves the child by the difference so its top ends at base plus the adapter's scroll.
        // Example: base 100, top 120 and adapter scroll 30 give lastOffset 20 and a move of 10,
        // ending at 130.
        lastOffset = (tagetView.getTop() - layoutTargetTop);
        tagetView.offsetTopAndBottom(adapter.getCurrentScrollY() - lastOffset);
    }

    protected void onMoveRelease() {
        resetHeaderUI();
        resetFooterUI();
    }

    /**
     * reset the header ui.
     */
    protected void resetHeaderUI() {
        final int height = headAdapter.getCurrentScrollY();

        // Only an open header animates, from its height to 0, e.g. 120 down to 0 over
        // releaseDuration; invalidate starts the computeScroll frames.
        if (height > 0) {
            // 还没有执行刷新，重新设置Header高度
            mState = STATE_ON_SCROLL_RELEASE;
            checkScrollerInstance();
            headScroller.startScroll(0, height, 0, -height, releaseDuration);
            invalidate();
        }
    }

    /**
     * lazy load the headscroller instance.
     */
    protected void checkScrollerInstance() {
        // The interpolator is captured when the scroller is first created, so setInterpolator has
        // no effect on a scroller that already exists.
        if (headScroller == null) {
            headScroller = new Scroller(getContext(), interpolator);
        }
    }

    /**
     * reset the footer ui.
     */
    protected void resetFooterUI() {
        final int height = footerAdapter.getCurrentScrollY();
        // Footer heights are negative, so e.g. -80 animates back up to 0.
        if (height < 0) {
            // 还没有执行加载更多，重新设置footerPullable高度
            mState = STATE_ON_SCROLL_RELEASE;
            if (footScroller == null) {
                // Created lazily under the same interpolator rule as the header scroller.
                footScroller = new Scroller(getContext(), interpolator);
            }
            footScroller.startScroll(0, height, 0, -height, releaseDuration);
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();

        // Each frame feeds the scroller's current height to the matching update method, which
        // resizes that side and moves the child, then posts another invalidate until the scroller
        // finishes. After abortAnimation on ACTION_DOWN, computeScrollOffset returns false and the
        // side stays at its last drawn height.
        if (headScroller != null) {
            if (headScroller.computeScrollOffset()) {
                int currenY = headScroller.getCurrY();
                updateHeadUI(currenY);
                // 立即刷新
                postInvalidate();
            }
        }

        if (footScroller != null) {
            if (footScroller.computeScrollOffset()) {
                int currenY = footScroller.getCurrY();
                updateFootUI(currenY);
                // 立即刷新
                postInvalidate();
            }
        }
    }

    /**
     * create a default head adapter
     */
    protected PullableAdapter createNormalHeadAdater() {
        // The two defaults differ only in the flag passed to FlexiableAdapter.
        return new FlexiableAdapter(true);
    }

    /**
     * create a default footer adapter
     */
    protected PullableAdapter createNormalFooterAdater() {
        return new FlexiableAdapter(false);
    }

    /**
     * create a pullablecontent to determine the layout state.
     */
    protected void createPullableContent() {
        // Picks edge checks by the child's type, in this order, and any other view gets
        // ViewPullableContent; onLayout calls this only when no content was set.
        if (tagetView instanceof AbsListView) {
            AbsListView absListView = (AbsListView) tagetView;
            pullableContent = new AbsListViewPullableContent(absListView);
        } else if (tagetView instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) tagetView;
            pullableContent = new RecyclerViewPullableContent(recyclerView);
        } else if (tagetView instanceof ScrollView) {
            ScrollView scrollView = (ScrollView) tagetView;
            pullableContent = new ScrollViewPullableContent(scrollView);
        } else {
            pullableContent = new ViewPullableContent();
        }

    }

    /**
     * Set before the first layout, this also keeps the type-based edge checks from being built.
     */
    public void setPullableContent(PullableContent pullableContent) {
        this.pullableContent = pullableContent;
    }

    /**
     * Changes only the drag divisor; the default interpolator keeps the factor it was built with.
     */
    public void setRadio(float radio) {
        this.radio = radio;
    }

    /**
     * Called before the first measure this replaces the default header; a later one's view is
     * added as a child on the next measure if it has no parent. The footer adapter comes only from
     * createNormalFooterAdater.
     */
    public void setHeadAdapter(PullableAdapter headAdapter) {
        this.headAdapter = headAdapter;
    }

    public void setReleaseDuration(int releaseDuration) {
        this.releaseDuration = releaseDuration;
    }

    /**
     * Only scrollers not yet created pick this up.
     */
    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setIsContentMoveOnPullDown(boolean isContentMove) {
        this.isContentMoveOnPullDown = isContentMove;
    }

    public void setIsContentMoveOnPullUp(boolean isContentMove) {
        this.isContentMoveOnPullUp = isContentMove;
    }
}
