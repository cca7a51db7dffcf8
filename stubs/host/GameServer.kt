// Stand-in for the game server's side of the VIP upgrade flow: one player's token balance and name, the site URL, their
// VIPs and the targets each VIP may take with their cost. It answers the client's payloads through ClientPlayNetworking.
package host

import com.veldanix.vipupgrade.common.payloads.*
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.receive
import net.minecraft.class_1799
import net.minecraft.class_8710

class GameServer {
    data class Target(val vipId: String, val displayName: String, val cost: Long, val icon: class_1799)

    var balance = 0L
    var tokenName = "tokens"
    var siteUrl = ""
    val vips = mutableListOf<OwnedVipDto>()
    val targets = mutableMapOf<String, List<Target>>()
    val received = mutableListOf<class_8710>()
    var session = ""
    private var serial = 0
    private var origin: OwnedVipDto? = null
    private var target: Target? = null
    private var nonce = ""

    fun open() {
        session = "sessao-${++serial}"
        sendOrigins()
    }

    private fun sendOrigins() {
        origin = null
        nonce = ""
        receive(OpenVipUpgradePayload(session, balance, tokenName, siteUrl, vips.toList()))
    }

    fun handle(payload: class_8710) {
        received += payload
        when (payload) {
            is SelectOriginPayload -> if (payload.sessionId == session) vips.find { it.vipId == payload.vipId }?.let { vip ->
                origin = vip
                val options = targets[vip.vipId].orEmpty().map { UpgradeOptionDto(it.vipId, it.displayName, vip.type, it.cost, it.cost <= balance, it.icon) }
                receive(UpgradeTargetsPayload(vip.vipId, vip.displayName, vip.type, options))
            }
            is SelectTargetPayload -> if (payload.sessionId == session) origin?.let { vip ->
                targets[vip.vipId].orEmpty().find { it.vipId == payload.targetVipId }?.let {
                    target = it
                    nonce = "nonce-${++serial}"
                    receive(UpgradeDetailsPayload(nonce, it.vipId, it.displayName, vip.type, it.icon, it.cost, balance, balance - it.cost))
                }
            }
            is BackVipUpgradePayload -> if (payload.sessionId == session && payload.step == "ORIGIN") sendOrigins()
            is ConfirmUpgradePayload -> confirm(payload)
            is CancelVipUpgradePayload -> if (payload.sessionId == session) session = ""
        }
    }

    private fun confirm(payload: ConfirmUpgradePayload) {
        val vip = origin
        val target = target
        val refusal = when {
            session.isEmpty() || payload.sessionId != session -> "§cSessao invalida."
            vip == null || target == null || payload.nonce != nonce -> "§cConfirmacao expirada."
            target.cost > balance -> "§cSaldo insuficiente: voce tem §e$balance $tokenName§c."
            else -> null
        }
        if (refusal != null) return receive(UpgradeResultPayload(false, refusal))
        balance -= target!!.cost
        vips[vips.indexOf(vip)] = vip!!.copy(vipId = target.vipId, displayName = target.displayName, icon = target.icon)
        session = ""
        receive(UpgradeResultPayload(true, "§aUpgrade para ${target.displayName} concluido!"))
    }
}
