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
        float tmpAcc;
        tmpAcc = (getRange() * this.acceleration) + this.velocity;
        this.position += tmpAcc * deltaMs / 1000;
        this.velocity = tmpAcc * this.friction;
    }


}
