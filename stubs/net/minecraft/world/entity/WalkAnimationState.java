// Stand-in for Minecraft 1.20.1's WalkAnimationState: only the members Thaumic Concilium calls.
package net.minecraft.world.entity;

public class WalkAnimationState {
    private float speedOld;
    private float speed;
    private float position;

    public void m_267566_(float target, float factor) { // update
        speedOld = speed;
        speed += (target - speed) * factor;
        position += speed;
    }

    public float m_267711_(float partial) { // speed
        return speedOld + (speed - speedOld) * partial;
    }

    public float m_267590_(float partial) { // position
        return position - speed * (1.0F - partial);
    }
}
