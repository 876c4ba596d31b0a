/*
 * Rebuilds the anvil output so that protection-type and damage-type enchantments can be merged
 * onto one item. onPrepareAnvil reads both input slots, uses getEnchants to read book-stored or
 * applied enchantments, and returns early unless hasGroupEnchant finds a group member on either
 * side. It merges the right item's enchantments into a copy of the left item's, writes them onto a
 * clone of the left item, and then sets the repair cost and the result.
 */
package cz.syvovel.combineprotections;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.PrepareAnvilEvent;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class AnvilListener implements Listener {

    /**
     * Members of either group are added without the conflict check, and their presence on either
     * input is what makes the listener act.
     */
    private static final Set<Enchantment> PROTECTION_GROUP = new HashSet<>(Arrays.asList(
            Enchantment.PROTECTION,
            Enchantment.FIRE_PROTECTION,
            Enchantment.BLAST_PROTECTION,
            Enchantment.PROJECTILE_PROTECTION,
            Enchantment.FEATHER_FALLING
    ));
    private static final Set<Enchantment> DAMAGE_GROUP = new HashSet<>(Arrays.asList(
            Enchantment.SHARPNESS,
            Enchantment.BANE_OF_ARTHROPODS,
            Enchantment.SMITE
    ));

    private final CombineProtections plugin;

    public AnvilListener(CombineProtections plugin) {
        this.plugin = plugin;
    }

    /**
     * HIGH priority lets this handler run after lower-priority handlers and replace the result
     * they set.
     */
    @EventHandler(priority = EventPriority.HIGH)
    public void onPrepareAnvil(PrepareAnvilEvent event) {
        AnvilInventory inv = event.getInventory();
        ItemStack first = inv.getItem(0);
        ItemStack second = inv.getItem(1);

        // An empty slot leaves the anvil's own result untouched.
        if (first == null || second == null) return;

        boolean isBook = second.getType() == Material.ENCHANTED_BOOK;
        boolean isSameItem = first.getType() == second.getType();

        // Only same-type items or an enchanted book on the right are handled
        if (!isBook && !isSameItem) {
            return;
        }

        Map<Enchantment, Integer> firstEnchants = getEnchants(first);
        Map<Enchantment, Integer> secondEnchants = getEnchants(second);

        // If neither has any of our groups, ignore
        if (!hasGroupEnchant(firstEnchants) && !hasGroupEnchant(secondEnchants)) return;

        // The merge edits this new map, so the left item's own enchantment map is never modified.
        Map<Enchantment, Integer> finalEnchants = new HashMap<>(firstEnchants);
        boolean changed = false;

        // Merge logic
        for (Map.Entry<Enchantment, Integer> entry : secondEnchants.entrySet()) {
            Enchantment ench = entry.getKey();
            int level2 = entry.getValue();

            if (finalEnchants.containsKey(ench)) {
                int level1 = finalEnchants.get(ench);
                int newLevel;

                // Equal levels rise by one up to the maximum: Protection 3 with 3 gives 4, and 4
                // with 4 stays 4. Unequal levels take the higher one, so 2 with 3 gives 3.
                if (level1 == level2) {
                    newLevel = Math.min(level1 + 1, ench.getMaxLevel());
                } else {
                    newLevel = Math.min(Math.max(level1, level2), ench.getMaxLevel());
                }

                // A right-hand level at or below the left one is not a change. A left level above
                // the maximum, such as 5 where the maximum is 4, is pulled down to 4 and does
                // count as a change.
                if (newLevel != level1) {
                    finalEnchants.put(ench, newLevel);
                    changed = true;
                }
            } else if (first.getType() == Material.ENCHANTED_BOOK || ench.canEnchantItem(first)) {
                // Outside our groups, a missing enchantment is added only without conflict
                if (PROTECTION_GROUP.contains(ench) || DAMAGE_GROUP.contains(ench)
                        || finalEnchants.keySet().stream().noneMatch(ench::conflictsWith)) {
                    finalEnchants.put(ench, Math.min(level2, ench.getMaxLevel()));
                    changed = true;
                }
            }
        }

        // Nothing changed and there already is a result: keep it
        if (!changed && event.getResult() != null) return;

        // Cloning preserves other properties (Name, Damage, etc.)
        ItemStack result = first.clone();
        ItemMeta firstMeta = result.getItemMeta();
        // Without meta there is nothing to write enchantments to, so the anvil result is left as
        // it is.
        if (firstMeta == null) return;

        // If result is a book, we need EnchantmentStorageMeta
        // If result is a tool, we need normal meta
        if (firstMeta instanceof EnchantmentStorageMeta) {
            EnchantmentStorageMeta storage = (EnchantmentStorageMeta) firstMeta;
            // Clear existing stored enchants
            for (Enchantment ench : new HashSet<>(storage.getStoredEnchants().keySet())) {
                storage.removeStoredEnchant(ench);
            }
            // Add all merged enchants
            for (Map.Entry<Enchantment, Integer> e : finalEnchants.entrySet()) {
                // The true flag allows levels beyond the usual limit, so the computed levels are
                // written as they are.
                storage.addStoredEnchant(e.getKey(), e.getValue(), true);
            }
            result.setItemMeta(storage);
        } else {
            // Clear existing enchants
            for (Enchantment ench : new HashSet<>(firstMeta.getEnchants().keySet())) {
                firstMeta.removeEnchant(ench);
            }
            // Add all merged enchants
            for (Map.Entry<Enchantment, Integer> e : finalEnchants.entrySet()) {
                firstMeta.addEnchant(e.getKey(), e.getValue(), true);
            }
            result.setItemMeta(firstMeta);
        }

        // Cost: 1 plus the sum of the second item's enchantment levels, capped at 39
        int levelSum = 0;
        for (Map.Entry<Enchantment, Integer> e : secondEnchants.entrySet()) {
            levelSum += e.getValue();
        }

        // For example, Protection 4 plus Unbreaking 3 on the right gives 7 + 1 = 8 levels. The cap
        // keeps the cost below 40.
        inv.setRepairCost(Math.min(levelSum + 1, 39));

        event.setResult(result);
    }

    /**
     * Enchanted books keep their enchantments as stored enchantments, while other items use their
     * applied ones.
     */
    private Map<Enchantment, Integer> getEnchants(ItemStack item) {
        ItemMeta meta = item.getItemMeta();
        if (meta instanceof EnchantmentStorageMeta) {
            return ((EnchantmentStorageMeta) meta).getStoredEnchants();
        }
        return item.getEnchantments();
    }

    /**
     * Returns true as soon as any key is in either group, and false for an empty map.
     */
    private boolean hasGroupEnchant(Map<Enchantment, Integer> enchants) {
        for (Enchantment e : enchants.keySet()) {
            if (PROTECTION_GROUP.contains(e) || DAMAGE_GROUP.contains(e)) return true;
        }
        return false;
    }
}
