// Stand-in for Thaumcraft's API (tc4revival) GolemApi: only the members Thaumic Concilium calls.
package thaumcraft.api.golems;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.goal.GoalSelector;

import tc4revival.content.GolemEntity;

/** Addon golem tasks: a task id installs its goals when a golem is configured with it. */
public final class GolemApi {
    public interface TaskGoals {
        void install(GolemEntity golem, GoalSelector work, GoalSelector targets);
    }

    private static final Map<ResourceLocation, TaskGoals> TASKS = new LinkedHashMap<>();

    private GolemApi() {
    }

    public static void registerTask(ResourceLocation task, TaskGoals goals) {
        TASKS.put(task, goals);
    }

    public static TaskGoals task(ResourceLocation task) {
        return task == null ? null : TASKS.get(task);
    }

    /** Stores an addon's data on the golem's configuration. */
    public static void data(GolemEntity golem, ResourceLocation id, CompoundTag data) {
        golem.configuration().addonData(id, data);
    }

    /** Sets material, task and look, and installs the task's goals. */
    public static void configure(GolemEntity golem, ResourceLocation material, ResourceLocation task, ResourceLocation appearance) {
        golem.configuration().configure(material, task, appearance);
        golem.installTaskGoals();
    }
}
