/*
 * Registers a key item and five extra door blocks built from iron door properties, declares three
 * settings that default to on, and hooks a server-side block-use handler plus an end-of-tick
 * callback. A right-click on any door is routed in a fixed order: key handling first, then the
 * lock check, then fist opening for metal or crystal doors, and otherwise vanilla handling. Locks
 * are read and written through PckrStrongarmData, keyed by the door's lower half. Fist opening
 * only queues a delayed toggle, which PckrStrongarmState carries out on a later tick.
 */
package net.alrorix.strongarm;

import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.alrorix.engine.PckrCompatibility;
import net.alrorix.engine.PckrEngine;
import net.alrorix.engine.PckrManagedMod;
import net.alrorix.engine.PckrModSide;
import net.alrorix.engine.PckrValues;

public final class PckrStrongarmIronDoorsMod implements ModInitializer {
    public static final String MOD_ID = "pckr_strongarm_iron_doors";
    public static final Identifier KEY_ID = Identifier.fromNamespaceAndPath(MOD_ID, "key");
    public static final ResourceKey<Item> KEY_ITEM_KEY = ResourceKey.create(Registries.ITEM, KEY_ID);
    /**
     * Stack size one keeps each key in its own stack, so a lock id bound to the held stack belongs
     * to a single key.
     */
    public static final Item KEY_ITEM = new PckrKeyItem(new Item.Properties().setId(KEY_ITEM_KEY).stacksTo(1));

    // Gold Door
    public static final Identifier GOLD_DOOR_ID = Identifier.fromNamespaceAndPath(MOD_ID, "gold_door");
    public static final ResourceKey<Block> GOLD_DOOR_BLOCK_KEY = ResourceKey.create(Registries.BLOCK, GOLD_DOOR_ID);
    public static final ResourceKey<Item> GOLD_DOOR_ITEM_KEY = ResourceKey.create(Registries.ITEM, GOLD_DOOR_ID);
    /**
     * BlockSetType.IRON and a full copy of the iron door's properties make each custom door behave
     * like an iron door, which vanilla does not open by hand. The key passed to setId must name
     * the same id that registerDoor registers.
     */
    public static final Block GOLD_DOOR = new DoorBlock(BlockSetType.IRON, BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_DOOR).setId(GOLD_DOOR_BLOCK_KEY));

    // Emerald Door
    public static final Identifier EMERALD_DOOR_ID = Identifier.fromNamespaceAndPath(MOD_ID, "emerald_door");
    public static final ResourceKey<Block> EMERALD_DOOR_BLOCK_KEY = ResourceKey.create(Registries.BLOCK, EMERALD_DOOR_ID);
    public static final ResourceKey<Item> EMERALD_DOOR_ITEM_KEY = ResourceKey.create(Registries.ITEM, EMERALD_DOOR_ID);
    public static final Block EMERALD_DOOR = new DoorBlock(BlockSetType.IRON, BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_DOOR).setId(EMERALD_DOOR_BLOCK_KEY));

    // Diamond Door
    public static final Identifier DIAMOND_DOOR_ID = Identifier.fromNamespaceAndPath(MOD_ID, "diamond_door");
    public static final ResourceKey<Block> DIAMOND_DOOR_BLOCK_KEY = ResourceKey.create(Registries.BLOCK, DIAMOND_DOOR_ID);
    public static final ResourceKey<Item> DIAMOND_DOOR_ITEM_KEY = ResourceKey.create(Registries.ITEM, DIAMOND_DOOR_ID);
    public static final Block DIAMOND_DOOR = new DoorBlock(BlockSetType.IRON, BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_DOOR).setId(DIAMOND_DOOR_BLOCK_KEY));

    // Netherite Door
    public static final Identifier NETHERITE_DOOR_ID = Identifier.fromNamespaceAndPath(MOD_ID, "netherite_door");
    public static final ResourceKey<Block> NETHERITE_DOOR_BLOCK_KEY = ResourceKey.create(Registries.BLOCK, NETHERITE_DOOR_ID);
    public static final ResourceKey<Item> NETHERITE_DOOR_ITEM_KEY = ResourceKey.create(Registries.ITEM, NETHERITE_DOOR_ID);
    public static final Block NETHERITE_DOOR = new DoorBlock(BlockSetType.IRON, BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_DOOR).setId(NETHERITE_DOOR_BLOCK_KEY));

    // Amethyst Door
    public static final Identifier AMETHYST_DOOR_ID = Identifier.fromNamespaceAndPath(MOD_ID, "amethyst_door");
    public static final ResourceKey<Block> AMETHYST_DOOR_BLOCK_KEY = ResourceKey.create(Registries.BLOCK, AMETHYST_DOOR_ID);
    public static final ResourceKey<Item> AMETHYST_DOOR_ITEM_KEY = ResourceKey.create(Registries.ITEM, AMETHYST_DOOR_ID);
    public static final Block AMETHYST_DOOR = new DoorBlock(BlockSetType.IRON, BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_DOOR).setId(AMETHYST_DOOR_BLOCK_KEY));

    @Override
    public void onInitialize() {
        // The setting keys declared here are read later by getBoolValue with the same keys and the
        // same default of true.
        PckrEngine.registerManagedMod(
            PckrManagedMod.builder(MOD_ID, "Strongarm Iron Doors", PckrModSide.BOTH)
                .compatibility(PckrCompatibility.COMPATIBLE)
                .value(PckrValues.bool(
                    "enable_fist_opening",
                    "Enable Fist Opening",
                    "Mechanics",
                    "Allows opening iron and other metal/crystal doors with fists (empty hand). Opens doors slowly with a delay.",
                    true
                ))
                .value(PckrValues.bool(
                    "enable_custom_doors",
                    "Enable Custom Doors",
                    "Items",
                    "Enables crafting and using Gold, Emerald, Diamond, Netherite, and Amethyst doors.",
                    true
                ))
                .value(PckrValues.bool(
                    "enable_lock_and_key",
                    "Enable Lock & Key",
                    "Security",
                    "Enables crafting keys and locking doors.",
                    true
                ))
                .onReload(server -> "Active")
                .build()
        );

        // All blocks and items are registered here, before the handlers are hooked, and each door
        // gets a matching block item under its own id.
        Registry.register(BuiltInRegistries.ITEM, KEY_ID, KEY_ITEM);
        registerDoor(GOLD_DOOR_ID, GOLD_DOOR, GOLD_DOOR_ITEM_KEY);
        registerDoor(EMERALD_DOOR_ID, EMERALD_DOOR, EMERALD_DOOR_ITEM_KEY);
        registerDoor(DIAMOND_DOOR_ID, DIAMOND_DOOR, DIAMOND_DOOR_ITEM_KEY);
        registerDoor(NETHERITE_DOOR_ID, NETHERITE_DOOR, NETHERITE_DOOR_ITEM_KEY);
        registerDoor(AMETHYST_DOOR_ID, AMETHYST_DOOR, AMETHYST_DOOR_ITEM_KEY);

        // Register door interaction handler
        UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
            // Returning PASS on the client leaves every lock decision to the server, so this
            // handler only uses server-level instances of PckrStrongarmData.
            if (world.isClientSide()) return InteractionResult.PASS;

            BlockPos pos = hitResult.getBlockPos();
            BlockState state = world.getBlockState(pos);
            Block block = state.getBlock();

            // Any block other than a door, and every door while the mod is disabled, falls through
            // to normal handling.
            if (!(block instanceof DoorBlock)) return InteractionResult.PASS;
            if (!PckrEngine.isModEnabled(MOD_ID)) return InteractionResult.PASS;

            // Normalize to lower half position
            BlockPos lowerPos = state.getValue(DoorBlock.HALF) == DoubleBlockHalf.UPPER ? pos.below() : pos;

            ItemStack stack = player.getItemInHand(hand);

            // Check for key interaction
            if (PckrEngine.getBoolValue(MOD_ID, "enable_lock_and_key", true) && stack.getItem() == KEY_ITEM) {
                // The key path runs before the lock check, so someone holding a key never sees the
                // locked message. It receives lowerPos, so clicks on either half read and write
                // the same lock entry.
                return handleKeyInteraction((DoorBlock) block, state, world, lowerPos, player, stack);
            }

            // Check if door is locked
            PckrStrongarmData data = PckrStrongarmData.getOrCreate(world);
            // A locked door consumes the click for any held item or an empty hand, which also
            // stops vanilla from toggling wooden doors; the sound plays at the clicked half.
            if (data.isLocked(lowerPos)) {
                player.sendOverlayMessage(Component.literal("This door is locked!").withStyle(ChatFormatting.RED));
                world.playSound(null, pos, SoundEvents.WOODEN_TRAPDOOR_CLOSE, SoundSource.BLOCKS, 1.0F, 0.5F);
                return InteractionResult.SUCCESS;
            }

            // Handle fist opening for metal/crystal doors
            if (PckrEngine.getBoolValue(MOD_ID, "enable_fist_opening", true) && isMetalOrCrystalDoor(block) && stack.isEmpty()) {
                // Only an empty hand on a listed door qualifies. If a toggle is already queued for
                // this position and dimension, scheduling returns false and the click falls
                // through to PASS.
                if (PckrStrongarmState.scheduleDelayedOpen(world, lowerPos)) {
                    world.playSound(null, pos, SoundEvents.IRON_TRAPDOOR_CLOSE, SoundSource.BLOCKS, 0.8F, 0.5F);
                    player.sendOverlayMessage(Component.literal("Opening slowly...").withStyle(ChatFormatting.YELLOW));
                    return InteractionResult.SUCCESS;
                }
            }

            // Reached for unlocked doors not handled above, such as wooden doors or a held non-key
            // item, which leaves vanilla behaviour unchanged.
            return InteractionResult.PASS;
        });

        // Counts down the queued fist openings once per server tick.
        ServerTickEvents.END_SERVER_TICK.register(server -> PckrStrongarmState.tick(server));
    }

    /**
     * Block and item share one id, and the item key must name that same id because the item's
     * properties carry it through setId.
     */
    private static void registerDoor(Identifier id, Block block, ResourceKey<Item> itemKey) {
        Registry.register(BuiltInRegistries.BLOCK, id, block);
        Registry.register(BuiltInRegistries.ITEM, id, new BlockItem(block, new Item.Properties().setId(itemKey)));
    }

    /**
     * Always consumes the click. An unlocked door is locked to the key's id, and a blank key is
     * programmed first. On a locked door a matching key toggles it, or unlocks it while sneaking,
     * and any other key is refused.
     */
    private static InteractionResult handleKeyInteraction(DoorBlock block, BlockState state, Level world, BlockPos lowerPos, Player player, ItemStack keyStack) {
        PckrStrongarmData data = PckrStrongarmData.getOrCreate(world);
        boolean isLocked = data.isLocked(lowerPos);
        // May be null or empty for a key that has never been programmed.
        String keyLockId = PckrKeyItem.getLockId(keyStack);

        if (!isLocked) {
            // Lock the door
            if (keyLockId == null || keyLockId.isEmpty()) {
                // The first eight characters of a random UUID string are its first hex group,
                // giving an id of 8 hex digits, or 32 random bits.
                keyLockId = UUID.randomUUID().toString().substring(0, 8);
                PckrKeyItem.bindLockId(keyStack, keyLockId);
                player.sendSystemMessage(Component.literal("Key programmed!").withStyle(ChatFormatting.GREEN));
            }
            // An already programmed key keeps its id, so one key can lock any number of doors to
            // the same id and then fits all of them.
            data.lock(lowerPos, keyLockId);
            world.playSound(null, lowerPos, SoundEvents.IRON_TRAPDOOR_CLOSE, SoundSource.BLOCKS, 1.0F, 0.8F);
            player.sendOverlayMessage(Component.literal("Door locked!").withStyle(ChatFormatting.GOLD));
            return InteractionResult.SUCCESS;
        } else {
            // Try to unlock/open the door
            String doorLockId = data.getLockId(lowerPos);
            // doorLockId is not null here, because lock only stores non-null ids and loaded
            // entries fall back to an empty string. A key with no id gives null and so never
            // matches.
            if (doorLockId.equals(keyLockId)) {
                // Sneaking selects unlock. A plain click with the right key toggles the door at
                // once, without the fist delay.
                if (player.isSecondaryUseActive()) {
                    // Unlock
                    data.unlock(lowerPos);
                    world.playSound(null, lowerPos, SoundEvents.IRON_TRAPDOOR_OPEN, SoundSource.BLOCKS, 1.0F, 0.8F);
                    player.sendOverlayMessage(Component.literal("Door unlocked!").withStyle(ChatFormatting.GREEN));
                } else {
                    // Just open/close
                    boolean open = !state.getValue(DoorBlock.OPEN);
                    // The open flag comes from the clicked half, which matches the lower half's,
                    // while setOpen gets the lower half's fresh state and position.
                    block.setOpen(player, world, world.getBlockState(lowerPos), lowerPos, open);
                }
                return InteractionResult.SUCCESS;
            } else {
                // A wrong key still returns SUCCESS, so the click is consumed and the door stays
                // as it is.
                player.sendOverlayMessage(Component.literal("This key does not fit this lock.").withStyle(ChatFormatting.RED));
                world.playSound(null, lowerPos, SoundEvents.WOODEN_TRAPDOOR_CLOSE, SoundSource.BLOCKS, 1.0F, 0.5F);
                return InteractionResult.SUCCESS;
            }
        }
    }

    /**
     * Matches iron, all eight copper door variants and the five custom doors by identity. Wooden
     * doors are not in the list, so fist opening never applies to them.
     */
    public static boolean isMetalOrCrystalDoor(Block block) {
        return block == Blocks.IRON_DOOR ||
               block == Blocks.COPPER_DOOR ||
               block == Blocks.EXPOSED_COPPER_DOOR ||
               block == Blocks.WEATHERED_COPPER_DOOR ||
               block == Blocks.OXIDIZED_COPPER_DOOR ||
               block == Blocks.WAXED_COPPER_DOOR ||
               block == Blocks.WAXED_EXPOSED_COPPER_DOOR ||
               block == Blocks.WAXED_WEATHERED_COPPER_DOOR ||
               block == Blocks.WAXED_OXIDIZED_COPPER_DOOR ||
               block == GOLD_DOOR ||
               block == EMERALD_DOOR ||
               block == DIAMOND_DOOR ||
               block == NETHERITE_DOOR ||
               block == AMETHYST_DOOR;
    }
}
