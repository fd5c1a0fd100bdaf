// Stand-in for Curios API 1.20.1's SlotContext: the slot a curio is worn in.
package top.theillusivec4.curios.api;

import net.minecraft.world.entity.LivingEntity;

/**
 * Curios' own slot context also carries cosmetic and visible flags; this stub's keeps only these
 * three.
 */
public record SlotContext(String identifier, LivingEntity entity, int index) {
}
