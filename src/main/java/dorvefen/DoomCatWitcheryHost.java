/*
 * Adapts the Witchery mod to the bridge's host interfaces. It maps legacy item names and metadata
 * to registry items, builds brew stacks and brew projectiles, and exposes Witchery player state,
 * effects, a block state and an entity type. It also registers symbol spells through the reflected
 * EffectRegistry add method, which the constructor resolves once; install() hands a single
 * instance to WitcheryBridge. registerSpell records each effect under its key in the spells map,
 * and grantKnowledge reads that map, so knowledge can only be granted for spells that this
 * instance has already registered. The static activateContract wraps a contract activation and
 * fires an imp deal event with a copy of the stack taken before activation.
 */
package dorvefen;

import com.emoniph.witchery.brewing.WitcheryBrewRegistry;
import com.emoniph.witchery.common.ExtendedPlayer;
import com.emoniph.witchery.entity.BrewEntity;
import com.emoniph.witchery.infusion.Infusion;
import com.emoniph.witchery.infusion.symbols.EffectRegistry;
import com.emoniph.witchery.infusion.symbols.StrokeSet;
import com.emoniph.witchery.infusion.symbols.SymbolEffect;
import com.emoniph.witchery.init.WitcheryBlocks;
import com.emoniph.witchery.init.WitcheryEffects;
import com.emoniph.witchery.init.WitcheryEntities;
import com.emoniph.witchery.init.WitcheryItems;
import com.emoniph.witchery.item.ContractItem;
import com.lanretia.thaumicconcilium.api.event.WitcheryImpDealEvent;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

/** Witchery integration: legacy items, brews, symbol spells and imp contracts. */
public final class DoomCatWitcheryHost implements WitcheryBridge.Host, ConciliumSpellIntegration.WitcheryHost {
    /**
     * Maps metadata of the legacy "generic" item to Witchery registry paths, so metadata 21
     * resolves to witchery:belladonna. Metadata that is not in the table yields a null path, and
     * item() then returns ItemStack.f_41583_.
     */
    private static final Map<Integer, String> GENERIC = Map.ofEntries(
        Map.entry(11, "attuned_stone_charged"), Map.entry(21, "belladonna"), Map.entry(24, "bat_wool"),
        Map.entry(28, "foul_fume"), Map.entry(29, "diamond_vapour"), Map.entry(30, "oil_of_vitriol"),
        Map.entry(35, "reek_of_misfortune"), Map.entry(37, "tear_of_the_goddess"), Map.entry(114, "condensed_fear"),
        Map.entry(151, "pentacle"), Map.entry(157, "silver_dust"));
    /**
     * Maps spell key to registered effect in insertion order. It is written only after a
     * reflective registration succeeds.
     */
    private final Map<String, SymbolEffect> spells = new LinkedHashMap<>();
    private final Method addSpell;

    /**
     * Fails with IllegalStateException if EffectRegistry declares no add(SymbolEffect,
     * StrokeSet[]), so install() throws instead of registering a host.
     */
    private DoomCatWitcheryHost() {
        Method method;
        try {
            method = EffectRegistry.class.getDeclaredMethod("add", SymbolEffect.class, StrokeSet[].class);
            method.setAccessible(true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Unsupported Witchery symbol registry", e);
        }
        addSpell = method;
    }

    static void install() {
        WitcheryBridge.register(new DoomCatWitcheryHost());
    }

    @Override public String modId() { return "witchery"; }

    /**
     * Examples: "bramble" with metadata 1 gives wild_bramble and with metadata 2 gives a null
     * path. "seeds_garlic" gives garlic for any metadata. Any other name resolves to itself only
     * for metadata 0, so ("foo", 3) gives a null path.
     */
    @Override public ItemStack item(String legacyName, int metadata) {
        String path = switch (legacyName) {
            case "generic" -> GENERIC.get(metadata);
            case "seeds_garlic" -> "garlic";
            case "bramble" -> metadata == 0 ? "ender_bramble" : metadata == 1 ? "wild_bramble" : null;
            default -> metadata == 0 ? legacyName : null;
        };
        if (path == null) return ItemStack.f_41583_;
        Item item = ForgeRegistries.ITEMS.getValue(ResourceLocation.fromNamespaceAndPath("witchery", path));
        // A path missing from the registry may come back as null or as Items.f_41852_, and both
        // are reported as ItemStack.f_41583_.
        return item == null || item == Items.f_41852_ ? ItemStack.f_41583_ : new ItemStack(item);
    }

    /**
     * Serializes the ingredients into the "Items" list in the given order. An empty ingredient
     * aborts with IllegalArgumentException. A null color leaves "Color" absent. The name is
     * computed from the tag only after Items and Color are written, because getBrewName reads that
     * tag.
     */
    @Override public ItemStack brew(List<ItemStack> ingredients, Integer color, boolean named) {
        ItemStack stack = new ItemStack(WitcheryItems.BREW.get());
        CompoundTag tag = stack.m_41784_();
        ListTag serialized = new ListTag();
        for (ItemStack input : ingredients) {
            if (input.m_41619_()) throw new IllegalArgumentException("Empty Witchery brew ingredient");
            serialized.add(input.m_255036_(1).m_41739_(new CompoundTag()));
        }
        tag.m_128365_("Items", serialized);
        if (color != null) tag.m_128405_("Color", color);
        if (named) {
            tag.m_128359_("BrewName", WitcheryBrewRegistry.INSTANCE.getBrewName(tag));
            WitcheryBrewRegistry.INSTANCE.updateBrewInformation(tag);
        }
        return stack;
    }

    @Override public ThrowableProjectile brewProjectile(ServerLevel level, LivingEntity thrower, ItemStack brew) {
        return new BrewEntity(level, thrower, brew.m_41777_(), false);
    }

    @Override public boolean vampire(Player player) { return ExtendedPlayer.isVampire(player); }
    @Override public int werewolfLevel(Player player) { return ExtendedPlayer.getWerewolfLevel(player); }
    @Override public MobEffect gasMask() { return WitcheryEffects.GAS_MASK.get(); }
    @Override public MobEffect colorfulEffect() { return WitcheryEffects.COLORFUL.get(); }
    @Override public ResourceLocation broomTexture() {
        return ResourceLocation.parse("witchery:textures/entity/broom.png");
    }
    @Override public BlockState stockade() { return WitcheryBlocks.STOCKADE_OAK.get().m_49966_(); }
    @Override public EntityType<? extends Mob> witchHunter() { return WitcheryEntities.WITCH_HUNTER.get(); }
    @Override public ConciliumSpellIntegration.WitcheryHost spells() { return this; }

    /**
     * Performs every conflict check before the registry is touched, so a rejected spell leaves no
     * partial entry. Returns true or throws. Strokes are narrowed with byteValue, so a stroke of
     * 200 becomes -56.
     */
    @Override public boolean registerSpell(
        ConciliumSpellIntegration.WitcherySpell spell, ConciliumSpellIntegration.WitcheryCast cast) {
        if (EffectRegistry.getEffect(spell.legacyId()) != null)
            throw new IllegalStateException("Witchery spell ID already occupied: " + spell.legacyId());
        StrokeSet[] sets = spell.strokes().stream().map(strokes -> {
            byte[] values = new byte[strokes.strokes().size()];
            for (int i = 0; i < values.length; i++) values[i] = strokes.strokes().get(i).byteValue();
            return new StrokeSet(strokes.level(), values);
        }).toArray(StrokeSet[]::new);
        // Rejects the spell if any one of its stroke sequences is already bound, reporting the
        // spell key rather than the sequence.
        for (StrokeSet set : sets) if (EffectRegistry.contains(set.strokes()))
            throw new IllegalStateException("Witchery stroke sequence already occupied: " + spell.key());
        SymbolEffect effect = new SymbolEffect(spell.legacyId(), spell.name(), spell.level(),
            spell.charging(), false, spell.key(), 0) {
            // The cast callback runs only when world.f_46443_ is false and the player is a
            // ServerPlayer, so cast always receives a ServerPlayer.
            @Override public void perform(Level world, Player player, int level) {
                if (!world.f_46443_ && player instanceof ServerPlayer server) cast.cast(server, level);
            }
        };
        try { addSpell.invoke(null, effect, sets); }
        catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not register real Witchery spell " + spell.key(), e);
        }
        spells.put(spell.key(), effect);
        return true;
    }

    @Override public int infusion(ServerPlayer player) { return Infusion.getInfusionID(player); }

    /**
     * Works all-or-nothing: if any key is unregistered it returns false and grants nothing. An
     * empty list passes containsAll, so the player is still synced and the call returns true. A
     * repeated key acquires knowledge twice.
     */
    @Override public boolean grantKnowledge(ServerPlayer player, List<String> keys) {
        if (!spells.keySet().containsAll(keys)) return false;
        keys.forEach(key -> spells.get(key).acquireKnowledge(player));
        Infusion.syncPlayer(player);
        return true;
    }

    /**
     * The copy is taken before activate so the event receives the stack as it was before
     * activation. A contract that is not a ContractItem throws ClassCastException. The event fires
     * only when activation succeeds and player.m_9236_().f_46443_ is false.
     */
    public static boolean activateContract(Object contract, ItemStack stack, LivingEntity target, Player player) {
        ItemStack before = stack.m_41777_();
        boolean activated = ((ContractItem) contract).activate(stack, target);
        if (activated && !player.m_9236_().f_46443_)
            WitcheryImpDealEvent.fireImpDealEvent(player, before, target);
        return activated;
    }
}
