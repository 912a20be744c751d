package com.elvetor.trashscan.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Side menu of the dashboard. attachToActivity moves the activity's content into this layout,
 * above the menu views; opening a menu scales the content down towards the opposite edge so the
 * menu shows beside it. A horizontal swipe opens or closes it, unless that direction is disabled;
 * a tap on the scaled content closes it.
 */
public class ResideMenu extends FrameLayout {

    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_RIGHT = 1;

    private static final int ANIMATION_DURATION = 250;

    private final View leftMenuView;
    private final View rightMenuView;
    private View viewActivity;
    private OnMenuListener menuListener;
    private float scaleValue = 0.5f;
    private boolean isOpened;
    private int openedDirection = DIRECTION_LEFT;
    private final List<Integer> disabledSwipeDirection = new ArrayList<>();
    private final List<View> ignoredViews = new ArrayList<>();
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean swipeHandled;

    /**
     * customLeftMenuLayout / customRightMenuLayout are layout ids; -1 means no menu on that side.
     */
    public ResideMenu(Context context, int customLeftMenuLayout, int customRightMenuLayout) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        LayoutInflater inflater = LayoutInflater.from(context);
        leftMenuView = customLeftMenuLayout != -1 ? inflater.inflate(customLeftMenuLayout, this, false) : null;
        rightMenuView = customRightMenuLayout != -1 ? inflater.inflate(customRightMenuLayout, this, false) : null;
        if (leftMenuView != null) {
            leftMenuView.setVisibility(GONE);
            addView(leftMenuView);
        }
        if (rightMenuView != null) {
            rightMenuView.setVisibility(GONE);
            addView(rightMenuView);
        }
    }

    /**
     * resId is a drawable or colour resource drawn behind the menu and the scaled content.
     */
    public void setBackground(int resId) {
        setBackgroundResource(resId);
    }

    /**
     * Puts this layout between the window's decor view and the activity's content, which is
     * added above the menu views. Call it after setContentView.
     */
    public void attachToActivity(Activity activity) {
        ViewGroup viewDecor = (ViewGroup) activity.getWindow().getDecorView();
        viewActivity = viewDecor.getChildAt(0);
        viewDecor.removeViewAt(0);
        addView(viewActivity, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewDecor.addView(this, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenuListener(OnMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    /**
     * Size of the content while a menu is open, as a fraction of full size (0.5 = half).
     */
    public void setScaleValue(float scaleValue) {
        this.scaleValue = scaleValue;
    }

    public View getLeftMenuView() {
        return leftMenuView;
    }

    /**
     * Stops the swipe that opens the menu of this direction (DIRECTION_LEFT or DIRECTION_RIGHT).
     * The menu can still be opened with openMenu.
     */
    public void setSwipeDirectionDisable(int direction) {
        if (!disabledSwipeDirection.contains(direction)) {
            disabledSwipeDirection.add(direction);
        }
    }

    /**
     * A swipe that starts on one of these views is left to the view.
     */
    public void addIgnoredView(View view) {
        ignoredViews.add(view);
    }

    public void clearIgnoredViewList() {
        ignoredViews.clear();
    }

    public void openMenu(int direction) {
        View menu = direction == DIRECTION_LEFT ? leftMenuView : rightMenuView;
        if (menu == null || viewActivity == null) {
            return;
        }
        isOpened = true;
        openedDirection = direction;
        menu.setVisibility(VISIBLE);
        // The menu's rows end where the scaled content begins.
        int covered = (int) (getWidth() * scaleValue);
        menu.setPadding(direction == DIRECTION_LEFT ? 0 : covered, 0, direction == DIRECTION_LEFT ? covered : 0, 0);
        // The content shrinks towards the edge away from the menu: the right edge for the left
        // menu.
        viewActivity.setPivotX(direction == DIRECTION_LEFT ? getWidth() : 0);
        viewActivity.setPivotY(getHeight() / 2f);
        animateContent(scaleValue, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (menuListener != null) {
                    menuListener.openMenu();
                }
            }
        });
    }

    public void closeMenu() {
        if (!isOpened) {
            return;
        }
        isOpened = false;
        animateContent(1.0f, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (isOpened) {
                    return;
                }
                if (leftMenuView != null) {
                    leftMenuView.setVisibility(GONE);
                }
                if (rightMenuView != null) {
                    rightMenuView.setVisibility(GONE);
                }
                if (menuListener != null) {
                    menuListener.closeMenu();
                }
            }
        });
    }

    private void animateContent(float scale, Animator.AnimatorListener listener) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(viewActivity, "scaleX", scale),
                ObjectAnimator.ofFloat(viewActivity, "scaleY", scale));
        set.setDuration(ANIMATION_DURATION);
        set.addListener(listener);
        set.start();
    }

    /**
     * The activity routes every touch here. While the menu is open, a tap on the scaled content
     * closes it; a horizontal swipe opens or closes a menu; everything else goes to the views as
     * usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swipeHandled = isInIgnoredView(ev);
                if (isOpened && isOnContent(ev)) {
                    swipeHandled = true;
                    closeMenu();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (swipeHandled) {
                    break;
                }
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (Math.abs(dx) > touchSlop * 3 && Math.abs(dx) > Math.abs(dy) * 2) {
                    swipeHandled = true;
                    if (!isOpened) {
                        int direction = dx > 0 ? DIRECTION_LEFT : DIRECTION_RIGHT;
                        if (!disabledSwipeDirection.contains(direction)) {
                            openMenu(direction);
                        }
                    } else if ((openedDirection == DIRECTION_LEFT) == (dx < 0)) {
                        closeMenu();
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isOnContent(MotionEvent ev) {
        Rect rect = new Rect();
        viewActivity.getHitRect(rect);
        return rect.contains((int) ev.getX(), (int) ev.getY());
    }

    private boolean isInIgnoredView(MotionEvent ev) {
        Rect rect = new Rect();
        for (View view : ignoredViews) {
            view.getGlobalVisibleRect(rect);
            if (rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                return true;
            }
        }
        return false;
    }

    public interface OnMenuListener {
        void openMenu();

        void closeMenu();
    }
}
