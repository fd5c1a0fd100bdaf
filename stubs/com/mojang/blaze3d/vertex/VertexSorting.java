// Stand-in for Minecraft 1.20.1's VertexSorting: only the members Thaumic Concilium calls.
package com.mojang.blaze3d.vertex;

import java.util.Comparator;
import java.util.stream.IntStream;

import org.joml.Vector3f;

public interface VertexSorting {
    VertexSorting f_276450_ = centroids -> IntStream.range(0, centroids.length).boxed() // DISTANCE_TO_ORIGIN
            .sorted(Comparator.comparingDouble(i -> -centroids[i].lengthSquared())).mapToInt(Integer::intValue).toArray();

    int[] sort(Vector3f[] centroids);
}
