// Stand-in for Minecraft 1.20.1's LocalPlayer: only the members Thaumic Concilium calls.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.world.level.GameType;
import net.minecraftforge.client.ForgeHooksClient;

public class LocalPlayer extends AbstractClientPlayer {
    public final ClientPacketListener f_108617_;
    public Input f_108618_ = new Input();
    protected final Minecraft f_108619_;
    public float f_108585_;
    public float f_108586_;
    public float f_108587_;
    public float f_108588_;

    public LocalPlayer(Minecraft minecraft, ClientLevel level, ClientPacketListener connection, GameProfile profile) {
        super(level, profile);
        this.f_108619_ = minecraft;
        this.f_108617_ = connection;
    }

    @Override
    public boolean m_5833_() {
        return f_108619_.f_91072_ != null && f_108619_.f_91072_.m_105295_() == GameType.SPECTATOR;
    }

    @Override
    public boolean m_7500_() {
        return f_108619_.f_91072_ != null && f_108619_.f_91072_.m_105295_() == GameType.CREATIVE;
    }

    @Override
    public boolean m_21515_() { // isEffectiveAi: this client moves its own player
        return true;
    }

    @Override
    public void m_8107_() { // aiStep: Forge's event sees the keys' input first
        ForgeHooksClient.onMovementInputUpdate(this, f_108618_);
        super.m_8107_();
    }

    @Override
    protected void m_6140_() { // serverAiStep: the input moves the player; the view bob follows the look
        super.m_6140_();
        f_20900_ = f_108618_.f_108566_;
        f_20902_ = f_108618_.f_108567_;
        f_20899_ = f_108618_.f_108572_;
        f_108587_ = f_108585_;
        f_108588_ = f_108586_;
        f_108586_ += (m_146909_() - f_108586_) * 0.5F;
        f_108585_ += (m_146908_() - f_108585_) * 0.5F;
    }
}
