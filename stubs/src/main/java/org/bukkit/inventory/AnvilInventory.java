// Bukkit API stand-in.
package org.bukkit.inventory;

public class AnvilInventory {
    /**
     * Only two slots here; Bukkit's anvil also has result slot 2.
     */
    private final ItemStack[] items = new ItemStack[2];
    private int repairCost;

    public ItemStack getItem(int index) {
        return items[index];
    }

    public void setItem(int index, ItemStack item) {
        items[index] = item;
    }

    public int getRepairCost() {
        return repairCost;
    }

    public void setRepairCost(int repairCost) {
        this.repairCost = repairCost;
    }
}
