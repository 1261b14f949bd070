/*
 * Tracks a one-dimensional position and velocity bounded by optional min and max values. start()
 * seeds the state and a timestamp. Each update() advances it by the elapsed milliseconds through
 * the subclass's step(). getRange() tells a subclass how far the position has strayed outside the
 * bounds.
 */
package app.helper;

public abstract class BoundedMotion {
    protected float maxValue = Float.MAX_VALUE;
    protected float minValue = -Float.MAX_VALUE;
    protected float velocity;
    protected float position;
    protected long lastUpdateTime = 0;

    /**
     * Returns a signed distance back into range. For example, with max 100 and position 120 it
     * returns -20, with min 0 and position -5 it returns 5, and inside the bounds it returns 0.
     */
    protected float getRange() {
        if (position > maxValue) {
            return maxValue - position;
        } else if (position < minValue) {
            return minValue - position;
        } else {
            return 0;
        }
    }

    protected abstract void step(int deltaMs);

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
    }

    public void start(float position, float velocity, long timeMs) {
        this.velocity = velocity;
        this.position = position;
        this.lastUpdateTime = timeMs;
    }

    public void update(long timeMs) {
        // Elapsed time is cast to int. The cap below then keeps long pauses from producing one
        // huge step.
        int deltaMs = (int) (timeMs - this.lastUpdateTime);
        if (deltaMs > 50) {
            // Cap a single step at 50 ms
            deltaMs = 50;
        }
        step(deltaMs);
        this.lastUpdateTime = timeMs;
    }

    public float getPosition() {
        return this.position;
    }

    public float getVelocity() {
        return this.velocity;
    }

    /**
     * Position counts as settled while it is within positionThreshold of the bounds, so it may sit
     * slightly outside them. For example, with max 100, threshold 1 and position 100.5, 99.5 < 100
     * holds.
     */
    public boolean isSettled(float velocityThreshold, float positionThreshold) {
        boolean velocityIsSettled = Math.abs(this.velocity) < velocityThreshold;
        boolean positionIsSettled = this.position - positionThreshold < maxValue && this.position + positionThreshold > minValue;
        return velocityIsSettled && positionIsSettled;
    }
}
