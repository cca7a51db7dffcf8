/*
 * Lists the player's eligible VIPs from VipUpgradeClientData as scrollable cards and sends the
 * clicked one to the server as the upgrade origin. method_25426 fixes the panel geometry. Drawing,
 * clicking and scrolling each rebuild the same list rectangle and card positions from that
 * geometry and from scroll, so those offsets must change together. Closing through method_25419
 * cancels the server session and clears the shared client data.
 */
package com.veldanix.vipupgrade.client

import com.veldanix.vipupgrade.common.payloads.CancelVipUpgradePayload
import com.veldanix.vipupgrade.common.payloads.SelectOriginPayload

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.minecraft.class_2561
import net.minecraft.class_332
import net.minecraft.class_437

@Environment(EnvType.CLIENT)
class VipUpgradeChooseOriginScreen : class_437(class_2561.method_43470("Upgrade de VIP")) {

    companion object {
        private const val GUI_W_MAX = 480
        private const val GUI_H_MAX = 340
        private const val GUI_W_MIN = 320
        private const val GUI_H_MIN = 220
        private const val SCREEN_MARGIN = 16
    }

    private var guiW = GUI_W_MAX; private var guiH = GUI_H_MAX; private var guiL = 0; private var guiT = 0
    private val cardH = 48; private val cardGap = 6
    private var scroll = 0

    override fun method_25426() {
        // Keeps the panel between 320 and 480 wide after an 8-pixel margin per side. A 400-wide
        // window gives 384 and guiL = (400 - 384) / 2 = 8. Below 336 the minimum wins and the
        // margin shrinks.
        guiW = minOf(GUI_W_MAX, maxOf(GUI_W_MIN, field_22789 - SCREEN_MARGIN))
        guiH = minOf(GUI_H_MAX, maxOf(GUI_H_MIN, field_22790 - SCREEN_MARGIN))
        guiL = (field_22789 - guiW) / 2
        guiT = (field_22790 - guiH) / 2
    }

    // Deixa o jogo visível por trás
    override fun method_25420(context: class_332, mouseX: Int, mouseY: Int, delta: Float) = VipUpgradeStyleKit.drawDimBackground(context, field_22789, field_22790)

    override fun method_25394(context: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        super.method_25394(context, mouseX, mouseY, delta)

        val S = VipUpgradeStyleKit

        S.drawPanel(context, guiL, guiT, guiW, guiH)

        // Cabeçalho com saldo
        S.drawHeader(context, field_22793, guiL, guiT, guiW, "Upgrade de VIP", "Escolha o VIP que sera usado como origem", 1)
        S.drawCloseButton(context, field_22793, guiL + guiW - 24, guiT + 10, mouseX, mouseY)

        S.drawBalance(context, field_22793, guiL + guiW - 14, guiT + 62,
            VipUpgradeClientData.tokenBalance, VipUpgradeClientData.tokenName)

        context.method_51439(field_22793, class_2561.method_43470("${VipUpgradeClientData.ownedVips.size} VIP(s) elegivel(is)"), guiL + 14, guiT + 67, S.TEXT_SECONDARY, false)

        // These bounds are repeated in method_25402, and listH is repeated in method_25401. They
        // must stay equal, or clicks and scroll limits drift away from what is drawn.
        val listX = guiL + 12; val listY = guiT + 88
        val listW = guiW - 27; val listH = guiH - 120
        val maxScroll = maxScroll(listH)
        // Clamped on every frame because ownedVips or the panel height may have changed since the
        // last scroll.
        scroll = scroll.coerceIn(0, maxScroll)

        context.method_44379(listX, listY, listX + listW, listY + listH)
        var y = listY - scroll
        for (vip in VipUpgradeClientData.ownedVips) {
            // Skips drawing cards that lie wholly outside the list but still advances y, so the
            // cards after them keep their positions.
            if (y + cardH >= listY && y <= listY + listH) {
                val hovered = mouseX in listX until listX + listW && mouseY in y until y + cardH
                S.drawCard(context, listX, y, listW, cardH, hovered)

                if (!vip.icon.method_7960()) context.method_51427(vip.icon, listX + 13, y + 16)

                context.method_51439(field_22793, class_2561.method_43470(vip.displayName), listX + 42, y + 10, S.TEXT_PRIMARY, false)
                S.drawTypeTag(context, field_22793, listX + 42, y + 25, vip.type)

                val expiry = S.formatRemaining(vip.remainingSeconds, vip.permanent)
                context.method_51439(field_22793, class_2561.method_43470(expiry), listX + listW - 12 - field_22793.method_1727(expiry), y + 19, S.TEXT_SECONDARY, false)
                if (hovered) {
                    val label = "Selecionar >"
                    context.method_51439(field_22793, class_2561.method_43470(label), listX + listW - 12 - field_22793.method_1727(label), y + 33, S.GOLD_BRIGHT, false)
                }
            }
            y += cardH + cardGap
        }
        context.method_44380()
        S.drawScrollbar(context, listX + listW + 5, listY, listH, scroll, maxScroll)

        if (VipUpgradeClientData.ownedVips.isEmpty()) {
            context.method_27534(field_22793, class_2561.method_43470("Nenhum VIP disponivel para upgrade."), guiL + guiW / 2, listY + listH / 2, S.TEXT_DIM)
        }

        context.method_27534(field_22793, class_2561.method_43470("O tempo restante e o tipo do VIP serao preservados."), guiL + guiW / 2, guiT + guiH - 19, S.TEXT_DIM)
    }

    override fun method_25402(mouseX: Double, mouseY: Double, button: Int): Boolean {
        val mx = mouseX.toInt(); val my = mouseY.toInt()

        // Fechar
        if (mx in (guiL + guiW - 24) until (guiL + guiW - 8) && my in (guiT + 10) until (guiT + 26)) {
            VipUpgradeStyleKit.playClick(); method_25419(); return true
        }

        val listX = guiL + 12; val listY = guiT + 88
        val listW = guiW - 27; val listH = guiH - 120
        // Only clicks inside the list rectangle are matched, so cards scrolled out of view can't
        // be picked. Hit tests use cardH alone, so a click in a 6-pixel gap matches no card and
        // falls through to the superclass.
        if (mx in listX until listX + listW && my in listY until listY + listH) {
            var y = listY - scroll
            for (vip in VipUpgradeClientData.ownedVips) {
                if (my in y until y + cardH) {
                    VipUpgradeStyleKit.playClick()
                    ClientPlayNetworking.send(SelectOriginPayload(VipUpgradeClientData.sessionId, vip.vipId))
                    return true
                }
                y += cardH + cardGap
            }
        }
        return super.method_25402(mouseX, mouseY, button)
    }

    override fun method_25401(mouseX: Double, mouseY: Double, h: Double, v: Double): Boolean {
        // One wheel notch moves 20 pixels, and a positive v scrolls toward the top. v is truncated
        // to Int, so fractions below 1 do nothing.
        scroll = (scroll - v.toInt() * 20).coerceIn(0, maxScroll(guiH - 120)); return true
    }

    /**
     * Content height minus visible height, with no gap after the last card. For example, 5 VIPs
     * make 5 * 54 - 6 = 264 pixels; against a 220-pixel list that gives 44. If everything fits,
     * the result is 0.
     */
    private fun maxScroll(listH: Int) =
        (VipUpgradeClientData.ownedVips.size * (cardH + cardGap) - cardGap - listH).coerceAtLeast(0)

    override fun method_25419() {
        // The cancel is sent only when a session id exists, but the reset happens on every close.
        if (VipUpgradeClientData.sessionId.isNotEmpty())
            ClientPlayNetworking.send(CancelVipUpgradePayload(VipUpgradeClientData.sessionId))
        VipUpgradeClientData.reset()
        super.method_25419()
    }

    override fun method_25421() = false
}
