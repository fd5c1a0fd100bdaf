// Stand-in for Witchery (DoomCat 1.20.1 port)'s SymbolEffect: a Mystic Branch spell; knowing it is kept in the player's spell book.
package com.emoniph.witchery.infusion.symbols;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class SymbolEffect {
    public static final String SPELL_BOOK = "WITCSpellBook";
    private final int effectID;
    private final String knowledgeKey;

    public SymbolEffect(int effectID, String unlocalisedName, int chargeCost, boolean curse, boolean fallsToEarth,
                        String knowledgeKey, int cooldown) {
        // Only the id and knowledge key are kept; unlike Witchery, this stub ignores the name,
        // charge cost, curse, falls-to-earth and cooldown arguments.
        this.effectID = effectID;
        this.knowledgeKey = knowledgeKey;
    }

    public int getEffectID() {
        return effectID;
    }

    public abstract void perform(Level world, Player player, int level);

    public boolean hasValidKnowledge(Player player) {
        return knowledgeKey == null || player.getPersistentData().m_128469_(SPELL_BOOK).m_128471_(knowledgeKey);
    }

    public void acquireKnowledge(Player player) {
        if (knowledgeKey == null)
            return;
        CompoundTag data = player.getPersistentData();
        CompoundTag book = data.m_128469_(SPELL_BOOK);
        book.m_128379_(knowledgeKey, true);
        data.m_128365_(SPELL_BOOK, book);
    }
}
