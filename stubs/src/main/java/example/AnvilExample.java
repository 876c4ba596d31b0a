// Example: a server's part for one anvil event.
package example;

import java.util.Properties;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.inventory.PrepareAnvilEvent;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class AnvilExample {

    public static void main(String[] args) throws Exception {
        System.out.println(describe(fire(item(args[0]), item(args[1]), null)));
    }

    public static PrepareAnvilEvent fire(ItemStack left, ItemStack right, ItemStack result) throws Exception {
        Properties pluginYml = new Properties();
        pluginYml.load(AnvilExample.class.getResourceAsStream("/plugin.yml"));
        // Each call builds and enables a new plugin with its own server, where a real server
        // enables a plugin once and reuses it for every event.
        JavaPlugin plugin = (JavaPlugin) Class.forName(pluginYml.getProperty("main")).getDeclaredConstructor().newInstance();
        plugin.onEnable();
        AnvilInventory inventory = new AnvilInventory();
        inventory.setItem(0, left);
        inventory.setItem(1, right);
        PrepareAnvilEvent event = new PrepareAnvilEvent(inventory, result);
        plugin.getServer().getPluginManager().callEvent(event);
        return event;
    }

    public static ItemStack item(String text) {
        String[] parts = text.split("[,=]");
        ItemStack item = new ItemStack(Material.valueOf(parts[0]));
        ItemMeta meta = item.getItemMeta();
        for (int i = 1; i < parts.length; i += 2) {
            Enchantment enchantment = Enchantment.valueOf(parts[i]);
            int level = Integer.parseInt(parts[i + 1]);
            if (meta instanceof EnchantmentStorageMeta) {
                ((EnchantmentStorageMeta) meta).addStoredEnchant(enchantment, level, true);
            } else {
                meta.addEnchant(enchantment, level, true);
            }
        }
        item.setItemMeta(meta);
        return item;
    }

    public static String describe(PrepareAnvilEvent event) {
        ItemStack result = event.getResult();
        if (result == null) {
            return "no result";
        }
        ItemMeta meta = result.getItemMeta();
        Object enchantments = meta instanceof EnchantmentStorageMeta
                ? ((EnchantmentStorageMeta) meta).getStoredEnchants() : meta.getEnchants();
        return result.getType() + " " + enchantments + " cost " + event.getInventory().getRepairCost();
    }
}
