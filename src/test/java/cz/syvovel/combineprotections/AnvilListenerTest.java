/*
 * Tests the anvil listener end to end: each case builds items from text, fires one
 * PrepareAnvilEvent through AnvilExample, and compares the printed result, its enchantments and
 * the repair cost. The expected strings set the merge rules: equal levels step up, unequal levels
 * keep the higher, levels cap at the maximum, and the cost caps at 39.
 */
package cz.syvovel.combineprotections;

import static example.AnvilExample.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.bukkit.inventory.ItemStack;
import org.junit.Test;

public class AnvilListenerTest {

    /**
     * A null right text leaves the right slot empty, and no earlier result is passed in.
     */
    private static String anvil(String left, String right) throws Exception {
        return describe(fire(item(left), right == null ? null : item(right), null));
    }

    @Test
    public void startsAndMergesBookOntoItemAndTwoBooks() throws Exception {
        assertEquals("DIAMOND_BOOTS {PROTECTION=4, FIRE_PROTECTION=2, UNBREAKING=3} cost 9", anvil(
                "DIAMOND_BOOTS,PROTECTION=3,UNBREAKING=1", "ENCHANTED_BOOK,PROTECTION=3,FIRE_PROTECTION=2,UNBREAKING=3"));
        assertEquals("ENCHANTED_BOOK {SHARPNESS=2, SMITE=1} cost 2", anvil("ENCHANTED_BOOK,SHARPNESS=2", "ENCHANTED_BOOK,SMITE=1"));
    }

    @Test
    public void equalLevelsStepUpOnTheResultAndUnequalKeepTheHigherUpToMax() throws Exception {
        ItemStack first = item("DIAMOND_SWORD,SHARPNESS=2,SMITE=5");
        assertEquals("DIAMOND_SWORD {SHARPNESS=3, SMITE=5} cost 8",
                describe(fire(first, item("DIAMOND_SWORD,SHARPNESS=2,SMITE=5"), null)));
        // The left input must keep its own enchantments, so the listener must not change it in
        // place.
        assertEquals("{SHARPNESS=2, SMITE=5}", first.getEnchantments().toString());
        // SMITE 7 is above its maximum of 5, so the result holds 5; SHARPNESS 1 and 3 keep 3.
        assertEquals("DIAMOND_SWORD {SHARPNESS=3, SMITE=5} cost 6",
                anvil("DIAMOND_SWORD,SHARPNESS=1,SMITE=7", "ENCHANTED_BOOK,SHARPNESS=3,SMITE=2"));
    }

    @Test
    public void addsMissingEnchantmentsThatApplyWithoutConflictAndCapsTheCostAt39() throws Exception {
        // PROTECTION and UNBREAKING at 30 cap at 4 and 3. SHARPNESS is dropped because the stub
        // rejects it on boots, and FROST_WALKER because it conflicts with DEPTH_STRIDER.
        assertEquals("DIAMOND_BOOTS {PROTECTION=4, UNBREAKING=3, DEPTH_STRIDER=1} cost 39", anvil("DIAMOND_BOOTS,DEPTH_STRIDER=1",
                "ENCHANTED_BOOK,PROTECTION=30,SHARPNESS=1,UNBREAKING=30,FROST_WALKER=1"));
    }

    @Test
    public void givesNoResultForAnEmptySlotOtherItemsOrNoGroupEnchantment() throws Exception {
        assertEquals("no result", anvil("DIAMOND_SWORD,SHARPNESS=2", null));
        assertEquals("no result", anvil("DIAMOND_SWORD,SHARPNESS=2", "DIAMOND_BOOTS,PROTECTION=2"));
        assertEquals("no result", anvil("DIAMOND_SWORD,UNBREAKING=1", "ENCHANTED_BOOK,UNBREAKING=1"));
    }

    @Test
    public void keepsAnExistingResultWhenNothingChanged() throws Exception {
        ItemStack existing = item("DIAMOND_SWORD");
        // Both SHARPNESS levels are already at the maximum of 5, so the merge changes nothing and
        // the event keeps its existing result object.
        assertSame(existing, fire(item("DIAMOND_SWORD,SHARPNESS=5"), item("ENCHANTED_BOOK,SHARPNESS=5"), existing).getResult());
    }
}
