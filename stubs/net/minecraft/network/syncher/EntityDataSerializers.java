// Stand-in for Minecraft 1.20.1's EntityDataSerializers: only the members Thaumic Concilium calls.
package net.minecraft.network.syncher;

import java.util.Optional;
import java.util.UUID;
import net.minecraft.world.item.ItemStack;

public class EntityDataSerializers {
    public static final EntityDataSerializer<Integer> f_135028_ = EntityDataSerializer.simple(); // INT
    public static final EntityDataSerializer<String> f_135030_ = EntityDataSerializer.simple(); // STRING
    public static final EntityDataSerializer<ItemStack> f_135033_ = ItemStack::m_41777_; // ITEM_STACK
    public static final EntityDataSerializer<Boolean> f_135035_ = EntityDataSerializer.simple(); // BOOLEAN
    public static final EntityDataSerializer<Optional<UUID>> f_135041_ = EntityDataSerializer.simple(); // OPTIONAL_UUID
}
