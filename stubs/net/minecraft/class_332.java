// Stand-in for Minecraft's DrawContext: paints onto a BufferedImage and keeps each string it drew,
// with its position, unless the scissor hides it. An item is a 16x16 square named by its id.
package net.minecraft;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public record Drawn(String text, int x, int y) {
    }

    public final BufferedImage image;
    public final List<Drawn> drawn = new ArrayList<>();
    private final Graphics2D graphics;
    private Rectangle scissor;

    public class_332(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        graphics = image.createGraphics();
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(new Color(color, true));
        // Negative spans draw nothing here, whereas Minecraft's fill swaps reversed corners first.
        graphics.fillRect(x1, y1, x2 - x1, y2 - y1);
    }

    public void method_49601(int x, int y, int width, int height, int color) {
        graphics.setColor(new Color(color, true));
        graphics.drawRect(x, y, width - 1, height - 1);
    }

    /**
     * Shadow is ignored in this stub, while Minecraft draws a shadow when it is true.
     */
    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        if (scissor == null || scissor.contains(x, y)) drawn.add(new Drawn(text, x, y));
        graphics.setColor(new Color(color, true));
        graphics.drawString(text, x, y + 8);
        return x + textRenderer.method_1727(text);
    }

    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        return method_51433(textRenderer, text.getString(), x, y, color, shadow);
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        String string = text.getString();
        method_51433(textRenderer, string, centerX - textRenderer.method_1727(string) / 2, y, color, true);
    }

    public void method_44379(int x1, int y1, int x2, int y2) {
        // Replaces any earlier scissor, unlike Minecraft, which pushes onto a stack intersecting
        // the previous area.
        scissor = new Rectangle(x1, y1, x2 - x1, y2 - y1);
        graphics.setClip(scissor);
    }

    public void method_44380() {
        scissor = null;
        graphics.setClip(null);
    }

    public void method_51427(class_1799 stack, int x, int y) {
        if (scissor == null || scissor.contains(x, y)) drawn.add(new Drawn("[" + stack + "]", x, y));
        method_25294(x, y, x + 16, y + 16, stack.toString().hashCode() | 0xFF000000);
    }
}
