package com.sun.admin.volmgr.client.ttk.text;

/**
 * The whole numbers from a minimum to a maximum, stepped through one at a
 * time by a Spinner.
 */
public class LongSpinnerModel {

    private long min;
    private long max;

    public LongSpinnerModel(long min, long max) {
        this.min = min;
        this.max = max;
    }

    /**
     * The value after the given text, kept within the bounds; text that is
     * no number gives the minimum.
     */
    public String getNextValue(String text) {
        return step(text, 1);
    }

    /**
     * The value before the given text, kept within the bounds.
     */
    public String getPreviousValue(String text) {
        return step(text, -1);
    }

    private String step(String text, int step) {
        long value;

        try {
            value = Long.parseLong(text.trim());
            if (!(step > 0 && value == Long.MAX_VALUE)
                && !(step < 0 && value == Long.MIN_VALUE))
                value += step;
        } catch (NumberFormatException e) {
            value = min;
        }
        return Long.toString(Math.max(min, Math.min(max, value)));
    }
}
