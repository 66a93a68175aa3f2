/*
 * Shows the short range chart at a fixed zoom, offset to the current system, and turns single taps
 * into warp choices. Taps reach a GestureDetector whose listener finds the first of 125 systems
 * inside a scaled hit box around the touch. A system that is within fuel range becomes
 * Globala.warpSystem, and the Prices screen opens. Tapping the current system while it holds a
 * wormhole picks the next wormhole in a cycle of six instead.
 */
package com.eltator;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class ShortRangeChartView extends GalacticChartView {

    public ShortRangeChartView(Context context,
                               AttributeSet att) {
        super(context, att);
        // A scale of 7 makes the tap tolerance 6 * 7 = 42 pixels on each axis.
        mScaleFactor = 7.0f;
        setOffsetToSystem(Globala.currentSystem);
        gestureDetector = new GestureDetector(context, new GestureListener(),
                null, false);
    }

    private GestureDetector gestureDetector;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        gestureDetector.onTouchEvent(event);
        // Always claiming the event keeps the later move and up events coming, which the detector
        // needs before it can confirm a single tap.
        return true;
    }

    protected class GestureListener extends
            GestureDetector.SimpleOnGestureListener {

        /*
         * (non-Javadoc)
         *
         * @see
         * android.view.GestureDetector.SimpleOnGestureListener#onSingleTapConfirmed
         * (android.view.MotionEvent)
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            float xPoint = e.getX();
            float yPoint = e.getY();

            for (int i = 0; i < 125; i++) {
                // Maps chart coordinates to view pixels: X = 10 gives 10 * 7 + 10 - 3 = 77, and
                // then mXOffset is subtracted.
                int x = (int) (Globala.solarSystem[i].X * mScaleFactor
                        + 10.0f - (3.0f)) - mXOffset;
                int y = (int) (Globala.solarSystem[i].Y * mScaleFactor
                        + 10.0f - (3.0f)) - mYOffset;

                // The hit box is a square with half-width 6 * mScaleFactor.
                if (Math.abs(x - xPoint) <= (6 * mScaleFactor)) {
                    if (Math.abs(y - yPoint) <= (6 * mScaleFactor)) {
                        // Tapping the current system while on a wormhole warps to the next wormhole
                        if (i == Globala.currentSystem) {
                            for (int j = 0; j < 6; j++) {
                                if (Globala.Wormhole[j] == i) {
                                    // Index 5 wraps to 0, so the six wormholes form a loop.
                                    if (j < 5) {
                                        Globala.warpSystem = Globala
                                                .getWormhole(j + 1);
                                    } else {
                                        Globala.warpSystem = Globala
                                                .getWormhole(0);
                                    }
                                    showWarpView();
                                    return true;
                                }
                            }
                        }
                        int dist = Globala.RealDistance(
                                Globala.currentSystem, i);

                        // A distance of 0, as for the current system without a wormhole, neither
                        // warps nor alerts.
                        if (dist > 0 && dist <= Globala.getFuel()) {
                            Globala.warpSystem = i;
                            showWarpView();
                        } else if (dist != 0) {
                            Globala.frmAlert(getContext(),
                                    "Insufficient Fuel", null);
                        }
                        // Stops at the first system inside the box, even one that could not be
                        // reached.
                        break;
                    }
                }
            }
            return true;
        }
    }

    @Override
    protected int getBackgroundInt() {
        // Supplies the short range chart drawable for the inherited background hook.
        return R.drawable.shortrangechart;
    }

    /**
     * Callers set Globala.warpSystem before opening Prices.
     */
    private void showWarpView() {
        Intent myIntent = new Intent(getContext(), Prices.class);
        getContext().startActivity(myIntent);
    }
}
