package net.minecraft.server;

import java.io.*;
import java.nio.file.Path;
import java.util.*;

import net.fabricmc.fabric.api.event.lifecycle.v1.*;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.phys.BlockHitResult;

/** Stand-in of the game's server: one level; its console plays commands from standard input. */
public class MinecraftServer {
    // Blocks and players outlive a restart, as the game keeps them.
    private static final Map<BlockPos, BlockState> BLOCKS = new HashMap<>();
    private static final Map<String, Player> PLAYERS = new HashMap<>();

    private static MinecraftServer server;

    private final Path worldDir;
    private final ServerLevel overworld = new ServerLevel(this, BLOCKS);

    private MinecraftServer(Path worldDir) { this.worldDir = worldDir; }

    /**
     * The resource is ignored and the world folder itself comes back, whereas the game resolves
     * the requested resource inside that folder.
     */
    public Path getWorldPath(LevelResource resource) { return worldDir; }
    public ServerLevel getLevel(ResourceKey<Level> dimension) { return Level.OVERWORLD.equals(dimension) ? overworld : null; }

    public static void run(Path worldDir) throws IOException {
        start(worldDir);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                server.play(line.trim().split(" +"));
            } catch (RuntimeException e) {
                System.out.println(e instanceof UncheckedIOException ? e : "usage: place X Y Z BLOCK_ID | hold PLAYER ITEM_ID|empty | use PLAYER X Y Z [sneak] | mob X Y Z open|close | tick [N] | look X Y Z | restart");
            }
        }
    }

    private static void start(Path worldDir) {
        server = new MinecraftServer(worldDir);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
    }

    private void play(String[] words) {
        switch (words[0]) {
            case "place" -> {
                BlockState lower = ((DoorBlock) BuiltInRegistries.BLOCK.getValue(Identifier.parse(words[4]))).defaultBlockState();
                overworld.setBlock(pos(words, 1), lower);
                overworld.setBlock(pos(words, 1).above(), lower.setValue(DoorBlock.HALF, DoubleBlockHalf.UPPER));
            }
            case "hold" -> {
                Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(words[2]));
                if (item == null && !words[2].equals("empty")) throw new IllegalArgumentException(words[2]);
                PLAYERS.computeIfAbsent(words[1], Player::new).setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
            }
            case "use" -> {
                Player player = PLAYERS.computeIfAbsent(words[1], Player::new);
                BlockPos pos = pos(words, 2);
                player.setShiftKeyDown(words.length > 5 && words[5].equals("sneak"));
                InteractionResult result = UseBlockCallback.EVENT.invoker().interact(player, overworld, InteractionHand.MAIN_HAND, new BlockHitResult(pos));
                BlockState state = overworld.getBlockState(pos);
                // The door's own use runs even for a sneaking player holding an item, a case in
                // which the game skips the block's use.
                if (result == InteractionResult.PASS && state.getBlock() instanceof DoorBlock door) door.useWithoutItem(state, overworld, pos);
            }
            case "mob" -> {
                // Any door gets setOpen here, while the game's mobs only open wooden doors.
                BlockState state = overworld.getBlockState(pos(words, 1));
                ((DoorBlock) state.getBlock()).setOpen(new Entity(), overworld, state, pos(words, 1), words[4].equals("open"));
            }
            case "tick" -> {
                // Only END_SERVER_TICK fires; unlike in the game, nothing in the world advances.
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
            }
            case "look" -> {
                BlockState state = overworld.getBlockState(pos(words, 1));
                System.out.println(BuiltInRegistries.BLOCK.getKey(state.getBlock()) + (state.getBlock() instanceof DoorBlock
                    ? " " + state.getValue(DoorBlock.HALF).name().toLowerCase() + (state.getValue(DoorBlock.OPEN) ? " open" : " closed") : ""));
            }
            case "restart" -> start(worldDir);
            default -> throw new IllegalArgumentException(words[0]);
        }
    }

    private static BlockPos pos(String[] words, int from) {
        return new BlockPos(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
    }
}
