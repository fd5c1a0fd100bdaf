// Stand-in for Witchery (DoomCat 1.20.1 port)'s ImpEntity: works the contracts players hand it (Thaumic Concilium's mixin hooks workContract).
package com.emoniph.witchery.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import com.emoniph.witchery.item.ContractItem;

public class ImpEntity extends Monster {
    public ImpEntity(EntityType<? extends ImpEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        ItemStack held = player.m_21120_(hand);
        if (!(held.m_41720_() instanceof ContractItem))
            return super.m_6071_(player, hand);
        if (m_9236_().f_46443_)
            return InteractionResult.SUCCESS;
        return workContract(player, held) ? InteractionResult.CONSUME : InteractionResult.FAIL;
    }

    /** Activates the held contract against the imp's current target; a contract that takes effect is used up. */
    public boolean workContract(Player player, ItemStack held) {
        LivingEntity target = m_5448_();
        if (target == null || !target.m_6084_() || !(held.m_41720_() instanceof ContractItem))
            return false;
        ContractItem contract = (ContractItem) held.m_41720_();
        if (!contract.activate(held, target))
            return false;
        held.m_41774_(1);
        return true;
    }
}
