package com.iss.ketan.util.math;

/**
 * Keeps the largest and smallest of the values given to update.
 */
public class MaxMin {
    private double max = -Double.MAX_VALUE;
    private double min = Double.MAX_VALUE;

    public void update(double value) {
        max = Math.max(max, value);
        min = Math.min(min, value);
    }

    public double getMax() {
        return max;
    }

    public double getMin() {
        return min;
    }
}
