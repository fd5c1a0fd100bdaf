// Stand-in for tc4revival's GolemConfiguration: only the members Thaumic Concilium calls.
package tc4revival.content;

import java.util.Arrays;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

/** A golem's build: material, core or addon task, upgrades (ids 0-5, -1 empty), toggles and addon data. */
public final class GolemConfiguration {
    /** Golem materials with their walking speed and carry limit. */
    public enum Material {
        STRAW(0.38F, 1), WOOD(0.35F, 4), TALLOW(0.33F, 8), CLAY(0.3F, 8), FLESH(0.33F, 4), STONE(0.28F, 16),
        IRON(0.26F, 32), THAUMIUM(0.3F, 32);

        public final float speed;
        public final int carry;

        Material(float speed, int carry) {
            this.speed = speed;
            this.carry = carry;
        }
    }

    private Material material = Material.STRAW;
    private ResourceLocation customMaterial;
    private ResourceLocation blockAppearance;
    private ResourceLocation customTask;
    private GolemCoreType core;
    private byte[] upgrades = new byte[0];
    private boolean advanced;
    private boolean axisAligned;
    private final boolean[] toggles = new boolean[8];
    private CompoundTag addonData = new CompoundTag();

    public Material material() {
        return material;
    }

    public ResourceLocation customMaterial() {
        return customMaterial;
    }

    public ResourceLocation blockAppearance() {
        return blockAppearance;
    }

    public ResourceLocation customTask() {
        return customTask;
    }

    public boolean hasTask() {
        return core != null || customTask != null;
    }

    public void installCore(GolemCoreType core) {
        this.core = core;
    }

    public void configure(ResourceLocation material, ResourceLocation task, ResourceLocation appearance) {
        this.customMaterial = material;
        this.customTask = task;
        this.blockAppearance = appearance;
    }

    public byte[] upgrades() {
        return upgrades.clone();
    }

    /** Fits the upgrade into the first empty slot; false if all are full. */
    public boolean addUpgrade(byte upgrade) {
        for (int i = 0; i < upgrades.length; i++) {
            if (upgrades[i] < 0) {
                upgrades[i] = upgrade;
                return true;
            }
        }
        return false;
    }

    public void upgradeSlots(int slots) {
        byte[] resized = Arrays.copyOf(upgrades, slots);
        for (int i = upgrades.length; i < slots; i++) resized[i] = -1;
        upgrades = resized;
    }

    /** How many of the golem's upgrades are of this kind. */
    public int upgrades(int kind) {
        int count = 0;
        for (byte upgrade : upgrades) if (upgrade == kind) count++;
        return count;
    }

    /** The golem's work range: 6 blocks and 4 more for each water upgrade. */
    public double range() {
        return 6 + 4 * upgrades(3);
    }

    public boolean advanced() {
        return advanced;
    }

    public boolean axisAligned() {
        return axisAligned;
    }

    public boolean toggle(int index) {
        return toggles[index];
    }

    public void toggle(int index, boolean value) {
        toggles[index] = value;
    }

    public CompoundTag addonData(ResourceLocation id) {
        return addonData.m_128469_(id.toString()).m_6426_();
    }

    public void addonData(ResourceLocation id, CompoundTag data) {
        addonData.m_128365_(id.toString(), data.m_6426_());
    }

    /** Writes the build into a tag (a portable golem item's, or the golem's save). */
    public void saveExtension(CompoundTag tag) {
        tag.m_128405_("Material", material.ordinal());
        if (customMaterial != null) tag.m_128359_("AddonMaterial", customMaterial.toString());
        if (blockAppearance != null) tag.m_128359_("AddonAppearance", blockAppearance.toString());
        if (customTask != null) tag.m_128359_("AddonTask", customTask.toString());
        if (core != null) tag.m_128405_("Core", core.ordinal());
        tag.m_128405_("UpgradeSlots", upgrades.length);
        for (int i = 0; i < upgrades.length; i++) tag.m_128405_("Upgrade" + i, upgrades[i]);
        for (int i = 0; i < toggles.length; i++) tag.m_128379_("Toggle" + i, toggles[i]);
        tag.m_128379_("Advanced", advanced);
        tag.m_128379_("AxisAligned", axisAligned);
        tag.m_128365_("AddonData", addonData.m_6426_());
    }

    public void loadExtension(CompoundTag tag) {
        material = Material.values()[Math.max(0, Math.min(Material.values().length - 1, tag.m_128451_("Material")))];
        customMaterial = tag.m_128441_("AddonMaterial") ? ResourceLocation.parse(tag.m_128461_("AddonMaterial")) : null;
        blockAppearance = tag.m_128441_("AddonAppearance") ? ResourceLocation.parse(tag.m_128461_("AddonAppearance")) : null;
        customTask = tag.m_128441_("AddonTask") ? ResourceLocation.parse(tag.m_128461_("AddonTask")) : null;
        core = tag.m_128441_("Core") ? GolemCoreType.values()[tag.m_128451_("Core")] : null;
        upgrades = new byte[Math.max(0, tag.m_128451_("UpgradeSlots"))];
        for (int i = 0; i < upgrades.length; i++) upgrades[i] = (byte) tag.m_128451_("Upgrade" + i);
        for (int i = 0; i < toggles.length; i++) toggles[i] = tag.m_128471_("Toggle" + i);
        advanced = tag.m_128471_("Advanced");
        axisAligned = tag.m_128471_("AxisAligned");
        addonData = tag.m_128469_("AddonData").m_6426_();
    }
}
