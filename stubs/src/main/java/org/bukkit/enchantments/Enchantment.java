// Bukkit API stand-in.
package org.bukkit.enchantments;

import org.bukkit.inventory.ItemStack;

public enum Enchantment {
    PROTECTION(4, "BOOTS", 1), FIRE_PROTECTION(4, "BOOTS", 1), BLAST_PROTECTION(4, "BOOTS", 1),
    PROJECTILE_PROTECTION(4, "BOOTS", 1), FEATHER_FALLING(4, "BOOTS", 0), SHARPNESS(5, "SWORD", 2),
    SMITE(5, "SWORD", 2), BANE_OF_ARTHROPODS(5, "SWORD", 2), UNBREAKING(3, "", 0),
    DEPTH_STRIDER(3, "BOOTS", 3), FROST_WALKER(2, "BOOTS", 3);

    private final int maxLevel;
    private final String target;
    private final int exclusiveSet;

    Enchantment(int maxLevel, String target, int exclusiveSet) {
        this.maxLevel = maxLevel;
        this.target = target;
        this.exclusiveSet = exclusiveSet;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public boolean canEnchantItem(ItemStack item) {
        // Matches by type-name suffix, so UNBREAKING's empty target accepts any type, unlike
        // Bukkit, which checks the item's category.
        return item.getType().name().endsWith(target);
    }

    public boolean conflictsWith(Enchantment other) {
        return exclusiveSet != 0 && exclusiveSet == other.exclusiveSet;
    }
}
