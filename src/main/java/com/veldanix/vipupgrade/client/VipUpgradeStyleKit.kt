/*
 * Stateless drawing and text helpers shared by the upgrade screens, all drawing through a
 * class_332 the caller passes in. Panels, cards, section boxes, buttons and the close button go
 * through the private box(), which fills a rectangle and then outlines it. Hover is decided from
 * the mouse coordinates passed in, with the right and bottom edges excluded.
 */
package com.veldanix.vipupgrade.client

import com.veldanix.vipupgrade.common.payloads.VipType
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1109
import net.minecraft.class_310
import net.minecraft.class_327
import net.minecraft.class_332
import net.minecraft.class_3417

@Environment(EnvType.CLIENT)
object VipUpgradeStyleKit {
    /**
     * Hex literals above 0x7FFFFFFF are Long in Kotlin; toInt() keeps all 32 bits, so these
     * colours become negative Ints.
     */
    const val TEXT_PRIMARY = 0xFFF2F2F2.toInt()
    const val TEXT_SECONDARY = 0xFFB4B4C0.toInt()
    const val TEXT_DIM = 0xFF7A7A88.toInt()
    const val GOLD_BRIGHT = 0xFFFFC940.toInt()
    const val GREEN = 0xFF5CD65C.toInt()
    const val RED = 0xFFE05050.toInt()

    private const val PANEL = 0xF0181820.toInt()
    private const val BOX = 0xFF24242E.toInt()
    private const val BOX_HOVER = 0xFF36343C.toInt()
    private const val BORDER = 0xFF3C3C4A.toInt()

    private fun box(ctx: class_332, x: Int, y: Int, w: Int, h: Int, fill: Int, border: Int) {
        ctx.method_25294(x, y, x + w, y + h, fill)
        ctx.method_49601(x, y, w, h, border)
    }

    fun drawDimBackground(ctx: class_332, w: Int, h: Int) = ctx.method_25294(0, 0, w, h, 0xB0000000.toInt())

    fun drawPanel(ctx: class_332, x: Int, y: Int, w: Int, h: Int) {
        box(ctx, x, y, w, h, PANEL, BORDER)
        ctx.method_25294(x + 1, y + 1, x + w - 1, y + 2, GOLD_BRIGHT)
    }

    fun drawHeader(ctx: class_332, font: class_327, x: Int, y: Int, w: Int, title: String, subtitle: String, step: Int) {
        ctx.method_51433(font, title, x + 14, y + 12, GOLD_BRIGHT, true)
        ctx.method_51433(font, subtitle, x + 14, y + 26, TEXT_SECONDARY, false)
        ctx.method_51433(font, "Etapa $step de 3", x + 14, y + 40, TEXT_DIM, false)
        ctx.method_25294(x + 12, y + 54, x + w - 12, y + 55, BORDER)
    }

    fun drawCloseButton(ctx: class_332, font: class_327, x: Int, y: Int, mouseX: Int, mouseY: Int) {
        box(ctx, x, y, 16, 16, if (mouseX in x until x + 16 && mouseY in y until y + 16) RED else BOX, BORDER)
        ctx.method_51433(font, "x", x + 5, y + 4, TEXT_PRIMARY, false)
    }

    fun drawBalance(ctx: class_332, font: class_327, right: Int, y: Int, balance: Long, tokenName: String) {
        val text = "Saldo: $balance $tokenName"
        // The text is right-aligned by its measured width: a 90-pixel text with right = 600 starts
        // at x 510.
        ctx.method_51433(font, text, right - font.method_1727(text), y, GOLD_BRIGHT, false)
    }

    /**
     * A disabled card gets the PANEL fill even when highlighted, but its border still follows
     * highlighted, so highlighted with enabled false draws a gold outline on a panel fill.
     */
    fun drawCard(ctx: class_332, x: Int, y: Int, w: Int, h: Int, highlighted: Boolean, enabled: Boolean = true) =
        box(ctx, x, y, w, h, if (!enabled) PANEL else if (highlighted) BOX_HOVER else BOX, if (highlighted) GOLD_BRIGHT else BORDER)

    fun drawTypeTag(ctx: class_332, font: class_327, x: Int, y: Int, type: VipType) {
        ctx.method_25294(x, y, x + font.method_1727(type.name) + 8, y + 11, BOX_HOVER)
        ctx.method_51433(font, type.name, x + 4, y + 2, GOLD_BRIGHT, false)
    }

    /**
     * Integer division drops the lower units: 90 000 s gives 1d 1h, 86 399 s gives 23h 59m, and
     * anything under 60 s gives 0m. permanent wins over any seconds value.
     */
    fun formatRemaining(seconds: Long, permanent: Boolean): String = when {
        permanent -> "Permanente"
        seconds >= 86_400 -> "${seconds / 86_400}d ${seconds % 86_400 / 3_600}h"
        seconds >= 3_600 -> "${seconds / 3_600}h ${seconds % 3_600 / 60}m"
        else -> "${seconds / 60}m"
    }

    fun drawScrollbar(ctx: class_332, x: Int, y: Int, h: Int, scroll: Int, maxScroll: Int) {
        if (maxScroll <= 0) return
        // Thumb length is the visible share h * h / (h + maxScroll), with a minimum of 16: h = 200
        // and maxScroll = 100 give 133. With scroll 50, the next line puts the thumb 67 * 50 / 100
        // = 33 below y. The early return keeps maxScroll from being zero in that division.
        val thumbH = maxOf(16, h * h / (h + maxScroll))
        val thumbY = y + (h - thumbH) * scroll / maxScroll
        ctx.method_25294(x, y, x + 3, y + h, BOX)
        ctx.method_25294(x, thumbY, x + 3, thumbY + thumbH, GOLD_BRIGHT)
    }

    fun drawSectionBox(ctx: class_332, x: Int, y: Int, w: Int, h: Int) = box(ctx, x, y, w, h, BOX, BORDER)

    fun drawButton(
        ctx: class_332, font: class_327, x: Int, y: Int, w: Int, h: Int, label: String,
        mouseX: Int, mouseY: Int, color: Int, enabled: Boolean = true
    ) {
        val hovered = enabled && mouseX in x until x + w && mouseY in y until y + h
        box(ctx, x, y, w, h, if (!enabled) PANEL else if (hovered) BOX_HOVER else BOX, if (hovered) color else BORDER)
        // The label is centred on its measured width and a text height of 8: w = 100 with a
        // 40-pixel label starts at x + 30, and h = 20 puts it at y + 6.
        ctx.method_51433(font, label, x + (w - font.method_1727(label)) / 2, y + (h - 8) / 2, if (enabled) color else TEXT_DIM, false)
    }

    fun playClick() =
        class_310.method_1551().method_1483().method_4873(class_1109.method_47978(class_3417.field_15015, 1.0f))
}
