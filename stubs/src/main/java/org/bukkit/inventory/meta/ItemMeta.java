// Bukkit API stand-in.
package org.bukkit.inventory.meta;

import java.util.Map;
import java.util.TreeMap;
import org.bukkit.enchantments.Enchantment;

public class ItemMeta {
    private final Map<Enchantment, Integer> enchants = new TreeMap<>();
    final Map<Enchantment, Integer> stored = new TreeMap<>();

    public Map<Enchantment, Integer> getEnchants() {
        // Returns the live map, where Bukkit gives an immutable copy.
        return enchants;
    }

    public void addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        enchants.put(enchantment, level);
    }

    public void removeEnchant(Enchantment enchantment) {
        enchants.remove(enchantment);
    }

    @Override
    public ItemMeta clone() {
        ItemMeta copy = this instanceof EnchantmentStorageMeta ? new EnchantmentStorageMeta() : new ItemMeta();
        copy.enchants.putAll(enchants);
        copy.stored.putAll(stored);
        return copy;
    }
}
