package com.elvetor.trashscan.utils;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gesture listener that turns a fling into one of four directions and hands it to onSwipe.
 */
public class OnSwipeTouchListener extends GestureDetector.SimpleOnGestureListener {

    public enum Direction {
        up, down, left, right;

        /**
         * Angle in degrees, 0 pointing right and counting anticlockwise (screen y grows down).
         */
        public static Direction fromAngle(double angle) {
            if (angle >= 45 && angle < 135) {
                return up;
            } else if (angle >= 135 && angle < 225) {
                return left;
            } else if (angle >= 225 && angle < 315) {
                return down;
            } else {
                return right;
            }
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 == null || e2 == null) {
            return false;
        }
        double angle = getAngle(e1.getX(), e1.getY(), e2.getX(), e2.getY());
        return onSwipe(Direction.fromAngle(angle));
    }

    /**
     * Override to react to a swipe; true when handled.
     */
    public boolean onSwipe(Direction direction) {
        return false;
    }

    private double getAngle(float x1, float y1, float x2, float y2) {
        double rad = Math.atan2(y1 - y2, x2 - x1) + Math.PI;
        return (rad * 180 / Math.PI + 180) % 360;
    }
}
