/*
 * End-to-end checks of the upgrade screens against the GameServer from host. Each test builds a
 * server with 500 gemas, the VIP Ferro and its two targets, and joins it through Game. It then
 * clicks at fixed window coordinates and inspects the texts Game.frame() draws and the payloads
 * the server received. Game's object initializer starts the mod's client entrypoint once, so
 * payload registration and VipUpgradeClientData carry over between tests; a test that needs no
 * session calls reset() itself.
 */
package com.veldanix.vipupgrade.client

import com.veldanix.vipupgrade.common.payloads.*
import host.Game
import host.GameServer
import java.util.function.Consumer
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_8710
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

// In the 640x360 window: step 1 cards from (92, 98), 48 high, 6 apart; step 2 cards from (82, 110), 52 high, 6 apart,
// back at (82, 323); step 3 back at (104, 309), confirm at (325, 309).
class VipUpgradeFlowTest {
    private val ferro = OwnedVipDto("ferro", "VIP Ferro", VipType.MENSAL, 90_000, false, class_1799(class_1802.field_8695))
    private val diamond = class_1799(class_1802.field_8477)
    /**
     * Balance 500 makes diamante (cost 300) affordable with 200 left and netherite (cost 900) not,
     * which later tests rely on.
     */
    private val server = GameServer().apply {
        balance = 500
        tokenName = "gemas"
        vips += ferro
        targets["ferro"] = listOf(GameServer.Target("diamante", "VIP Diamante", 300, diamond),
            GameServer.Target("netherite", "VIP Netherite", 900, diamond))
    }

    /**
     * JUnit creates a new instance per test method by default, so every test joins a fresh server.
     */
    init {
        Game.join(server)
    }

    /**
     * Arguments are read as x, y pairs; an odd count leaves a one-element chunk, and the
     * destructuring throws.
     */
    private fun click(vararg xy: Int) = xy.toList().chunked(2).forEach { (x, y) -> Game.click(x, y) }

    private fun drew(vararg texts: String) = assertTrue(Game.frame()!!.drawn.map { it.text }.containsAll(texts.toList()))

    private fun screen() = Game.client.field_1755

    @Test
    fun `start registers the payload types the screens send`() {
        val sent = listOf(SelectOriginPayload("s", "v"), SelectTargetPayload("s", "t"), BackVipUpgradePayload("s", "ORIGIN"),
            ConfirmUpgradePayload("s", "n"), CancelVipUpgradePayload("s"))
        sent.forEach(ClientPlayNetworking::send)
        assertEquals(sent, server.received)
    }

    @Test
    fun `open shows the balance and a card per VIP, or that there is none`() {
        server.open()
        drew("Upgrade de VIP", "Saldo: 500 gemas", "1 VIP(s) elegivel(is)", "VIP Ferro", "MENSAL", "1d 1h", "[1 gold_ingot]")
        server.vips.clear()
        server.open()
        drew("Nenhum VIP disponivel para upgrade.")
    }

    @Test
    fun `the wheel moves the list 20 px a step, held to the content`() {
        repeat(4) { server.vips += ferro.copy(vipId = "v$it", displayName = "VIP $it") }
        server.open()
        // VIP 0 is the second card, and its text sits at y 162 at scroll 0. scroll(-1) moves the
        // content up 20, to 142. Five more steps would add 100 but stop at the content's end, 44
        // in all (y 118). Nine steps the other way bring the scroll back to 0 (y 162).
        for ((steps, y) in listOf(-1 to 142, -5 to 118, 9 to 162)) {
            Game.scroll(steps)
            assertEquals(y, Game.frame()!!.drawn.first { it.text == "VIP 0" }.y)
        }
    }

    @Test
    fun `a click on a VIP shows its targets with their cost and the balance after, or that there is none`() {
        server.open()
        // (200, 110) is on the first step 1 card, which spans y 98 to 146.
        click(200, 110)
        assertEquals(SelectOriginPayload(server.session, "ferro"), server.received.last())
        drew("Escolha o novo VIP", "VIP Ferro", "300 gemas", "Saldo apos: 200", "900 gemas", "Saldo insuficiente")
        server.targets.clear()
        // (100, 330) hits step 2's back button at (82, 323); the card is then chosen again, now
        // with no targets.
        click(100, 330, 200, 110)
        drew("Nenhum destino de upgrade disponivel.")
    }

    @Test
    fun `a click on an affordable target shows the upgrade to review`() {
        server.open()
        click(200, 110, 200, 120)
        assertEquals(SelectTargetPayload(server.session, "diamante"), server.received.last())
        drew("Revise seu upgrade", "VIP Ferro", "VIP Diamante", "300 gemas", "500 gemas", "200 gemas")
    }

    @Test
    fun `a click between cards or on an unaffordable target sends nothing`() {
        server.open()
        // (200, 148) falls in the gap between step 1 cards (y 146 to 152). (200, 178) hits the
        // second target card (y 168 to 220), which is netherite and unaffordable.
        click(200, 148, 200, 110, 200, 178)
        assertEquals(listOf(SelectOriginPayload(server.session, "ferro")), server.received)
        assertTrue(screen() is VipUpgradeChooseTargetScreen)
    }

    @Test
    fun `back from steps 2 and 3 opens step 1 again`() {
        server.open()
        for (clicks in listOf(intArrayOf(200, 110, 100, 330), intArrayOf(200, 110, 200, 120, 150, 315))) {
            click(*clicks)
            assertEquals(BackVipUpgradePayload(server.session, "ORIGIN"), server.received.last())
            assertTrue(screen() is VipUpgradeChooseOriginScreen)
        }
    }

    @Test
    fun `a confirm greys the buttons until its success upgrades the VIP and closes the screen`() {
        server.open()
        click(200, 110, 200, 120)
        val unanswered = mutableListOf<class_8710>()
        // From here payloads collect in a list instead of reaching the server, so the confirm
        // stays unanswered. The list then holding only the confirm shows that the back click which
        // follows sent nothing.
        ClientPlayNetworking.server = Consumer(unanswered::add)
        click(400, 315, 150, 315)
        drew("Processando...")
        assertEquals(listOf(ConfirmUpgradePayload(server.session, VipUpgradeClientData.confirmNonce)), unanswered)
        unanswered.forEach(server::handle)
        assertEquals(200, server.balance)
        assertEquals(ferro.copy(vipId = "diamante", displayName = "VIP Diamante", icon = diamond), server.vips[0])
        assertNull(screen())
        assertEquals("", VipUpgradeClientData.sessionId)
        assertTrue(server.received.none { it is CancelVipUpgradePayload })
    }

    @Test
    fun `a refused confirm shows the message without its codes and gives the buttons back`() {
        server.open()
        click(200, 110, 200, 120)
        // Lowering the balance after the details were sent makes the server refuse the confirm.
        server.balance = 100
        click(400, 315)
        drew("Saldo insuficiente: voce tem 100 gemas.", "Confirmar upgrade")
        val earlierNonce = VipUpgradeClientData.confirmNonce
        server.balance = 500
        click(150, 315, 200, 110, 200, 120)
        // Restoring the nonce from before the reselection makes the confirm stale, so the server
        // answers with an expiry and takes nothing.
        VipUpgradeClientData.confirmNonce = earlierNonce
        click(400, 315)
        drew("Confirmacao expirada.", "Confirmar upgrade")
        assertEquals(500, server.balance)
    }

    @Test
    fun `X on any step cancels the session, resets the client data and closes the screen`() {
        for (clicks in listOf(intArrayOf(540, 25), intArrayOf(200, 110, 550, 25), intArrayOf(200, 110, 200, 120, 530, 35))) {
            server.open()
            val session = server.session
            click(*clicks)
            assertEquals(CancelVipUpgradePayload(session), server.received.last())
            // The concatenation is empty only when both the server's session and the client's
            // sessionId are empty.
            assertEquals("", server.session + VipUpgradeClientData.sessionId)
            assertNull(screen())
        }
    }

    @Test
    fun `a close with no open session sends no cancel`() {
        VipUpgradeClientData.reset()
        Game.client.method_1507(VipUpgradeChooseOriginScreen())
        Game.esc()
        assertTrue(server.received.isEmpty())
        assertNull(screen())
    }

    @Test
    fun `formatRemaining gives permanent, days and hours, hours and minutes, or minutes`() {
        val remaining = listOf(90_000L to true, 90_000L to false, 86_399L to false, 3_599L to false)
            .map { (seconds, permanent) -> VipUpgradeStyleKit.formatRemaining(seconds, permanent) }
        assertEquals(listOf("Permanente", "1d 1h", "23h 59m", "59m"), remaining)
    }
}
