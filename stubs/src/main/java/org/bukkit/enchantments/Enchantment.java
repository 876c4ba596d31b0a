// Bukkit API stand-in.
package org.bukkit.enchantments;

public enum Enchantment {
    PROTECTION(4), FIRE_PROTECTION(4), BLAST_PROTECTION(4), PROJECTILE_PROTECTION(4), FEATHER_FALLING(4),
    SHARPNESS(5), SMITE(5), BANE_OF_ARTHROPODS(5), UNBREAKING(3);

    private final int maxLevel;

    Enchantment(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public int getMaxLevel() {
        return maxLevel;
    }
}
