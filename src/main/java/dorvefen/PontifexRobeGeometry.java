/*
 * Builds the robe's geometry as a tree of named parts from fixed literals, returned either as a
 * layer definition or as a freshly baked model part. Seven top-level parts hang off the mesh root:
 * head, hat, body, right_arm, left_arm, right_leg and left_leg. Each is given an empty cube list,
 * so all visible cubes sit in their children. The body splits into cloth and armor groups, and
 * each leg into a boot group plus one direct shape. Nothing is cached or shared between calls;
 * every call rebuilds the whole tree from scratch.
 */
package dorvefen;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * Builds the Pontifex robe {@link LayerDefinition}. Rotation components are in radians.
 */
public final class PontifexRobeGeometry {
    /**
     * Calls createBodyLayer and returns the ModelPart produced from that fresh layer, so each call
     * repeats the full construction and returns a separate part tree.
     */
    public static ModelPart bake() {
        return createBodyLayer().m_171564_();
    }

    /**
     * Each part is added with a name, a cube list and a pose; a pose takes either three floats, or
     * three floats followed by three rotations. The child parts are added directly under the part
     * variables they belong to, so a child's pose values are relative to its parent's pose.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition root = new MeshDefinition();
        PartDefinition definition = root.m_171576_();

        // The head has a zero pose and no cubes of its own, so its children's pose values act
        // directly as head-space coordinates.
        PartDefinition head = definition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0f, 0.0f, 0.0f));
        // The first six head shapes form a narrowing stack going up: widths 10, 9, 7, 5, 3, 1 at
        // heights -9, -11, -13.93, -17, -18, -19. Each step is centred near x = -0.2, for example
        // -5.2 + 10/2 = -0.2 and -0.7 + 1/2 = -0.2.
        head.m_171599_("Shape1H", CubeListBuilder.m_171558_().m_171514_(18, 1).m_171488_(0.0f, 0.0f, 0.0f, 10.0f, 9.0f, 8.0f, new CubeDeformation(0.0f)), PartPose.m_171419_(-5.2f, -9.0f, -4.1f));
        head.m_171599_("Shape2H", CubeListBuilder.m_171558_().m_171514_(90, 46).m_171488_(0.0f, 0.0f, 0.0f, 9.0f, 9.0f, 10.0f, new CubeDeformation(0.0f)), PartPose.m_171419_(-4.7f, -11.0f, -3.0f));
        // A rotation of -0.1745 radians is about -10 degrees; the shapes above it tilt further
        // back, by -0.2618 (about 15 degrees) and then -0.3927 (about 22.5 degrees).
        head.m_171599_("Shape3H", CubeListBuilder.m_171558_().m_171514_(95, 50).m_171488_(0.0f, 0.0f, 0.0f, 7.0f, 5.0f, 9.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(-3.7f, -13.9333f, -2.0f, -0.1745f, 0.0f, 0.0f));
        head.m_171599_("Shape4H", CubeListBuilder.m_171558_().m_171514_(38, 0).m_171488_(0.0f, 0.0f, 0.0f, 5.0f, 4.0f, 7.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(-2.7f, -17.0f, 0.0f, -0.2618f, 0.0f, 0.0f));
        head.m_171599_("Shape5H", CubeListBuilder.m_171558_().m_171514_(0, 49).m_171488_(0.0f, 0.0f, 0.0f, 3.0f, 3.0f, 5.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(-1.7f, -18.0f, 2.0f, -0.2618f, 0.0f, 0.0f));
        head.m_171599_("Shape6H", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(0.0f, 0.0f, 0.0f, 1.0f, 3.0f, 3.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(-0.7f, -19.0f, 5.0f, -0.3927f, 0.0f, 0.0f));
        // Shape7H and Shape12H are a near-mirrored pair of 2 by 1 by 4 pieces, with opposite
        // rotations of about 6.5 degrees (0.1134 radians) at x = 3.9 and x = -6.4.
        head.m_171599_("Shape7H", CubeListBuilder.m_171558_().m_171514_(0, 54).m_171488_(0.0f, 0.0f, 0.0f, 2.0f, 1.0f, 4.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(3.9f, 0.0f, -4.8f, 0.0f, 0.0f, -0.1134f));
        head.m_171599_("Shape8H", CubeListBuilder.m_171558_().m_171514_(38, 11).m_171488_(0.0f, 0.0f, 0.0f, 9.0f, 1.0f, 9.0f, new CubeDeformation(0.0f)), PartPose.m_171419_(-4.8f, 0.0f, -4.8f));
        head.m_171599_("Shape9H", CubeListBuilder.m_171558_().m_171514_(0, 47).m_171488_(0.0f, 0.0f, 0.0f, 10.0f, 1.0f, 1.0f, new CubeDeformation(0.0f)), PartPose.m_171419_(-5.3f, -8.0f, -4.8f));
        // A rotation of -1.4573 radians is about -83.5 degrees, which turns this 8 by 1 by 8 slab
        // nearly upright along one side of the head.
        head.m_171599_("Shape10H", CubeListBuilder.m_171558_().m_171514_(36, 0).m_171488_(0.0f, 0.0f, 0.0f, 8.0f, 1.0f, 8.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(-6.4f, 0.0f, -4.8f, 0.0f, 0.0f, -1.4573f));
        head.m_171599_("Shape11H", CubeListBuilder.m_171558_().m_171514_(0, 45).m_171488_(0.0f, 0.0f, 0.0f, 1.0f, 8.0f, 8.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(-5.2f, -8.0f, -4.0f, 0.0f, 0.0f, 0.1396f));
        head.m_171599_("Shape12H", CubeListBuilder.m_171558_().m_171514_(0, 47).m_171488_(0.0f, 0.0f, 0.0f, 2.0f, 1.0f, 4.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(-6.4f, -0.2f, -4.8f, 0.0175f, 0.0f, 0.1134f));
        head.m_171599_("Shape13H", CubeListBuilder.m_171558_().m_171514_(0, 59).m_171488_(0.0f, 0.0f, 0.0f, 10.0f, 2.0f, 3.0f, new CubeDeformation(0.0f)), PartPose.m_171419_(-5.0f, -1.0f, 2.0f));
        head.m_171599_("Shape14H", CubeListBuilder.m_171558_().m_171514_(32, 0).m_171488_(0.0f, 0.0f, 0.0f, 1.0f, 8.0f, 8.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(4.0f, -8.0f, -4.8f, 0.0f, 0.0f, -0.1047f));
        // A rotation of -1.309 radians is about -75 degrees, so this 10 by 4 by 8 piece leans
        // steeply back from its pose at z = 6.
        head.m_171599_("Shape16H", CubeListBuilder.m_171558_().m_171514_(90, 52).m_171488_(0.0f, 0.0f, 0.0f, 10.0f, 4.0f, 8.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(-5.2f, -8.0f, 6.0f, -1.309f, 0.0f, 0.0f));

        // The hat is added with an empty cube list and a zero pose, so the layer includes the part
        // but it adds no geometry.
        definition.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0f, 0.0f, 0.0f));
        PartDefinition body = definition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0f, 0.0f, 0.0f));
        // Cloth and armor are empty, zero-pose groups under the body, so their shapes use body
        // coordinates directly but can be reached as separate children.
        PartDefinition cloth = body.m_171599_("cloth", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0f, 0.0f, 0.0f));
        // Rotations of 1.5708 and -1.5708 radians are quarter turns in opposite directions;
        // Shape19B and Shape21B sit at x = -5.5 and 5.5 with mirrored z, which turns these two
        // side panels to face outward.
        cloth.m_171599_("Shape19B", CubeListBuilder.m_171558_().m_171514_(0, 56).m_171488_(0.0f, 0.0f, 0.0f, 8.0f, 3.0f, 1.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(-5.5f, 18.0f, 4.0f, -0.576f, 1.5708f, 0.0f));
        cloth.m_171599_("Shape20B", CubeListBuilder.m_171558_().m_171514_(0, 49).m_171488_(0.0f, 0.0f, 0.0f, 8.0f, 7.0f, 1.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(-4.2f, 11.6f, 4.0f, -0.2182f, 1.5708f, 0.0f));
        cloth.m_171599_("Shape21B", CubeListBuilder.m_171558_().m_171514_(0, 56).m_171488_(0.0f, 0.0f, 0.0f, 8.0f, 3.0f, 1.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(5.5f, 18.0f, -4.0f, -0.5236f, -1.5708f, 0.0f));
        cloth.m_171599_("Shape22B", CubeListBuilder.m_171558_().m_171514_(0, 49).m_171488_(0.0f, 0.0f, 0.0f, 8.0f, 7.0f, 1.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(4.2f, 11.6f, -4.0f, -0.2182f, -1.5708f, 0.0f));
        // Shape28B and Shape29B tilt by 0.2182 and 0.1309 radians (about 12.5 and 7.5 degrees) and
        // sit at z 5 and 3.5, stacking two layers at the back.
        cloth.m_171599_("Shape28B", CubeListBuilder.m_171558_().m_171514_(25, 28).m_171488_(0.0f, 0.0f, 0.0f, 6.0f, 3.0f, 1.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(-1.4667f, 10.0f, 5.0f, 0.2182f, 0.0f, 0.0f));
        cloth.m_171599_("Shape29B", CubeListBuilder.m_171558_().m_171514_(33, 26).m_171488_(0.0f, 0.0f, 0.0f, 6.0f, 6.0f, 2.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(-1.5f, 9.5f, 3.5f, 0.1309f, 0.0f, 0.0f));
        cloth.m_171599_("Shape30B", CubeListBuilder.m_171558_().m_171514_(10, 41).m_171488_(0.0f, 0.0f, 0.0f, 4.0f, 2.0f, 1.0f, new CubeDeformation(0.0f)), PartPose.m_171419_(-2.0f, 10.0f, -4.5f));
        cloth.m_171599_("Shape31B", CubeListBuilder.m_171558_().m_171514_(88, 20).m_171488_(0.0f, 0.0f, 0.0f, 10.0f, 2.0f, 8.0f, new CubeDeformation(0.0f)), PartPose.m_171419_(-5.0f, 10.0f, -4.0f));
        // Each front cloth half uses two shapes with the same pose; the second shape's cube starts
        // 7.5 down and 1.7 forward and tilts more, -0.3316 against -0.1047 radians (about 19
        // against 6 degrees), so it flares out below the first.
        cloth.m_171599_("FrontclothR1", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(0.0f, 0.0f, 0.0f, 3.0f, 8.0f, 1.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(-3.0f, 11.0f, -2.9f, -0.1047f, 0.0f, 0.0f));
        cloth.m_171599_("FrontclothR2", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(0.0f, 7.5f, 1.7f, 3.0f, 3.0f, 1.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(-3.0f, 11.0f, -2.9f, -0.3316f, 0.0f, 0.0f));
        // The left half copies the right half and only moves the pose x from -3 to 0; with 3-wide
        // cubes, the halves cover -3 to 0 and 0 to 3 and meet at x = 0.
        cloth.m_171599_("FrontclothL1", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(0.0f, 0.0f, 0.0f, 3.0f, 8.0f, 1.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0.0f, 11.0f, -2.9f, -0.1047f, 0.0f, 0.0f));
        cloth.m_171599_("FrontclothL2", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(0.0f, 7.5f, 1.7f, 3.0f, 3.0f, 1.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0.0f, 11.0f, -2.9f, -0.3316f, 0.0f, 0.0f));
        // The back cloth repeats the front pattern, with a 0.1047 upper tilt and a 0.2269 (about
        // 13 degree) lower tilt. Each lower row is split into a 1-wide and a 3-wide shape whose
        // cube x starts at 0 and 1 on the right, and at 3 and 0 on the left, so together they span
        // all 4 units.
        cloth.m_171599_("ClothBackR1", CubeListBuilder.m_171558_().m_171514_(0, 46).m_171488_(0.0f, 0.0f, 0.0f, 4.0f, 8.0f, 1.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(-4.0f, 11.5f, 2.9f, 0.1047f, 0.0f, 0.0f));
        cloth.m_171599_("ClothBackR2", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(0.0f, 7.8f, -0.9f, 1.0f, 2.0f, 1.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(-4.0f, 11.5f, 2.9f, 0.2269f, 0.0f, 0.0f));
        cloth.m_171599_("ClothBackR3", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(1.0f, 7.8f, -0.9f, 3.0f, 3.0f, 1.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(-4.0f, 11.5f, 2.9f, 0.2269f, 0.0f, 0.0f));
        cloth.m_171599_("ClothBackL1", CubeListBuilder.m_171558_().m_171514_(0, 46).m_171488_(0.0f, 0.0f, 0.0f, 4.0f, 8.0f, 1.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0.0f, 11.5f, 2.9f, 0.1047f, 0.0f, 0.0f));
        cloth.m_171599_("ClothBackL2", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(3.0f, 7.8f, -0.9f, 1.0f, 2.0f, 1.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0.0f, 11.5f, 2.9f, 0.2269f, 0.0f, 0.0f));
        cloth.m_171599_("ClothBackL3", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(0.0f, 7.8f, -0.9f, 3.0f, 3.0f, 1.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0.0f, 11.5f, 2.9f, 0.2269f, 0.0f, 0.0f));
        // Armor shapes hang off the same body origin as the cloth, and Shape33B, at 10 by 11 by 7,
        // is the main torso box.
        PartDefinition armor = body.m_171599_("armor", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0f, 0.0f, 0.0f));
        armor.m_171599_("Shape25B", CubeListBuilder.m_171558_().m_171514_(51, 23).m_171488_(0.0f, 0.0f, 0.0f, 10.0f, 5.0f, 1.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(-5.0f, 1.0f, -5.0f, 0.1309f, 0.0f, 0.0f));
        // Shape26B and Shape27B sit at x = 4 and -6 with opposite z tilts of 0.1309 radians, so
        // they form a symmetric pair.
        armor.m_171599_("Shape26B", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(0.0f, 0.0f, 0.0f, 2.0f, 7.0f, 1.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(4.0f, 0.0f, -3.8f, 0.0f, 0.0f, 0.1309f));
        armor.m_171599_("Shape27B", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(0.0f, 0.0f, 0.0f, 2.0f, 7.0f, 1.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(-6.0f, 0.0f, -3.8f, 0.0f, 0.0f, -0.1309f));
        armor.m_171599_("Shape32B", CubeListBuilder.m_171558_().m_171514_(52, 27).m_171488_(0.0f, 0.0f, 0.0f, 8.0f, 5.0f, 1.0f, new CubeDeformation(0.0f)), PartPose.m_171419_(-4.0f, 5.0f, -3.9f));
        armor.m_171599_("Shape33B", CubeListBuilder.m_171558_().m_171514_(27, 35).m_171488_(0.0f, 0.0f, 0.0f, 10.0f, 11.0f, 7.0f, new CubeDeformation(0.0f)), PartPose.m_171419_(-5.0f, 0.0f, -3.5f));
        // The arms pivot at x = -5 and 5 with y = 2, and their shapes combine a pose offset with a
        // cube offset: here -8.4 + 6.5 = -1.9 for the 4-wide Shape36RH, which spans -1.9 to 2.1
        // around the pivot.
        PartDefinition rightArm = definition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0f, 2.0f, 0.0f));
        // This shape has zero size on its first axis, so it is a flat plane; at x = -8.4 + 6.5 =
        // -1.9 it lies on the outer face of Shape36RH.
        rightArm.m_171599_("Shape35RH", CubeListBuilder.m_171558_().m_171514_(0, 55).m_171488_(6.5f, -3.0f, 0.0f, 0.0f, 2.0f, 5.0f, new CubeDeformation(0.0f)), PartPose.m_171419_(-8.4f, 11.0f, -2.5f));
        rightArm.m_171599_("Shape36RH", CubeListBuilder.m_171558_().m_171514_(0, 48).m_171488_(6.5f, -3.0f, 0.0f, 4.0f, 11.0f, 5.0f, new CubeDeformation(0.0f)), PartPose.m_171419_(-8.4f, 0.0f, -2.5f));
        // Shapes 37RH to 40RH share the cube offset (2.5, -6, 0) and a rotation of 0.6545 radians
        // (about 37.5 degrees), and differ only in the pose, which layers them as overlapping
        // plates.
        rightArm.m_171599_("Shape37RH", CubeListBuilder.m_171558_().m_171514_(33, 42).m_171488_(2.5f, -6.0f, 0.0f, 1.0f, 1.0f, 5.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(-8.3f, -1.9f, -2.5f, 0.0f, 0.0f, 0.6545f));
        rightArm.m_171599_("Shape38RH", CubeListBuilder.m_171558_().m_171514_(33, 34).m_171488_(2.5f, -6.0f, 0.0f, 1.0f, 5.0f, 5.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(-7.5f, -1.3f, -2.5f, 0.0f, 0.0f, 0.6545f));
        rightArm.m_171599_("Shape39RH", CubeListBuilder.m_171558_().m_171514_(34, 45).m_171488_(2.5f, -6.0f, 0.0f, 1.0f, 5.0f, 5.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(-7.5f, 0.3f, -2.5f, 0.0f, 0.0f, 0.6545f));
        rightArm.m_171599_("Shape40RH", CubeListBuilder.m_171558_().m_171514_(34, 45).m_171488_(2.5f, -6.0f, 0.0f, 1.0f, 5.0f, 5.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(-7.6f, 2.1f, -2.5f, 0.0f, 0.0f, 0.6545f));
        // The left arm mirrors the right arm: it uses negated cube x offsets (-6.5, -2.5) and
        // negated rotations. For example, 4.4 - 6.5 = -2.1 gives a span of -2.1 to 1.9, which is
        // -1.9 to 2.1 reflected.
        PartDefinition leftArm = definition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0f, 2.0f, 0.0f));
        leftArm.m_171599_("Shape52LH", CubeListBuilder.m_171558_().m_171514_(0, 55).m_171488_(-6.5f, -3.0f, 0.0f, 0.0f, 2.0f, 5.0f, new CubeDeformation(0.0f)), PartPose.m_171419_(8.4f, 11.0f, -2.5f));
        leftArm.m_171599_("Shape53LH", CubeListBuilder.m_171558_().m_171514_(0, 48).m_171488_(-6.5f, -3.0f, 0.0f, 4.0f, 11.0f, 5.0f, new CubeDeformation(0.0f)), PartPose.m_171419_(4.4f, 0.0f, -2.5f));
        leftArm.m_171599_("Shape54LH", CubeListBuilder.m_171558_().m_171514_(33, 42).m_171488_(-2.5f, -6.0f, 0.0f, 1.0f, 1.0f, 5.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(7.4f, -1.3f, -2.5f, 0.0f, 0.0f, -0.6545f));
        leftArm.m_171599_("Shape55LH", CubeListBuilder.m_171558_().m_171514_(34, 45).m_171488_(-2.5f, -6.0f, 0.0f, 1.0f, 5.0f, 5.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(6.6f, 0.8f, -2.5f, 0.0f, 0.0f, -0.6545f));
        leftArm.m_171599_("Shape56LH", CubeListBuilder.m_171558_().m_171514_(33, 34).m_171488_(-2.5f, -6.0f, 0.0f, 1.0f, 5.0f, 5.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(6.6f, -0.7f, -2.5f, 0.0f, 0.0f, -0.6545f));
        leftArm.m_171599_("Shape57LH", CubeListBuilder.m_171558_().m_171514_(34, 45).m_171488_(-2.5f, -6.0f, 0.0f, 1.0f, 5.0f, 5.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(6.7f, 2.5f, -2.5f, 0.0f, 0.0f, -0.6545f));
        // The legs pivot at x = -1.9 and 1.9 with y = 12. The boot groups are zero-pose children,
        // so the boot shapes use leg coordinates.
        PartDefinition rightLeg = definition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9f, 12.0f, 0.0f));
        PartDefinition rightBoot = rightLeg.m_171599_("rightBoot", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0f, 0.0f, 0.0f));
        // The cube offset of -13 in y cancels most of the pose y: 22.1 - 13 = 9.1 for the sole and
        // 18.1 - 13 = 5.1 for the upper boot.
        rightBoot.m_171599_("Shape41RL", CubeListBuilder.m_171558_().m_171514_(63, 24).m_171488_(2.0f, -13.0f, 0.0f, 5.0f, 2.0f, 7.0f, new CubeDeformation(0.0f)), PartPose.m_171419_(-4.5f, 22.1f, -4.5f));
        rightBoot.m_171599_("Shape42RL", CubeListBuilder.m_171558_().m_171514_(29, 53).m_171488_(2.0f, -13.0f, -1.0f, 5.0f, 4.0f, 5.0f, new CubeDeformation(0.0f)), PartPose.m_171419_(-4.5f, 18.1f, -1.5f));
        rightBoot.m_171599_("Shape43RL", CubeListBuilder.m_171558_().m_171514_(33, 57).m_171488_(2.0f, -13.0f, 0.0f, 3.0f, 1.0f, 1.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(-3.5f, 18.5f, -2.8f, -0.3927f, 0.0f, 0.0f));
        // Shape45RL is attached to the leg rather than the boot group. Its x of -4 + 2 = -2 and
        // width 4 centre it on the leg pivot, like Shape50LL's 0 - 2 = -2.
        rightLeg.m_171599_("Shape45RL", CubeListBuilder.m_171558_().m_171514_(0, 27).m_171488_(2.0f, -13.0f, -0.5f, 4.0f, 6.0f, 5.0f, new CubeDeformation(0.0f)), PartPose.m_171419_(-4.0f, 12.0f, -2.0f));
        PartDefinition leftLeg = definition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9f, 12.0f, 0.0f));
        PartDefinition leftBoot = leftLeg.m_171599_("leftBoot", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0f, 0.0f, 0.0f));
        leftBoot.m_171599_("Shape46LL", CubeListBuilder.m_171558_().m_171514_(63, 24).m_171488_(-2.0f, -13.0f, 0.0f, 5.0f, 2.0f, 7.0f, new CubeDeformation(0.0f)), PartPose.m_171419_(-0.5f, 22.1f, -4.5f));
        // The left boot places its cube at z 0 with pose z -2.5, while the right boot uses -1 and
        // -1.5; both sum to -2.5, so the two boots start at the same depth.
        leftBoot.m_171599_("Shape47LL", CubeListBuilder.m_171558_().m_171514_(29, 53).m_171488_(-2.0f, -13.0f, 0.0f, 5.0f, 4.0f, 5.0f, new CubeDeformation(0.0f)), PartPose.m_171419_(-0.5f, 18.1f, -2.5f));
        leftBoot.m_171599_("Shape48LL", CubeListBuilder.m_171558_().m_171514_(33, 57).m_171488_(-2.0f, -13.0f, 0.0f, 3.0f, 1.0f, 1.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0.5f, 18.5f, -2.8f, -0.3927f, 0.0f, 0.0f));
        leftLeg.m_171599_("Shape50LL", CubeListBuilder.m_171558_().m_171514_(0, 27).m_171488_(-2.0f, -13.0f, -0.5f, 4.0f, 6.0f, 5.0f, new CubeDeformation(0.0f)), PartPose.m_171419_(0.0f, 12.0f, -2.0f));

        // The layer is built from root, so it includes every part attached under definition above;
        // 128 and 64 are passed along with it.
        return LayerDefinition.m_171565_(root, 128, 64);
    }
}
