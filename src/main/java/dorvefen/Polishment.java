/*
 * Registers, under one id with the value 100, an infusion commit participant that turns a finished
 * infusion into a polishment when its result matches a PolishmentRecipe. On a server level it
 * finds that recipe and the player by name, asks the vis conductor item to prepare an operation,
 * and returns a wrapper around it; off the server or with no matching recipe it returns empty and
 * takes no part.
 */
package dorvefen;

import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import thaumcraft.api.crafting.InfusionCommit;
import thaumcraft.api.crafting.InfusionLifecycle;

public final class Polishment {
    private Polishment() {
    }

    public static void setup() {
        InfusionLifecycle.registerCommitParticipant("thaumicconcilium:polishment", 100, context -> {
            if (!(context.matrix().m_58904_() instanceof ServerLevel level)) {
                return Optional.empty();
            }
            Optional<PolishmentRecipe> recipe = PolishmentRecipe.find(level, context.result());
            if (recipe.isEmpty()) {
                return Optional.empty();
            }
            ServerPlayer player = level.m_7654_().m_6846_().m_11255_(context.playerName());
            // A player lookup that yields null leaves operation null, so the wrapper's validate
            // and commit then return false.
            InfusionCommit.Operation operation = player == null ? null :
                    ConciliumItems.VIS_CONDUCTOR.get().preparePolishment(
                            player,
                            context.matrix().m_58899_(),
                            recipe.get()
                    );
            return Optional.of(new InfusionCommit.Operation() {
                @Override
                public boolean validate() {
                    return operation != null && operation.validate();
                }

                @Override
                public boolean commit() {
                    return operation != null && operation.commit();
                }

                @Override
                public void abort() {
                    // The finally block cancels the player's pending polishment and sends the
                    // failure message even when the inner abort throws.
                    try {
                        if (operation != null) {
                            operation.abort();
                        }
                    } finally {
                        if (player != null) {
                            ConciliumItems.VIS_CONDUCTOR.get().cancelPolishment(player);
                            player.m_5661_(
                                    Component.m_237115_("message.thaumicconcilium.polishment_failed"),
                                    true
                            );
                        }
                    }
                }

                @Override
                public void completed() {
                    operation.completed();
                }
            });
        });
    }
}
