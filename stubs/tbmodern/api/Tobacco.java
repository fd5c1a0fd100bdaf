// Stand-in for Thaumic Bases (modern port)'s Tobacco API: a smokable item; smoking it gives the smoker its effect.
package tbmodern.api;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public interface Tobacco {
    void smoke(ServerPlayer smoker, ItemStack tobacco, ItemStack pipe, boolean silverwood);

    /** A tobacco whose smoke grants one effect for two minutes (longer from a silverwood pipe). */
    class Leaf extends Item implements Tobacco {
        private final MobEffect effect;

        public Leaf(MobEffect effect) {
            super(new Item.Properties());
            this.effect = effect;
        }

        @Override
        public void smoke(ServerPlayer smoker, ItemStack tobacco, ItemStack pipe, boolean silverwood) {
            smoker.m_7292_(new MobEffectInstance(effect, silverwood ? 4800 : 2400));
        }
    }
}
