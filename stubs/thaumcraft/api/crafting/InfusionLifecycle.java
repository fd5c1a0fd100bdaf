// Stand-in for Thaumcraft's API (tc4revival) InfusionLifecycle: only the members Thaumic Concilium calls.
package thaumcraft.api.crafting;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

/** Participants asked, in priority order, for their part of an infusion's commit. */
public final class InfusionLifecycle {
    public record Context(BlockEntity matrix, ItemStack result, String playerName) {
    }

    private record Participant(String id, int priority, Function<Context, Optional<InfusionCommit.Operation>> factory) {
    }

    private static final List<Participant> PARTICIPANTS = new ArrayList<>();

    private InfusionLifecycle() {
    }

    public static void registerCommitParticipant(String id, int priority,
            Function<Context, Optional<InfusionCommit.Operation>> factory) {
        PARTICIPANTS.removeIf(participant -> participant.id().equals(id));
        PARTICIPANTS.add(new Participant(id, priority, factory));
        PARTICIPANTS.sort(Comparator.comparingInt(Participant::priority));
    }

    /** Commits the infusion with every participant's operation; false if any refused. */
    public static boolean commit(Context context) {
        List<InfusionCommit.Operation> operations = new ArrayList<>();
        for (Participant participant : PARTICIPANTS) participant.factory().apply(context).ifPresent(operations::add);
        return InfusionCommit.execute(operations, null);
    }
}
