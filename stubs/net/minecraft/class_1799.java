// Stand-in for Minecraft's ItemStack: one of an item, or EMPTY; its codec sends the item's id.
package net.minecraft;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null);
    /**
     * Writes only the item id string, empty for EMPTY, unlike Minecraft's codec, which writes a
     * count first.
     */
    public static final class_9139<class_9129, class_1799> field_49268 = class_9139.method_56438(
            (stack, buf) -> buf.method_10814(stack.method_7960() ? "" : stack.item.toString()),
            buf -> {
                String id = buf.method_19772();
                return id.isEmpty() ? field_8037 : new class_1799(class_1802.BY_ID.get(id));
            });

    private final class_1792 item;

    public class_1799(class_1935 item) {
        this.item = item == null ? null : item.method_8389();
    }

    public boolean method_7960() {
        return item == null;
    }

    @Override
    public String toString() {
        return method_7960() ? "0 air" : "1 " + item;
    }
}
