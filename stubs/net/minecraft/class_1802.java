// Stand-in for Minecraft's Items: the items a VIP icon may show, and BY_ID in place of the item registry.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1802 {
    public static final Map<String, class_1792> BY_ID = new HashMap<>();
    public static final class_1792 field_8477 = register("diamond");
    public static final class_1792 field_8687 = register("emerald");
    public static final class_1792 field_8695 = register("gold_ingot");
    public static final class_1792 field_22020 = register("netherite_ingot");

    private static class_1792 register(String id) {
        class_1792 item = new class_1792(id);
        BY_ID.put(id, item);
        return item;
    }
}
