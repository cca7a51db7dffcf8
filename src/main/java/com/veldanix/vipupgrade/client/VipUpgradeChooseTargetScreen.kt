/*
 * Shows the chosen origin VIP, then lists the upgrade targets from VipUpgradeClientData as
 * scrollable cards with their cost and the balance left after buying. Clicking an affordable
 * target sends it to the server. The back button asks the server to return to the origin step
 * rather than switching screens locally. Geometry from method_25426 is rebuilt identically in
 * drawing, click handling and scrolling. Closing cancels the session and resets the shared client
 * data, as on the origin screen.
 */
package com.veldanix.vipupgrade.client

import com.veldanix.vipupgrade.common.payloads.BackVipUpgradePayload
import com.veldanix.vipupgrade.common.payloads.CancelVipUpgradePayload
import com.veldanix.vipupgrade.common.payloads.SelectTargetPayload

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.minecraft.class_2561
import net.minecraft.class_332
import net.minecraft.class_437

@Environment(EnvType.CLIENT)
class VipUpgradeChooseTargetScreen : class_437(class_2561.method_43470("Upgrade de VIP")) {

    companion object {
        private const val GUI_W_MAX = 500
        private const val GUI_H_MAX = 350
        private const val GUI_W_MIN = 320
        private const val GUI_H_MIN = 230
        private const val SCREEN_MARGIN = 16
    }

    private var guiW = GUI_W_MAX; private var guiH = GUI_H_MAX; private var guiL = 0; private var guiT = 0
    private val cardH  = 52; private val cardGap = 6
    private var scroll = 0

    override fun method_25426() {
        // Uses the same centring as the origin screen but is capped at 500x350, with a 230 minimum
        // height. A 600x300 window gives 500x284 at guiL 50 and guiT 8.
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

        // Cabeçalho
        S.drawHeader(context, field_22793, guiL, guiT, guiW, "Escolha o novo VIP", "Compare os destinos disponiveis", 2)
        S.drawCloseButton(context, field_22793, guiL + guiW - 24, guiT + 10, mouseX, mouseY)

        // Origem selecionada
        val summaryX = guiL + 12; val summaryY = guiT + 64; val summaryW = guiW - 24
        S.drawSectionBox(context, summaryX, summaryY, summaryW, 32)
        context.method_51439(field_22793, class_2561.method_43470("ORIGEM"), summaryX + 10, summaryY + 7, S.TEXT_DIM, false)
        context.method_51439(field_22793, class_2561.method_43470(VipUpgradeClientData.originDisplay), summaryX + 10, summaryY + 18, S.TEXT_PRIMARY, false)
        S.drawTypeTag(context, field_22793, summaryX + 115, summaryY + 11, VipUpgradeClientData.originType)
        S.drawBalance(context, field_22793, summaryX + summaryW - 8, summaryY + 7,
            VipUpgradeClientData.tokenBalance, VipUpgradeClientData.tokenName)

        val listX = guiL + 12; val listY = guiT + 102
        // listH = guiH - 140 ends the list at guiT + guiH - 38, leaving 9 pixels above the footer
        // at guiT + guiH - 29. method_25402 and method_25401 repeat these values, so all three
        // must match.
        val listW = guiW - 27; val listH = guiH - 140
        val maxScroll = maxScroll(listH)
        scroll = scroll.coerceIn(0, maxScroll)

        context.method_44379(listX, listY, listX + listW, listY + listH)
        var y = listY - scroll
        for (option in VipUpgradeClientData.options) {
            if (y + cardH >= listY && y <= listY + listH) {
                // Unaffordable options never show hover. They are passed to drawCard with the
                // extra flag, and their look is left to VipUpgradeStyleKit.
                val hovered = option.affordable && mouseX in listX until listX + listW && mouseY in y until y + cardH
                S.drawCard(context, listX, y, listW, cardH, hovered, option.affordable)

                if (!option.icon.method_7960()) context.method_51427(option.icon, listX + 13, y + 18)

                context.method_51439(field_22793, class_2561.method_43470(option.displayName), listX + 42, y +  9, S.TEXT_PRIMARY, false)
                S.drawTypeTag(context, field_22793, listX + 42, y + 25, option.type)

                val cost = "${option.cost} ${VipUpgradeClientData.tokenName}"
                val costColor = if (option.affordable) S.GOLD_BRIGHT else S.RED
                context.method_51439(field_22793, class_2561.method_43470(cost), listX + listW - 12 - field_22793.method_1727(cost), y + 12, costColor, true)

                // The balance after purchase is tokenBalance minus cost; for example, 120 - 80
                // shows 40.
                val status = if (option.affordable) "Saldo apos: ${VipUpgradeClientData.tokenBalance - option.cost}" else "Saldo insuficiente"
                context.method_51439(
                    field_22793,
                    class_2561.method_43470(status),
                    listX + listW - 12 - field_22793.method_1727(status),
                    y + 30,
                    if (option.affordable) S.GREEN else S.RED,
                    false
                )
            }
            y += cardH + cardGap
        }
        context.method_44380()
        S.drawScrollbar(context, listX + listW + 5, listY, listH, scroll, maxScroll)

        if (VipUpgradeClientData.options.isEmpty()) {
            context.method_27534(field_22793, class_2561.method_43470("Nenhum destino de upgrade disponivel."), guiL + guiW / 2, listY + listH / 2, S.TEXT_DIM)
        }

        val footerY = guiT + guiH - 29
        S.drawButton(context, field_22793, guiL + 12, footerY, 72, 18, "< Voltar", mouseX, mouseY, S.TEXT_SECONDARY)
        context.method_51439(field_22793, class_2561.method_43470("Selecione um destino para revisar a compra"), guiL + 94, footerY + 5, S.TEXT_DIM, false)
    }

    override fun method_25402(mouseX: Double, mouseY: Double, button: Int): Boolean {
        val mx = mouseX.toInt(); val my = mouseY.toInt()

        // Fechar
        if (mx in (guiL + guiW - 24) until (guiL + guiW - 8) && my in (guiT + 10) until (guiT + 26)) {
            VipUpgradeStyleKit.playClick(); method_25419(); return true
        }

        val footerY = guiT + guiH - 29
        // The hit area matches the 72x18 button drawn at guiL + 12, footerY. "ORIGIN" names the
        // step to return to. No local screen change happens here, and the session is kept.
        if (mx in (guiL + 12) until (guiL + 84) && my in footerY until (footerY + 18)) {
            VipUpgradeStyleKit.playClick()
            ClientPlayNetworking.send(BackVipUpgradePayload(VipUpgradeClientData.sessionId, "ORIGIN"))
            return true
        }

        val listX = guiL + 12; val listY = guiT + 102
        val listW = guiW - 27; val listH = guiH - 140
        if (mx in listX until listX + listW && my in listY until listY + listH) {
            var y = listY - scroll
            for (option in VipUpgradeClientData.options) {
                // A click on an unaffordable card is still consumed: it returns true with no sound
                // or message, so it never reaches the superclass. Clicks in the gaps between cards
                // match nothing and fall through.
                if (my in y until y + cardH) {
                    if (option.affordable) {
                        VipUpgradeStyleKit.playClick()
                        ClientPlayNetworking.send(
                            SelectTargetPayload(VipUpgradeClientData.sessionId, option.targetVipId)
                        )
                    }
                    return true
                }
                y += cardH + cardGap
            }
        }
        return super.method_25402(mouseX, mouseY, button)
    }

    override fun method_25401(mouseX: Double, mouseY: Double, h: Double, v: Double): Boolean {
        // Moves 20 pixels per wheel notch. guiH - 140 must stay the listH used when drawing, or
        // this limit differs from the per-frame clamp.
        scroll = (scroll - v.toInt() * 20).coerceIn(0, maxScroll(guiH - 140)); return true
    }

    private fun maxScroll(listH: Int) =
        (VipUpgradeClientData.options.size * (cardH + cardGap) - cardGap - listH).coerceAtLeast(0)

    override fun method_25419() {
        // Sends the cancel only when a session id exists, then always resets the shared data
        // before closing.
        if (VipUpgradeClientData.sessionId.isNotEmpty())
            ClientPlayNetworking.send(CancelVipUpgradePayload(VipUpgradeClientData.sessionId))
        VipUpgradeClientData.reset()
        super.method_25419()
    }
    override fun method_25421() = false
}
