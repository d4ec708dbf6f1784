package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

/** Stand-in of Fabric API's UseBlockCallback: the first result that isn't PASS wins. */
public interface UseBlockCallback {
    Event<UseBlockCallback> EVENT = new Event<>(listeners -> (player, world, hand, hitResult) -> listeners.stream()
        .map(listener -> listener.interact(player, world, hand, hitResult)).filter(result -> result != InteractionResult.PASS)
        .findFirst().orElse(InteractionResult.PASS));

    InteractionResult interact(Player player, Level world, InteractionHand hand, BlockHitResult hitResult);
}
