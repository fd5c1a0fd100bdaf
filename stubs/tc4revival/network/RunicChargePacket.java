// Stand-in for tc4revival's RunicChargePacket: only the members Thaumic Concilium calls.
package tc4revival.network;

import net.minecraft.network.FriendlyByteBuf;

import tc4revival.client.ClientFocusEffects;

/** Tells a client the runic shield charge and maximum of an entity. */
public record RunicChargePacket(int entityId, int charge, int maximum) {
    void encode(FriendlyByteBuf buf) {
        buf.writeInt(entityId);
        buf.writeInt(charge);
        buf.writeInt(maximum);
    }

    static RunicChargePacket decode(FriendlyByteBuf buf) {
        return new RunicChargePacket(buf.readInt(), buf.readInt(), buf.readInt());
    }

    void handle() {
        ClientFocusEffects.runicCharge(this);
    }
}
