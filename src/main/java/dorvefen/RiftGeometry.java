/*
 * Grows a seeded two-armed random curve for a rift, with a width for each point. Each step appends
 * a point to one arm and prepends a point to the other arm, so the list runs from one tip to the
 * other. Both arms start at the origin, and the widths taper to zero at both tips.
 */
package dorvefen;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.world.phys.Vec3;

public record RiftGeometry(List<Vec3> points, List<Float> widths) {
    public static RiftGeometry create(int size, int seed) {
        ArrayList<Vec3> points = new ArrayList<>();
        ArrayList<Float> widths = new ArrayList<>();
        Random random = new Random(seed);
        Vec3 right = new Vec3(random.nextGaussian(), random.nextGaussian(), random.nextGaussian()).m_82541_();
        Vec3 left = right.m_82490_(-1.0);
        Vec3 r = Vec3.f_82478_;
        Vec3 l = Vec3.f_82478_;
        // Example: size 30 gives 10 steps, and girth 0.1 shrinks by 0.01 a step, for 22 points in
        // all; size 0 gives only the two zero-width tips.
        int steps = (int) Math.ceil(size / 3.0F);
        float girth = size / 300.0F;
        float decrement = steps == 0 ? 0.0F : girth / steps;

        for (int i = 0; i < steps; i++) {
            girth -= decrement;
            right = right.m_82496_((float) (random.nextGaussian() * 0.33)).m_82524_((float) (random.nextGaussian() * 0.33));
            r = r.m_82549_(right.m_82490_(0.2));
            points.add(r);
            widths.add(Math.max(0.0F, girth));
            left = left.m_82496_((float) (random.nextGaussian() * 0.33)).m_82524_((float) (random.nextGaussian() * 0.33));
            l = l.m_82549_(left.m_82490_(0.2));
            points.add(0, l);
            widths.add(0, Math.max(0.0F, girth));
        }

        points.add(r.m_82549_(right.m_82490_(0.1)));
        widths.add(0.0F);
        points.add(0, l.m_82549_(left.m_82490_(0.1)));
        widths.add(0, 0.0F);
        return new RiftGeometry(List.copyOf(points), List.copyOf(widths));
    }
}
