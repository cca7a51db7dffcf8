/*
 * Holds the client-side state of one VIP upgrade session in a single shared object: session id,
 * token balance, the owned origin VIP, upgrade options, and the pending confirmation (nonce,
 * target, cost, balances, icon). The confirm screen reads these fields to draw and to build its
 * payloads, and calls reset when it closes.
 */
package com.veldanix.vipupgrade.client

import com.veldanix.vipupgrade.common.payloads.OwnedVipDto
import com.veldanix.vipupgrade.common.payloads.UpgradeOptionDto
import com.veldanix.vipupgrade.common.payloads.VipType
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1799

@Environment(EnvType.CLIENT)
object VipUpgradeClientData {
    @Volatile
    var sessionId: String = ""

    @Volatile
    var tokenBalance: Long = 0

    @Volatile
    var tokenName: String = "tokens"

    @Volatile
    var siteUrl: String = ""

    @Volatile
    var ownedVips: List<OwnedVipDto> = emptyList()

    @Volatile
    var originVipId: String = ""

    @Volatile
    var originDisplay: String = ""

    @Volatile
    var originType: VipType = VipType.MENSAL

    @Volatile
    var options: List<UpgradeOptionDto> = emptyList()

    // Dados da tela de confirmação
    @Volatile
    var confirmNonce: String = ""

    @Volatile
    var confirmTargetId: String = ""

    @Volatile
    var confirmTargetDisplay: String = ""

    @Volatile
    var confirmTargetType: VipType = VipType.MENSAL

    @Volatile
    var confirmCost: Long = 0

    @Volatile
    var confirmBalanceNow: Long = 0

    @Volatile
    var confirmBalanceAfter: Long = 0

    /**
     * drawVipCard only draws this icon when method_7960 reports false for it.
     */
    @Volatile
    var confirmTargetIcon: class_1799 = class_1799.field_8037

    @Volatile
    var lastResultSuccess: Boolean = false

    @Volatile
    var lastResultMessage: String? = null

    /**
     * Clears only the session, lists, origin id, nonce and message; token fields, the other
     * confirm* values and lastResultSuccess keep their last values.
     */
    fun reset() {
        sessionId = ""
        ownedVips = emptyList()
        options = emptyList()
        originVipId = ""
        confirmNonce = ""
        lastResultMessage = null
    }
}
