// Stand-in for the collage views library, which no registry here serves: a touch listener that moves
// the view it is set on with one finger and scales and rotates it with two.
package com.thuytrinh.android.collageviews;

import android.view.MotionEvent;
import android.view.View;

public class MultiTouchListener implements View.OnTouchListener {
    /** The fingers' last positions (one or two) in the parent's coordinates. */
    private float[] last = new float[0];

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
            // A finger went down or up: the next move starts from where the fingers are then.
            last = new float[0];
            return true;
        }
        int count = Math.min(event.getPointerCount(), 2);
        float[] points = new float[count * 2];
        for (int i = 0; i < count; i++) {
            points[2 * i] = event.getX(i);
            points[2 * i + 1] = event.getY(i);
        }
        // The event comes in the view's own coordinates, which its translation, scale and rotation
        // change; the parent's do not move with the view.
        view.getMatrix().mapPoints(points);
        if (points.length == last.length) {
            view.setTranslationX(view.getTranslationX() + centre(points, 0) - centre(last, 0));
            view.setTranslationY(view.getTranslationY() + centre(points, 1) - centre(last, 1));
            if (count == 2) {
                float lastSpan = span(last);
                if (lastSpan > 0) {
                    // The scale has no limits here. The library clamps it between its minimum and
                    // maximum scale fields.
                    float scale = view.getScaleX() * span(points) / lastSpan;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                }
                view.setRotation(view.getRotation() + angle(points) - angle(last));
            }
        }
        last = points;
        return true;
    }

    private static float centre(float[] points, int axis) {
        return points.length == 2 ? points[axis] : (points[axis] + points[2 + axis]) / 2;
    }

    private static float span(float[] points) {
        return (float) Math.hypot(points[2] - points[0], points[3] - points[1]);
    }

    private static float angle(float[] points) {
        return (float) Math.toDegrees(Math.atan2(points[3] - points[1], points[2] - points[0]));
    }
}
