/*
 * A special crafting recipe that turns one membrane item plus one other item into a single copy of
 * that item carrying a true boolean under TAG. Matching and assembly both run the same grid scan,
 * target, so a grid that matches assembles into the item that scan found. The class also owns the
 * deferred serializer register, which holds this recipe's serializer and the one for
 * WandXylographyRecipe.
 */
package dorvefen;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class NetherMembraneRecipe extends CustomRecipe {
    /**
     * NBT key read by coated and set by assemble; an item already carrying it as true is refused
     * as input, so coating cannot be repeated.
     */
    public static final String TAG = "Nether_Membrane_Tag";
    public static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "thaumicconcilium");
    @SuppressWarnings("unchecked")
    public static final RegistryObject<SimpleCraftingRecipeSerializer<NetherMembraneRecipe>> SERIALIZER =
            SERIALIZERS.register("nether_membrane",
                    () -> new SimpleCraftingRecipeSerializer<>(NetherMembraneRecipe::new));

    @SuppressWarnings("unchecked")
    public static final RegistryObject<SimpleCraftingRecipeSerializer<WandXylographyRecipe>> XYLOGRAPHY =
            SERIALIZERS.register("wand_xylography",
                    () -> new SimpleCraftingRecipeSerializer<>(WandXylographyRecipe::new));

    public NetherMembraneRecipe(ResourceLocation id, CraftingBookCategory category) {
        super(id, category);
    }

    public static boolean coated(ItemStack stack) {
        return stack.m_41782_() && stack.m_41783_().m_128471_(TAG);
    }

    // Exactly one membrane plus exactly one uncoated item without a crafting remainder
    private static ItemStack target(CraftingContainer inventory) {
        int membranes = 0;
        ItemStack result = ItemStack.f_41583_;
        // Any second membrane, second non-membrane stack, coated item or item with a crafting
        // remainder ends the scan with EMPTY at once. A membrane plus a plain stick gives the
        // stick; two membranes plus a stick give EMPTY.
        for (int slot = 0; slot < inventory.m_6643_(); slot++) {
            ItemStack stack = inventory.m_8020_(slot);
            if (stack.m_41619_()) {
                continue;
            }
            if (stack.m_150930_(ConciliumItems.NETHER_MEMBRANE.get())) {
                if (++membranes > 1) {
                    return ItemStack.f_41583_;
                }
            } else if (result.m_41619_() && !coated(stack) && !stack.hasCraftingRemainingItem()) {
                result = stack;
            } else {
                return ItemStack.f_41583_;
            }
        }
        // A lone non-membrane item with no membrane also ends here as EMPTY, and a lone membrane
        // returns the still-empty result.
        return membranes == 1 ? result : ItemStack.f_41583_;
    }

    public boolean matches(CraftingContainer inventory, Level level) {
        return !target(inventory).m_41619_();
    }

    public ItemStack assemble(CraftingContainer inventory, RegistryAccess registryAccess) {
        ItemStack source = target(inventory);
        if (source.m_41619_()) {
            return ItemStack.f_41583_;
        }
        // Only one item is produced, so a stack of 16 in the grid yields one coated copy.
        ItemStack result = source.m_255036_(1);
        result.m_41784_().m_128379_(TAG, true);
        return result;
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // The recipe needs two inputs, so any grid with at least two slots can hold it.
        return width * height >= 2;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return SERIALIZER.get();
    }

    /**
     * Both overrides forward to the public methods above.
     */
    @Override
    public ItemStack m_5874_(CraftingContainer container, RegistryAccess access) {
        return assemble(container, access);
    }

    @Override
    public boolean m_5818_(CraftingContainer container, Level level) {
        return matches(container, level);
    }
}
