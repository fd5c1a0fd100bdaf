/*
 * A shapeless crafting recipe that accepts exactly one casting wand that already carries NBT, and
 * returns a one-item copy marked with a placeholder Xylography value. A server-side crafted-item
 * listener then swaps that placeholder for the crafting player's name. matches and assemble both
 * depend on target to find the lone wand, and the overridden recipe hooks forward to them.
 */
package dorvefen;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import tc4revival.content.CastingWandItem;

@Mod.EventBusSubscriber(modid = "thaumicconcilium")
public final class WandXylographyRecipe extends CustomRecipe {
    /**
     * NBT key for the engraved name. A single-space value marks a crafted wand that no player has
     * claimed yet.
     */
    public static final String TAG = "Xylography";

    public WandXylographyRecipe(ResourceLocation id, CraftingBookCategory category) {
        super(id, category);
    }

    public boolean matches(CraftingContainer container, Level level) {
        // An empty stack from target means the grid holds no qualifying wand, so there is no
        // match.
        return !target(container).m_41619_();
    }

    public ItemStack assemble(CraftingContainer container, RegistryAccess access) {
        ItemStack target = target(container);
        if (target.m_41619_()) return ItemStack.f_41583_;
        // Takes a one-item copy, so the wand's existing tag and its other data carry over to the
        // result.
        ItemStack result = target.m_255036_(1);
        // Placeholder name, replaced by the crafting player's name once the result is taken
        result.m_41784_().m_128359_(TAG, " ");
        return result;
    }

    @Override
    public boolean m_5818_(CraftingContainer container, Level level) {
        return matches(container, level);
    }

    @Override
    public ItemStack m_5874_(CraftingContainer container, RegistryAccess access) {
        return assemble(container, access);
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // Any grid with at least one slot can hold the single wand, so even the 2x2 inventory grid
        // fits.
        return width * height >= 1;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return NetherMembraneRecipe.XYLOGRAPHY.get();
    }

    /**
     * Skips empty slots and returns an empty stack on the first disqualifying stack: a second
     * item, a non-wand, or a wand without a tag. For example, a tagged wand plus a stick fails on
     * the stick.
     */
    private static ItemStack target(CraftingContainer container) {
        ItemStack target = ItemStack.f_41583_;
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (stack.m_41619_()) {
                continue;
            }
            if (!target.m_41619_()
                    || !(stack.m_41720_() instanceof CastingWandItem)
                    || !stack.m_41782_()) {
                return ItemStack.f_41583_;
            }
            target = stack;
        }
        return target;
    }

    @SubscribeEvent
    public static void crafted(PlayerEvent.ItemCraftedEvent event) {
        // Renames only on the logical server and only for real players, so crafts by fake players
        // keep the placeholder.
        if (event.getEntity().m_9236_().f_46443_ || event.getEntity() instanceof FakePlayer) {
            return;
        }
        ItemStack stack = event.getCrafting();
        // Only a wand still holding the single-space marker is renamed, so wands crafted by other
        // recipes stay untouched.
        if (stack.m_41720_() instanceof CastingWandItem
                && stack.m_41782_()
                && " ".equals(stack.m_41783_().m_128461_(TAG))) {
            stack.m_41783_().m_128359_(TAG, event.getEntity().m_36316_().getName());
        }
    }
}
