// Bukkit API stand-in.
package org.bukkit.inventory.meta;

import java.util.Map;
import org.bukkit.enchantments.Enchantment;

public class EnchantmentStorageMeta extends ItemMeta {
    public Map<Enchantment, Integer> getStoredEnchants() {
        return stored;
    }

    public void addStoredEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        // Stores any level even when ignoreLevelRestriction is false, unlike Bukkit.
        stored.put(enchantment, level);
    }

    public void removeStoredEnchant(Enchantment enchantment) {
        stored.remove(enchantment);
    }
}
