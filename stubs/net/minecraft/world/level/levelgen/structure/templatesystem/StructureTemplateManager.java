// Stand-in for Minecraft 1.20.1's StructureTemplateManager: only the members Thaumic Concilium calls.
package net.minecraft.world.level.levelgen.structure.templatesystem;

public class StructureTemplateManager {
}
