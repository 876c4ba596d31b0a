package cz.syvovel.combineprotections;

import static example.AnvilExample.describe;
import static example.AnvilExample.fire;
import static example.AnvilExample.item;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class AnvilListenerTest {

    private static String anvil(String left, String right) throws Exception {
        return describe(fire(item(left), right == null ? null : item(right), null));
    }

    @Test
    void startsAndMergesBookOntoItemAndTwoBooks() throws Exception {
        assertEquals("DIAMOND_CHESTPLATE {PROTECTION=4, FIRE_PROTECTION=2, UNBREAKING=3} cost 9", anvil(
                "DIAMOND_CHESTPLATE,PROTECTION=3,UNBREAKING=1", "ENCHANTED_BOOK,PROTECTION=3,FIRE_PROTECTION=2,UNBREAKING=3"));
        assertEquals("ENCHANTED_BOOK {SHARPNESS=2, SMITE=1} cost 2", anvil("ENCHANTED_BOOK,SHARPNESS=2", "ENCHANTED_BOOK,SMITE=1"));
    }

    @Test
    void equalLevelsStepUpOnTheResultAndUnequalKeepTheHigherUpToMax() throws Exception {
        ItemStack first = item("DIAMOND_SWORD,SHARPNESS=2,SMITE=5");
        assertEquals("DIAMOND_SWORD {SHARPNESS=3, SMITE=5} cost 8",
                describe(fire(first, item("DIAMOND_SWORD,SHARPNESS=2,SMITE=5"), null)));
        assertEquals("{SHARPNESS=2, SMITE=5}", first.getEnchantments().toString());
        assertEquals("DIAMOND_SWORD {SHARPNESS=3, SMITE=5} cost 6",
                anvil("DIAMOND_SWORD,SHARPNESS=1,SMITE=7", "ENCHANTED_BOOK,SHARPNESS=3,SMITE=2"));
    }

    @Test
    void addsOnlyMissingGroupEnchantmentsAndCapsTheCostAt39() throws Exception {
        assertEquals("DIAMOND_CHESTPLATE {PROTECTION=4} cost 39",
                anvil("DIAMOND_CHESTPLATE", "ENCHANTED_BOOK,PROTECTION=30,UNBREAKING=30"));
    }

    @Test
    void givesNoResultForAnEmptySlotOtherItemsOrNoGroupEnchantment() throws Exception {
        assertEquals("no result", anvil("DIAMOND_SWORD,SHARPNESS=2", null));
        assertEquals("no result", anvil("DIAMOND_SWORD,SHARPNESS=2", "DIAMOND_CHESTPLATE,PROTECTION=2"));
        assertEquals("no result", anvil("DIAMOND_SWORD,UNBREAKING=1", "ENCHANTED_BOOK,UNBREAKING=1"));
    }

    @Test
    void keepsAnExistingResultWhenNothingChanged() throws Exception {
        ItemStack existing = item("DIAMOND_SWORD");
        assertSame(existing, fire(item("DIAMOND_SWORD,SHARPNESS=5"), item("ENCHANTED_BOOK,SHARPNESS=5"), existing).getResult());
    }
}
