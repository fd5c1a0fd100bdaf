/*
 * Turns a polyline and per-point radii into hexagonal tube segments whose ends are mitred on the
 * bisector plane at each joint, so neighbouring segments meet without gaps. An up vector is
 * reflected across each bisector plane from joint to joint, giving each segment a consistent frame
 * for its six corners. The first and last points only shape the end planes.
 */
package dorvefen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.Vec3;

final class RiftTube {
    /**
     * Relative tolerance for treating consecutive points as coincident.
     */
    private static final double EPS = 0.000002;
    record Segment(Vec3[] front, Vec3[] back) {}

    static List<Segment> build(List<Vec3> points, double[] radii) {
        ArrayList<Segment> result = new ArrayList<>();
        int size = points.size();
        // One segment needs two interior points plus one neighbour on each side.
        if (size < 4) {
            return result;
        }

        int first = next(points, 0);
        Vec3 initial = points.get(first).m_82546_(points.get(first - 1));
        // A vertical first step would be parallel to (0, 1, 0), so a tilted vector is used
        // instead.
        Vec3 up = initial.f_82479_ == 0.0 && initial.f_82481_ == 0.0 ? new Vec3(1, 1, 1) : new Vec3(0, 1, 0);
        Vec3 direction = points.get(1).m_82546_(points.get(0));
        int i = 1;
        while (direction.m_82556_() == 0.0 && i < size - 2) {
            direction = points.get(i + 1).m_82546_(points.get(i));
            i++;
        }
        if (direction.m_82556_() == 0.0) {
            return result;
        }
        direction = unit(direction);
        up = perpendicular(up, direction);
        if (up.m_82556_() == 0.0) {
            up = direction;
        }

        int startIndex = 1;
        int end = next(points, 1);
        double segmentLength = points.get(end).m_82546_(points.get(end - 1)).m_82553_();
        Vec3 frontPlane = bisector(points.get(0), points.get(1), points.get(end));
        up = reflect(up, frontPlane);

        // Example: 22 distinct points give segments ending at indices 2 through 20, 19 in all;
        // coincident points skipped by next give fewer.
        while (end < size - 1) {
            int after = next(points, end);
            Vec3 start = points.get(startIndex);
            Vec3 finish = points.get(end);
            Vec3 delta = finish.m_82546_(start);
            double length = delta.m_82553_();
            if (length == 0.0) {
                break;
            }
            Vec3 backPlane = bisector(start, finish, points.get(after));
            Vec3 z = delta.m_82490_(-1.0 / length);
            Vec3 y = unit(perpendicular(up, z));
            if (y.m_82556_() == 0.0) {
                y = unit(perpendicular(Math.abs(z.f_82480_) < 0.9 ? new Vec3(0, 1, 0) : new Vec3(1, 0, 0), z));
            }
            Vec3 x = unit(y.m_82537_(z));
            delta = z.m_82490_(-segmentLength);
            Vec3 backCenter = start.m_82549_(delta);
            Vec3[] front = new Vec3[6];
            Vec3[] back = new Vec3[6];
            double cx = 1.0;
            double cy = 0.0;
            double cos = Math.cos(Math.PI / 3.0);
            double sin = Math.sin(Math.PI / 3.0);
            // (cx, cy) turns by 60° on each pass, tracing the hexagon; the front ring uses the
            // radius at end − 1 and the back ring the radius at end.
            for (int side = 0; side < 6; side++) {
                Vec3 frontOffset = x.m_82490_(cx * radii[end - 1]).m_82549_(y.m_82490_(cy * radii[end - 1]));
                Vec3 backOffset = x.m_82490_(cx * radii[end]).m_82549_(y.m_82490_(cy * radii[end]));
                // Each corner is projected along the segment onto its front or back plane, which
                // trims the tube to the mitre.
                front[side] = intersect(start, start.m_82549_(frontOffset), delta, frontPlane, start);
                back[side] = intersect(backCenter, start.m_82549_(backOffset), delta, backPlane, start);

                double nx = cx * cos - cy * sin;
                cy = cx * sin + cy * cos;
                cx = nx;
            }

            result.add(new Segment(front, back));
            segmentLength = points.get(after).m_82546_(points.get(after - 1)).m_82553_();
            startIndex = end;
            end = after;
            frontPlane = backPlane;
            up = reflect(up, frontPlane);
        }
        return result;
    }

    private static Vec3 intersect(Vec3 plane, Vec3 line, Vec3 delta, Vec3 normal, Vec3 origin) {
        double denominator = delta.m_82526_(normal);
        // Line–plane intersection; a direction parallel to the plane falls back to origin.
        return denominator == 0.0 ? origin : line.m_82549_(delta.m_82490_(plane.m_82546_(line).m_82526_(normal) / denominator));
    }

    private static int next(List<Vec3> points, int index) {
        int i = index;
        do {
            i++;
        }
        // Skips points whose gap to the previous point is within EPS of the length of their sum,
        // but never moves past the last index.
        while (i < points.size() - 1
                && points.get(i).m_82546_(points.get(i - 1)).m_82553_()
                <= points.get(i).m_82549_(points.get(i - 1)).m_82553_() * EPS);
        return i;
    }

    private static Vec3 perpendicular(Vec3 vector, Vec3 normal) {
        return vector.m_82546_(normal.m_82490_(vector.m_82526_(normal)));
    }

    private static Vec3 unit(Vec3 vector) {
        double length = vector.m_82553_();
        return length == 0.0 ? Vec3.f_82478_ : vector.m_82490_(1.0 / length);
    }

    private static Vec3 reflect(Vec3 vector, Vec3 normal) {
        // Reflection across the plane with this normal, exact for unit normals; a zero normal
        // leaves the vector unchanged.
        return vector.m_82546_(normal.m_82490_(2.0 * vector.m_82526_(normal)));
    }

    private static Vec3 bisector(Vec3 a, Vec3 b, Vec3 c) {
        Vec3 before = b.m_82546_(a);
        Vec3 after = c.m_82546_(b);
        double l0 = before.m_82553_();
        double l1 = after.m_82553_();
        if (l0 <= EPS * l1) {
            return l1 == 0.0 ? Vec3.f_82478_ : after.m_82490_(1.0 / l1);
        }
        if (l1 <= EPS * l0) {
            return before.m_82490_(1.0 / l0);
        }
        before = before.m_82490_(1.0 / l0);
        after = after.m_82490_(1.0 / l1);
        double dot = after.m_82526_(before);
        // Multiplying by dot − 1, which is negative here, only flips the sign once the sum is
        // normalised. Example: before (1, 0, 0) and after (0, 1, 0) give (−0.707, −0.707, 0).
        return dot >= 0.999998 || dot <= -0.999998 ? before : unit(after.m_82549_(before).m_82490_(dot - 1.0));
    }
}
