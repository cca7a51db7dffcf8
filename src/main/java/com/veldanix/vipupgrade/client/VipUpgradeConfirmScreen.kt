/*
 * Shows the confirmation step of a VIP upgrade, with the current VIP and the target VIP side by
 * side and the cost and balances below, all read from VipUpgradeClientData. method_25426 sizes and
 * centres the panel, and the render and click handlers both rely on guiL, guiT, guiW and guiH. The
 * click handler sends back, confirm or close/cancel payloads. Once confirm is clicked, the
 * confirming flag blocks further clicks until onResult or a re-init clears it. onResult sets a red
 * feedback message that shows for 120 render calls.
 */
package com.veldanix.vipupgrade.client

import com.veldanix.vipupgrade.common.payloads.BackVipUpgradePayload
import com.veldanix.vipupgrade.common.payloads.CancelVipUpgradePayload
import com.veldanix.vipupgrade.common.payloads.ConfirmUpgradePayload
import com.veldanix.vipupgrade.common.payloads.VipType
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.minecraft.class_2561
import net.minecraft.class_332
import net.minecraft.class_437

@Environment(EnvType.CLIENT)
class VipUpgradeConfirmScreen : class_437(class_2561.method_43470("Confirmar Upgrade")) {
    companion object {
        private const val GUI_W_MAX = 460
        private const val GUI_H_MAX = 320
        private const val GUI_W_MIN = 320
        private const val GUI_H_MIN = 236
        private const val SCREEN_MARGIN = 16
    }

    private var guiW = GUI_W_MAX
    private var guiH = GUI_H_MAX
    private var guiL = 0
    private var guiT = 0
    private var confirming = false
    private var feedback: String? = null
    private var feedbackTick = 0

    override fun method_25426() {
        // Clamps the panel to [320, 460] wide. A screen 854 wide gives min(460, max(320, 838)) =
        // 460. A screen 300 wide gives 320, so guiL = (300-320)/2 = -10 and the panel overhangs
        // the screen edges.
        guiW = minOf(GUI_W_MAX, maxOf(GUI_W_MIN, field_22789 - SCREEN_MARGIN))
        guiH = minOf(GUI_H_MAX, maxOf(GUI_H_MIN, field_22790 - SCREEN_MARGIN))
        guiL = (field_22789 - guiW) / 2
        guiT = (field_22790 - guiH) / 2
        // Re-init, such as a resize, clears confirming, so the confirm button can be clicked again
        // even while a request is still unanswered.
        confirming = false
    }

    override fun method_25420(ctx: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        VipUpgradeStyleKit.drawDimBackground(ctx, field_22789, field_22790)
    }

    override fun method_25394(ctx: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        // Calling super first means the panel and texts are drawn over whatever super renders.
        super.method_25394(ctx, mouseX, mouseY, delta)
        val s = VipUpgradeStyleKit
        val d = VipUpgradeClientData

        s.drawPanel(ctx, guiL, guiT, guiW, guiH)
        s.drawHeader(ctx, field_22793, guiL, guiT, guiW, "Revise seu upgrade", "Confira os dados antes de confirmar", 3)
        s.drawCloseButton(ctx, field_22793, guiL + guiW - 24, guiT + 10, mouseX, mouseY)

        val cardY = guiT + 68
        // Two cards with 14px side margins and a gap for the arrow. With guiW 460, cardW = 203,
        // and the cards start at +14 and +243, leaving 26px between them.
        val cardW = (guiW - 54) / 2

        drawVipCard(ctx, guiL + 14, cardY, cardW, "VIP ATUAL", d.originDisplay, null, false)
        drawVipCard(ctx, guiL + guiW - 14 - cardW, cardY, cardW, "NOVO VIP", d.confirmTargetDisplay, d.confirmTargetType, true)

        ctx.method_27534(field_22793, class_2561.method_43470(">"), guiL + guiW / 2, cardY + 24, s.GOLD_BRIGHT)

        val dx = guiL + 14
        val dy = cardY + 62
        val dw = guiW - 28
        s.drawSectionBox(ctx, dx, dy, dw, 66)

        detailLine(ctx, dx + 12, dy + 10, "Custo do upgrade", "${d.confirmCost} ${d.tokenName}", s.GOLD_BRIGHT)
        detailLine(ctx, dx + 12, dy + 27, "Saldo atual", "${d.confirmBalanceNow} ${d.tokenName}", s.TEXT_PRIMARY)
        detailLine(ctx, dx + 12, dy + 44, "Saldo restante", "${d.confirmBalanceAfter} ${d.tokenName}", s.GREEN)

        val by = guiT + guiH - 31
        val bw = (guiW - 38) / 2

        s.drawButton(ctx, field_22793, guiL + 14, by, bw, 20, "< Voltar", mouseX, mouseY, s.TEXT_SECONDARY, !confirming)
        val confirmText = if (confirming) "Processando..." else "Confirmar upgrade"
        s.drawButton(ctx, field_22793, guiL + guiW - 14 - bw, by, bw, 20, confirmText, mouseX, mouseY, s.GREEN, !confirming)

        // The counter drops once per render call, so the message lasts 120 frames, not a fixed
        // time.
        if (feedbackTick > 0) {
            feedback?.let {
                ctx.method_27534(field_22793, class_2561.method_43470(it), guiL + guiW / 2, by - 13, s.RED)
            }
            feedbackTick--
        } else {
            ctx.method_27534(field_22793, class_2561.method_43470("A operacao e validada novamente pelo servidor."), guiL + guiW / 2, by - 13, s.TEXT_DIM)
        }
    }

    private fun drawVipCard(ctx: class_332, x: Int, y: Int, w: Int, label: String, name: String, type: VipType?, target: Boolean) {
        val s = VipUpgradeStyleKit
        s.drawCard(ctx, x, y, w, 52, target)
        ctx.method_51439(field_22793, class_2561.method_43470(label), x + 10, y + 8, s.TEXT_DIM, false)
        ctx.method_51439(field_22793, class_2561.method_43470(name), x + 10, y + 22, if (target) s.GOLD_BRIGHT else s.TEXT_PRIMARY, true)
        // The item icon appears only on the target card, 27px in from its right edge.
        if (target && !VipUpgradeClientData.confirmTargetIcon.method_7960()) {
            ctx.method_51427(VipUpgradeClientData.confirmTargetIcon, x + w - 27, y + 18)
        }
        if (type != null) {
            s.drawTypeTag(ctx, field_22793, x + 10, y + 37, type)
        }
    }

    // Rótulo à esquerda, valor alinhado à direita do painel
    private fun detailLine(ctx: class_332, x: Int, y: Int, label: String, value: String, valueColor: Int) {
        ctx.method_51439(field_22793, class_2561.method_43470(label), x, y, VipUpgradeStyleKit.TEXT_SECONDARY, false)
        // Right-aligns the value using its measured text width. guiL+guiW-26 lies 12px inside the
        // section box's right edge (dx+dw = guiL+guiW-14).
        ctx.method_51439(field_22793, class_2561.method_43470(value), guiL + guiW - 26 - field_22793.method_1727(value), y, valueColor, false)
    }

    override fun method_25402(mx: Double, my: Double, btn: Int): Boolean {
        // While a confirm is pending, every click is consumed, including the close button.
        if (confirming) return true
        val imx = mx.toInt(); val imy = my.toInt()

        // A 16x16 hit area matching the close button drawn at guiL+guiW-24, guiT+10 in render.
        if (imx in (guiL + guiW - 24) until (guiL + guiW - 8) && imy in (guiT + 10) until (guiT + 26)) {
            VipUpgradeStyleKit.playClick()
            method_25419()
            return true
        }

        // Button geometry is recomputed here and must stay identical to method_25394, or the
        // clicks will miss the drawn buttons.
        val by = guiT + guiH - 31
        val bw = (guiW - 38) / 2

        if (imx in (guiL + 14) until (guiL + 14 + bw) && imy in by until (by + 20)) {
            VipUpgradeStyleKit.playClick()
            // This screen is not closed here, so the session stays open.
            ClientPlayNetworking.send(BackVipUpgradePayload(VipUpgradeClientData.sessionId, "ORIGIN"))
            return true
        }

        if (imx in (guiL + guiW - 14 - bw) until (guiL + guiW - 14) && imy in by until (by + 20)) {
            VipUpgradeStyleKit.playClick()
            // The flag is set before sending, so double clicks cannot send a second confirm with
            // the same nonce.
            confirming = true
            ClientPlayNetworking.send(ConfirmUpgradePayload(VipUpgradeClientData.sessionId, VipUpgradeClientData.confirmNonce))
            return true
        }

        return super.method_25402(mx, my, btn)
    }

    /**
     * Called from outside with the server's reply. It re-enables the buttons and shows the
     * message.
     */
    fun onResult(message: String) {
        confirming = false
        // Remove códigos de formatação (§x) da mensagem
        feedback = message.replace("§.".toRegex(), "")
        feedbackTick = 120
    }

    override fun method_25419() {
        // The cancel must be sent before reset, because reset empties sessionId. A later close
        // then finds it empty and sends nothing.
        if (VipUpgradeClientData.sessionId.isNotEmpty()) {
            ClientPlayNetworking.send(CancelVipUpgradePayload(VipUpgradeClientData.sessionId))
        }
        VipUpgradeClientData.reset()
        super.method_25419()
    }

    override fun method_25421(): Boolean = false
}
