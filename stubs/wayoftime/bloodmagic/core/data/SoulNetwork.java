// Stand-in for Blood Magic 1.20.1's SoulNetwork: a player's LP and bound orb tier.
package wayoftime.bloodmagic.core.data;

import net.minecraft.world.entity.player.Player;

public class SoulNetwork {
    private int currentEssence;
    private int orbTier;

    public int getCurrentEssence() {
        return currentEssence;
    }

    public int getOrbTier() {
        return orbTier;
    }

    /** Set when the player binds a blood orb. */
    public void setOrbTier(int orbTier) {
        this.orbTier = orbTier;
    }

    /** Adds LP up to the maximum; returns the LP actually added. */
    public int add(int toAdd, int maximum) {
        if (currentEssence >= maximum)
            return 0;
        int next = Math.min(maximum, currentEssence + toAdd);
        int added = next - currentEssence;
        currentEssence = next;
        return added;
    }

    /** Takes the whole amount or nothing; returns what was taken. */
    public int syphon(int amount) {
        if (currentEssence < amount)
            return 0;
        currentEssence -= amount;
        return amount;
    }

    /** Syphons LP; what the network lacks is taken from the player's health, one heart-half per 100 LP. */
    public boolean syphonAndDamage(Player user, int toSyphon) {
        if (user.m_9236_().f_46443_)
            return false;
        int syphon = syphon(toSyphon);
        if (syphon >= toSyphon)
            return true;
        hurtPlayer(user, toSyphon - syphon);
        return false;
    }

    public void hurtPlayer(Player user, float syphon) {
        if (user.m_7500_() || syphon <= 0)
            return;
        int hits = syphon < 100 ? 1 : (int) ((syphon + 99) / 100);
        for (int i = 0; i < hits && user.m_6084_(); i++)
            user.m_6469_(user.m_269291_().m_269341_(), 1.0F);
    }
}
