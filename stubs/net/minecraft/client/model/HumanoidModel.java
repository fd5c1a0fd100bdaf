// Stand-in for Minecraft 1.20.1's HumanoidModel: only the members Thaumic Concilium calls.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;
import java.util.function.Function;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

/**
 * Poses a humanoid only for walking, riding, crouching and three arm poses; the game also animates
 * attack swings, swimming, elytra flight and idle arm sway, and has more arm poses such as
 * crossbow and spyglass.
 */
public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    private static final float PI = (float) Math.PI;
    public final ModelPart f_102808_;
    public final ModelPart f_102809_;
    public final ModelPart f_102810_;
    public final ModelPart f_102811_;
    public final ModelPart f_102812_;
    public final ModelPart f_102813_;
    public final ModelPart f_102814_;
    public ArmPose f_102815_ = ArmPose.EMPTY;
    public ArmPose f_102816_ = ArmPose.EMPTY;
    public boolean f_102817_;

    public HumanoidModel(ModelPart root) {
        this(root, RenderType::m_110458_);
    }

    public HumanoidModel(ModelPart root, Function<ResourceLocation, RenderType> renderType) {
        super(renderType);
        f_102808_ = root.m_171324_("head");
        f_102809_ = root.m_171324_("hat");
        f_102810_ = root.m_171324_("body");
        f_102811_ = root.m_171324_("right_arm");
        f_102812_ = root.m_171324_("left_arm");
        f_102813_ = root.m_171324_("right_leg");
        f_102814_ = root.m_171324_("left_leg");
    }

    public static MeshDefinition m_170681_(CubeDeformation grow, float yOffset) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        root.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-4, -8, -4, 8, 8, 8, grow), PartPose.m_171419_(0, yOffset, 0));
        root.m_171599_("hat", CubeListBuilder.m_171558_().m_171514_(32, 0).m_171488_(-4, -8, -4, 8, 8, 8, grow.m_171469_(0.5F)), PartPose.m_171419_(0, yOffset, 0));
        root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(16, 16).m_171488_(-4, 0, -2, 8, 12, 4, grow), PartPose.m_171419_(0, yOffset, 0));
        root.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(40, 16).m_171488_(-3, -2, -2, 4, 12, 4, grow), PartPose.m_171419_(-5, 2 + yOffset, 0));
        root.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(40, 16).m_171480_().m_171488_(-1, -2, -2, 4, 12, 4, grow), PartPose.m_171419_(5, 2 + yOffset, 0));
        root.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171488_(-2, 0, -2, 4, 12, 4, grow), PartPose.m_171419_(-1.9F, 12 + yOffset, 0));
        root.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171480_().m_171488_(-2, 0, -2, 4, 12, 4, grow), PartPose.m_171419_(1.9F, 12 + yOffset, 0));
        return mesh;
    }

    protected List<ModelPart> parts() {
        return List.of(f_102808_, f_102810_, f_102811_, f_102812_, f_102813_, f_102814_, f_102809_);
    }

    @Override
    public void m_7695_(PoseStack pose, VertexConsumer out, int light, int overlay, float red, float green, float blue, float alpha) {
        for (ModelPart part : parts()) part.m_104306_(pose, out, light, overlay, red, green, blue, alpha);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        f_102808_.f_104204_ = netHeadYaw * (PI / 180.0F);
        f_102808_.f_104203_ = headPitch * (PI / 180.0F);
        f_102810_.f_104204_ = 0.0F;
        f_102811_.m_104227_(-5.0F, f_102811_.f_104201_, 0.0F);
        f_102812_.m_104227_(5.0F, f_102812_.f_104201_, 0.0F);
        // The swing uses the full limb swing amount, while the game divides it by a speed factor
        // that differs from 1 only during elytra flight.
        float swing = (float) Math.cos(limbSwing * 0.6662F) * limbSwingAmount;
        f_102811_.m_171327_(-swing, 0.0F, 0.0F);
        f_102812_.m_171327_(swing, 0.0F, 0.0F);
        f_102813_.m_171327_(swing * 1.4F, 0.005F, 0.005F);
        f_102814_.m_171327_(-swing * 1.4F, -0.005F, -0.005F);
        if (f_102609_) {
            f_102811_.f_104203_ -= PI / 5.0F;
            f_102812_.f_104203_ -= PI / 5.0F;
            f_102813_.m_171327_(-1.4137167F, PI / 10.0F, 0.07853982F);
            f_102814_.m_171327_(-1.4137167F, -PI / 10.0F, -0.07853982F);
        }
        // The right arm is always posed before the left, where the game picks the order from the
        // main arm and the hand in use.
        poseArm(f_102816_, f_102811_, f_102812_, -1);
        poseArm(f_102815_, f_102812_, f_102811_, 1);
        boolean crouch = f_102817_;
        f_102810_.f_104203_ = crouch ? 0.5F : 0.0F;
        f_102811_.f_104203_ += crouch ? 0.4F : 0.0F;
        f_102812_.f_104203_ += crouch ? 0.4F : 0.0F;
        f_102813_.f_104202_ = f_102814_.f_104202_ = crouch ? 4.0F : 0.1F;
        f_102813_.f_104201_ = f_102814_.f_104201_ = crouch ? 12.2F : 12.0F;
        f_102808_.f_104201_ = crouch ? 4.2F : 0.0F;
        f_102810_.f_104201_ = crouch ? 3.2F : 0.0F;
        f_102811_.f_104201_ = f_102812_.f_104201_ = crouch ? 5.2F : 2.0F;
        f_102809_.m_104315_(f_102808_);
    }

    private void poseArm(ArmPose armPose, ModelPart arm, ModelPart other, int side) {
        switch (armPose) {
            case EMPTY -> arm.f_104204_ = 0.0F;
            case ITEM -> arm.m_171327_(arm.f_104203_ * 0.5F - PI / 10.0F, 0.0F, arm.f_104205_);
            case BOW_AND_ARROW -> {
                arm.f_104204_ = 0.1F * side + f_102808_.f_104204_ + (side > 0 ? 0.4F : 0.0F);
                other.f_104204_ = -0.1F * side + f_102808_.f_104204_ + (side < 0 ? 0.4F : 0.0F);
                arm.f_104203_ = other.f_104203_ = -PI / 2.0F + f_102808_.f_104203_;
            }
        }
    }

    public void m_6002_(HumanoidArm arm, PoseStack pose) {
        (arm == HumanoidArm.LEFT ? f_102812_ : f_102811_).m_104299_(pose);
    }

    public void m_8009_(boolean visible) {
        for (ModelPart part : parts()) part.f_104207_ = visible;
    }

    public void m_102872_(HumanoidModel<T> other) {
        super.m_102624_(other);
        other.f_102815_ = f_102815_;
        other.f_102816_ = f_102816_;
        other.f_102817_ = f_102817_;
        List<ModelPart> mine = parts(), theirs = other.parts();
        for (int i = 0; i < 7; i++) theirs.get(i).m_104315_(mine.get(i));
    }

    public enum ArmPose {
        EMPTY, ITEM, BOW_AND_ARROW
    }
}
