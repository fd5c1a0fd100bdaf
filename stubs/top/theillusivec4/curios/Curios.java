// Stand-in for Curios 1.20.1's mod and curio inventory: slot stacks per player, worn ICurioItems ticked each living tick.
package top.theillusivec4.curios;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.items.IItemHandlerModifiable;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.type.capability.ICurioItem;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

@Mod(Curios.MODID)
public final class Curios {
    public static final String MODID = "curios";
    /** Curios' preset slot types, one slot each, given to every player. */
    private static final List<String> PRESETS = List.of("head", "necklace", "back", "body", "bracelet", "hands",
            "ring", "belt", "charm", "curio");
    private static final Map<LivingEntity, Inventory> INVENTORIES = new WeakHashMap<>();

    public Curios() {
        MinecraftForge.EVENT_BUS.register(Curios.class);
    }

    /** The entity's curio inventory; only players carry one. */
    public static synchronized ICuriosItemHandler inventory(LivingEntity entity) {
        return entity instanceof Player ? INVENTORIES.computeIfAbsent(entity, Inventory::new) : null;
    }

    @SubscribeEvent
    public static void tick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        Inventory inventory;
        synchronized (Curios.class) {
            inventory = INVENTORIES.get(entity);
        }
        // A player is ticked only after inventory() has been called for them, whereas Curios
        // attaches a curio inventory to each player when the entity is created.
        if (inventory == null)
            return;
        // Each tick this only calls curioTick; Curios also compares the slots with the last tick,
        // calling onEquip and onUnequip and syncing changes to clients, which this stub never
        // does.
        inventory.curios.forEach((id, handler) -> {
            IDynamicStackHandler stacks = handler.getStacks();
            for (int i = 0; i < stacks.getSlots(); i++) {
                ItemStack stack = stacks.getStackInSlot(i);
                // Only items that implement ICurioItem are ticked here; Curios also ticks stacks
                // that get curio behaviour from an attached capability.
                if (!stack.m_41619_() && stack.m_41720_() instanceof ICurioItem curio)
                    curio.curioTick(new SlotContext(id, entity, i), stack);
            }
        });
    }

    private static final class Inventory implements ICuriosItemHandler {
        private final Map<String, ICurioStacksHandler> curios = new LinkedHashMap<>();
        /** Every slot of every type, in order; each type's stacks are a view of its part. */
        private final List<ItemStack> all = new ArrayList<>(Collections.nCopies(PRESETS.size(), ItemStack.f_41583_));
        private final WeakReference<LivingEntity> owner;

        Inventory(LivingEntity owner) {
            this.owner = new WeakReference<>(owner);
            for (int i = 0; i < PRESETS.size(); i++) {
                Stacks stacks = new Stacks(all.subList(i, i + 1));
                curios.put(PRESETS.get(i), () -> stacks);
            }
        }

        @Override
        public Map<String, ICurioStacksHandler> getCurios() {
            return Collections.unmodifiableMap(curios);
        }

        @Override
        public IItemHandlerModifiable getEquippedCurios() {
            return new Stacks(all);
        }

        @Override
        public Optional<SlotResult> findFirstCurio(Item item) {
            for (Map.Entry<String, ICurioStacksHandler> entry : curios.entrySet()) {
                IDynamicStackHandler stacks = entry.getValue().getStacks();
                for (int i = 0; i < stacks.getSlots(); i++) {
                    ItemStack stack = stacks.getStackInSlot(i);
                    if (!stack.m_41619_() && stack.m_41720_() == item)
                        return Optional.of(new SlotResult(new SlotContext(entry.getKey(), owner.get(), i), stack));
                }
            }
            return Optional.empty();
        }
    }

    private static final class Stacks implements IDynamicStackHandler {
        private final List<ItemStack> stacks;

        Stacks(List<ItemStack> stacks) {
            this.stacks = stacks;
        }

        @Override
        public int getSlots() {
            return stacks.size();
        }

        @Override
        public ItemStack getStackInSlot(int slot) {
            return stacks.get(slot);
        }

        @Override
        public void setStackInSlot(int slot, ItemStack stack) {
            stacks.set(slot, stack);
        }

        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            ItemStack existing = stacks.get(slot);
            if (amount <= 0 || existing.m_41619_())
                return ItemStack.f_41583_;
            int taken = Math.min(amount, Math.min(existing.m_41613_(), existing.m_41741_()));
            if (!simulate)
                stacks.set(slot, taken == existing.m_41613_() ? ItemStack.f_41583_
                        : existing.m_255036_(existing.m_41613_() - taken));
            return existing.m_255036_(taken);
        }
    }
}
