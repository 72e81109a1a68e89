// Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.1.0 API), which no registry here
// serves. This is not the real library: only the members the app calls, written from its callers.
package com.github.mikephil.charting.components;

/**
 * The axis of the bar slots, with its label side and label rotation.
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;
    private float labelRotationAngle;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    /**
     * Label rotation in degrees.
     */
    public void setLabelRotationAngle(float angle) {
        labelRotationAngle = angle;
    }

    public float getLabelRotationAngle() {
        return labelRotationAngle;
    }
}
