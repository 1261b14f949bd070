/*
 * Each step adds the out-of-bounds distance times acceleration to the velocity, moves the position
 * by that velocity over the elapsed seconds, then scales the velocity by friction.
 */
package app.helper;

public class FrictionMotion extends BoundedMotion {

    private float acceleration;
    private float friction;

    public FrictionMotion(float friction, float acceleration) {
        this.friction = friction;
        this.acceleration = acceleration;
    }

    @Override
    protected void step(int deltaMs) {
        float newVelocity = (getRange() * this.acceleration) + this.velocity;
        this.position += newVelocity * deltaMs / 1000;
        this.velocity = newVelocity * this.friction;
    }


}
