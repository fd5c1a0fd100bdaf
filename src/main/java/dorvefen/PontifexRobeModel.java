/*
 * Supplies the armor model for a robe set, using one humanoid model for every equipment slot.
 * Extensions builds a single PontifexRobeModel on first use and runs prepare on it before each
 * return. Because the instance is shared, prepare has to run before every render: it copies pose
 * data from the source model, sets per-slot part flags and sets cloth flap angles from the
 * wearer's stride. m_7695_ then draws head and body unscaled, the f_102811_/f_102812_ pair at 1.2
 * and the f_102813_/f_102814_ pair at 1.05.
 */
package dorvefen;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.ForgeHooksClient;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public final class PontifexRobeModel extends HumanoidModel<LivingEntity> {
	public PontifexRobeModel() {
		// prepare looks up children of the baked tree by name ("cloth", "armor", "Frontcloth" plus
		// side and index, the boots), so renaming a part in PontifexRobeGeometry needs the same
		// change here.
		super(PontifexRobeGeometry.bake());
	}

	void prepare(final LivingEntity entity, final EquipmentSlot slot, final HumanoidModel<?> source) {
		ForgeHooksClient.copyModelProperties(source, this);
		m_8009_(false);
		// Every flag is recomputed from slot on each call, so nothing carries over from the last
		// slot; for example, LEGS leaves f_102808_ and both arm parts false and turns f_102810_,
		// f_102813_ and f_102814_ true.
		this.f_102808_.f_104207_ = slot == EquipmentSlot.HEAD;
		this.f_102810_.f_104207_ = slot == EquipmentSlot.CHEST || slot == EquipmentSlot.LEGS;
		this.f_102811_.f_104207_ = this.f_102812_.f_104207_ = slot == EquipmentSlot.CHEST;
		this.f_102813_.f_104207_ = this.f_102814_.f_104207_ = slot == EquipmentSlot.LEGS || slot == EquipmentSlot.FEET;
		// Inside f_102810_, "cloth" is on only for LEGS and "armor" only for CHEST, so the same
		// body part shows different children for those two slots.
		this.f_102810_.m_171324_("cloth").f_104207_ = slot == EquipmentSlot.LEGS;
		this.f_102810_.m_171324_("armor").f_104207_ = slot == EquipmentSlot.CHEST;
		this.f_102813_.m_171324_("Shape45RL").f_104207_ = this.f_102814_.m_171324_("Shape50LL").f_104207_ = slot == EquipmentSlot.LEGS;
		// The leg parts serve both LEGS and FEET: the Shape45RL/Shape50LL children show only for
		// LEGS, and the boots only for FEET.
		this.f_102813_.m_171324_("rightBoot").f_104207_ = this.f_102814_.m_171324_("leftBoot").f_104207_ = slot == EquipmentSlot.FEET;

		final float partial = Minecraft.m_91087_().m_91296_();
		final float strideAngle = entity.f_267362_.m_267590_(partial);
		// The factor is 0 whenever m_20159_ is true, which stills the flaps; otherwise it is the
		// stride value capped at 1.
		final float airborneFactor = entity.m_20159_() ? 0F : Math.min(1F, entity.f_267362_.m_267711_(partial));
		// The two cosines are half a turn apart, so the min is -|cos| and swing always lies in
		// [-1.4, 0]; with cos 0.5 and factor 1, swing is -0.7.
		final float swing = Math.min(Mth.m_14089_(strideAngle * 0.6662F), Mth.m_14089_(strideAngle * 0.6662F + 3.1415927F)) * 1.4F * airborneFactor;
		final ModelPart cloth = this.f_102810_.m_171324_("cloth");
		for (String side : new String[]{"R", "L"}) {
			// Front flaps add swing and back flaps subtract it, so the two sides move in opposite
			// directions: with swing -0.7, Frontcloth R1 gets -0.8047 and ClothBack R1 gets
			// 0.8047.
			cloth.m_171324_("Frontcloth" + side + "1").f_104203_ = swing - 0.1047198F;
			cloth.m_171324_("Frontcloth" + side + "2").f_104203_ = swing - 0.3316126F;
			cloth.m_171324_("ClothBack" + side + "1").f_104203_ = -swing + 0.1047198F;
			cloth.m_171324_("ClothBack" + side + "2").f_104203_ = cloth.m_171324_("ClothBack" + side + "3").f_104203_ = -swing + 0.2268928F;
		}
	}

	@Override
	public void m_7695_(final PoseStack pose, final VertexConsumer buffer, final int light, final int overlay, final float red, final float green, final float blue, final float alpha) {
		// This call is matched by the final m_85849_, and each scaled limb pair sits inside its
		// own inner pair, so each scale reaches only its two parts.
		pose.m_85836_();
		this.f_102808_.m_104306_(pose, buffer, light, overlay, red, green, blue, alpha);
		this.f_102810_.m_104306_(pose, buffer, light, overlay, red, green, blue, alpha);
		pose.m_85836_();
		// Arms and legs are slightly enlarged so they cover the wearer's limbs.
		pose.m_85841_(1.2F, 1.2F, 1.2F);
		this.f_102811_.m_104306_(pose, buffer, light, overlay, red, green, blue, alpha);
		this.f_102812_.m_104306_(pose, buffer, light, overlay, red, green, blue, alpha);
		pose.m_85849_();
		pose.m_85836_();
		// The second pair gets a smaller factor than the arms' 1.2.
		pose.m_85841_(1.05F, 1.05F, 1.05F);
		this.f_102813_.m_104306_(pose, buffer, light, overlay, red, green, blue, alpha);
		this.f_102814_.m_104306_(pose, buffer, light, overlay, red, green, blue, alpha);
		pose.m_85849_();
		pose.m_85849_();
	}

	public static final class Extensions implements IClientItemExtensions {
		private PontifexRobeModel model;

		@Override
		public Model getGenericArmorModel(final LivingEntity entity, final ItemStack stack, final EquipmentSlot slot, final HumanoidModel<?> source) {
			// The model is created once per Extensions instance and then reused, so each caller
			// gets the same object, freshly set up by prepare.
			if (this.model == null) this.model = new PontifexRobeModel();
			this.model.prepare(entity, slot, source);
			return this.model;
		}
	}
}
