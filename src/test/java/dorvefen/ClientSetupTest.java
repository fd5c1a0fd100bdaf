// J3: the client setup gives every entity and block entity of the mod a renderer, every menu a screen, the player renderers their layers.
package dorvefen;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

class ClientSetupTest {
    @Test
    void everyEntityAndBlockEntityHasARenderer() {
        Minecraft minecraft = ConciliumHost.get().minecraft;
        // The cast gives access to getKeys, so every registered id can be walked; only ids in the
        // mod's namespace are checked.
        ForgeRegistry<EntityType<?>> types = (ForgeRegistry<EntityType<?>>) ForgeRegistries.ENTITY_TYPES;
        for (var id : types.getKeys())
            if (id.m_135827_().equals(ThaumicConcilium.ID))
                assertNotNull(minecraft.m_91290_().m_114382_(types.getValue(id).m_20615_(minecraft.f_91073_)), id + " has no renderer");
        ForgeRegistry<Block> blocks = (ForgeRegistry<Block>) ForgeRegistries.BLOCKS;
        for (var id : blocks.getKeys())
            if (id.m_135827_().equals(ThaumicConcilium.ID) && blocks.getValue(id) instanceof EntityBlock block)
                assertNotNull(minecraft.m_167982_().m_112265_(block.m_142194_(BlockPos.f_121853_, blocks.getValue(id).m_49966_())), id + " has no renderer");
    }

    @Test
    void everyMenuHasItsScreen() throws ReflectiveOperationException {
        // Only called to make sure the host, and with it the client setup, has started before the
        // screen table is read.
        ConciliumHost.get();
        // The screen table is a private static map read by reflection, which is why get is later
        // called with null.
        Field screens = MenuScreens.class.getDeclaredField("SCREENS");
        screens.setAccessible(true);
        ForgeRegistry<MenuType<?>> menus = (ForgeRegistry<MenuType<?>>) ForgeRegistries.MENU_TYPES;
        for (var id : menus.getKeys())
            if (id.m_135827_().equals(ThaumicConcilium.ID)) assertTrue(((Map<?, ?>) screens.get(null)).containsKey(menus.getValue(id)), id + " has no screen");
    }

    @Test
    void playerRenderersCarryTheLayers() throws ReflectiveOperationException {
        Field layers = LivingEntityRenderer.class.getDeclaredField("f_115291_");
        layers.setAccessible(true);
        // Every player renderer in the skin map is checked; its layer list, a private field read
        // by reflection, is compared by class, so each renderer needs both layer classes.
        for (var renderer : ConciliumHost.get().minecraft.m_91290_().getSkinMap().values()) {
            List<?> classes = ((List<?>) layers.get(renderer)).stream().map(Object::getClass).toList();
            assertTrue(classes.containsAll(List.of(CastingBraceletLayer.class, ConciliumCompanionLayer.class)), classes::toString);
        }
    }
}
