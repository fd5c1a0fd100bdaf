// Stand-in for Forge 1.20.1's RenderBlockScreenEffectEvent: only the members Thaumic Concilium calls.
package net.minecraftforge.client.event;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

@Cancelable
public class RenderBlockScreenEffectEvent extends Event {
    private Player player;

    public Player getPlayer() {
        return player;
    }
}
