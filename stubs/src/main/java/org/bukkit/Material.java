// Bukkit API stand-in.
package org.bukkit;

public enum Material {
    ENCHANTED_BOOK, DIAMOND_BOOTS, DIAMOND_SWORD
}
