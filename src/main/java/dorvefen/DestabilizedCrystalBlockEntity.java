/*
 * Keeps one aspect key and a count for a crystal block. Each essence crystal of a single aspect
 * raises the count by one, and drain hands back up to the requested amount of the matching aspect.
 * Changes happen only on the server. Each change marks the entity dirty and sends a block update,
 * so clients get the save data plus a draining flag through the update tag and packet.
 * refreshDrainAnimation turns draining on for five game ticks, and the static tick turns it off
 * after that, so callers must refresh it on every tick they keep draining.
 */
package dorvefen;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import tc4revival.content.RevealedAspectContainer;
import tc4revival.content.StoredAspectItem;
import tc4revival.content.TCItems;

public final class DestabilizedCrystalBlockEntity extends BlockEntity implements RevealedAspectContainer {
  /**
   * An empty key means no aspect; loading resets the amount to zero when the key is empty.
   */
  private String aspect = "";
  private int amount;
  private boolean draining;

  /**
   * Game time after which tick clears draining; it is never saved and is reset to 0 on load.
   */
  private long drainUntil;

  public DestabilizedCrystalBlockEntity(BlockPos pos, BlockState state) {
    super(ConciliumBlocks.CRYSTAL_TILE.get(), pos, state);
  }

  public String aspectKey() {
    return aspect;
  }

  public int amount() {
    return amount;
  }

  public boolean draining() {
    return draining;
  }

  public void refreshDrainAnimation() {
    if (f_58857_ == null || f_58857_.f_46443_) return;
    drainUntil = f_58857_.m_46467_() + 5L;
    setDraining(true);
  }

  public static void tick(Level level, BlockPos pos, BlockState state, DestabilizedCrystalBlockEntity crystal) {
    // Example: a refresh at game time 100 sets the deadline to 105, so draining stays on through
    // 105 and clears at 106 unless refreshed again.
    if (level.f_46443_ || !crystal.draining || level.m_46467_() <= crystal.drainUntil) return;
    crystal.setDraining(false);
  }

  public void setDraining(boolean value) {
    // Returning when the value is unchanged keeps a refresh on every tick from sending a block
    // update every tick.
    if (draining == value) return;
    draining = value;
    changed();
  }

  @Override
  public AspectAmounts revealedAspects() {
    AspectAmounts result = new AspectAmounts();
    // An empty or unknown key gives an empty result.
    TCAspects.catalog().find(aspect).ifPresent(value -> result.add(value, amount));
    return result;
  }

  public boolean insertCrystal(Player player, ItemStack stack) {
    if (f_58857_ == null || f_58857_.f_46443_
        || !stack.m_150930_(TCItems.ESSENCE_CRYSTAL.get())
        || !(stack.m_41720_() instanceof StoredAspectItem stored)) {
      return false;
    }
    AspectAmounts contents = stored.storedAspects(stack);
    // Only crystals holding exactly one aspect are accepted, and each adds one to the count
    // whatever amount it stores.
    if (contents.size() != 1) return false;
    Aspect value = contents.aspects().get(0);
    // The MAX_VALUE check keeps the increment below from overflowing.
    if (contents.amount(value) <= 0 || amount == Integer.MAX_VALUE) return false;
    // A different aspect is refused while any amount remains; once the count is zero, any aspect
    // replaces the old key.
    if (amount > 0 && !aspect.equals(value.tag())) return false;
    aspect = value.tag();
    amount++;
    // Creative-mode players keep their stack.
    if (!player.m_150110_().f_35937_) stack.m_41774_(1);
    changed();
    return true;
  }

  public int drain(String expected, int requested) {
    if (f_58857_ == null || f_58857_.f_46443_ || requested <= 0 || !aspect.equals(expected)) return 0;
    // Example: amount 3 with a request of 5 takes 3 and leaves 0, but the aspect key stays until
    // another insert replaces it.
    int taken = Math.min(amount, requested);
    if (taken > 0) {
      amount -= taken;
      changed();
    }
    return taken;
  }

  private void changed() {
    m_6596_();
    if (f_58857_ != null && !f_58857_.f_46443_) {
      // Flag 3 both notifies neighbours and sends the update to clients, which then receive the
      // update packet below.
      f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
    }
  }

  @Override
  protected void m_183515_(CompoundTag tag) {
    super.m_183515_(tag);
    // The count is stored under "capacity".
    tag.m_128359_("aspect", aspect); tag.m_128405_("capacity", amount);
  }

  @Override
  public void m_142466_(CompoundTag tag) {
    super.m_142466_(tag); aspect = tag.m_128461_("aspect"); amount = Math.max(0, tag.m_128451_("capacity"));
    // Draining is read only on the client, so a server-side load always starts with draining off.
    draining = f_58857_ != null && f_58857_.f_46443_ && tag.m_128471_("draining");
    drainUntil = 0L;
    if (aspect.isEmpty()) amount = 0;
  }

  @Override
  public CompoundTag m_5995_() {
    // Draining is added here because it is not part of the save data.
    CompoundTag tag = m_187482_();
    tag.m_128379_("draining", draining);
    return tag;
  }

  public ClientboundBlockEntityDataPacket getUpdatePacket() {
    return ClientboundBlockEntityDataPacket.m_195640_(this);
  }

  @Override
  public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket packet) {
    // The client loads the packet tag through the same load method, which is where draining gets
    // set on the client.
    if (packet.m_131708_() != null) m_142466_(packet.m_131708_());
  }

  @Override
  public Packet<ClientGamePacketListener> m_58483_() {
    return getUpdatePacket();
  }
}
