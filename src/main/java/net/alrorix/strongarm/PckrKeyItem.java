package net.alrorix.strongarm;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

/**
 * The key. Its lock id lives on the stack, as lock_id in the custom data; a blank key has none,
 * and getLockId gives null for it and for any other stack.
 */
public final class PckrKeyItem extends Item {
    public PckrKeyItem(Item.Properties properties) {
        super(properties);
    }

    public static String getLockId(ItemStack stack) {
        CustomData data = stack.getItem() instanceof PckrKeyItem ? stack.get(DataComponents.CUSTOM_DATA) : null;
        return data == null ? null : data.copyTag().getString("lock_id").orElse(null);
    }

    public static void bindLockId(ItemStack stack, String lockId) {
        CompoundTag tag = new CompoundTag();
        tag.putString("lock_id", lockId);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }
}
