// The example: plays Minecraft's part for the mod. Like Fabric Loader, Game creates the client entrypoint named in
// fabric.mod.json and calls it; then it passes the user's actions to the current screen as Minecraft's input loop
// would, and renders frames. main() runs a script such as stubs/example.txt.
package host

import com.veldanix.vipupgrade.common.payloads.*
import java.io.File
import java.util.function.Consumer
import javax.imageio.ImageIO
import net.fabricmc.api.ClientModInitializer
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.minecraft.*

object Game {
    val client: class_310 = class_310.method_1551()
    private var mouseX = 0
    private var mouseY = 0

    init {
        val modJson = javaClass.getResource("/fabric.mod.json")!!.readText()
        val entrypoint = Regex(""""client"\s*:\s*\[\s*\{[^}]*"value"\s*:\s*"([^"]+)"""").find(modJson)!!.groupValues[1]
        (Class.forName(entrypoint).getDeclaredConstructor().newInstance() as ClientModInitializer).onInitializeClient()
    }

    fun join(server: GameServer) {
        ClientPlayNetworking.server = Consumer(server::handle)
    }

    fun click(x: Int, y: Int) {
        mouseX = x
        mouseY = y
        client.field_1755?.method_25402(x.toDouble(), y.toDouble(), 0)
    }

    fun scroll(steps: Int) = client.field_1755?.method_25401(mouseX.toDouble(), mouseY.toDouble(), 0.0, steps.toDouble())

    fun esc() = client.field_1755?.method_25404(256, 1, 0)

    fun frame(): class_332? = client.field_1755?.let { screen ->
        class_332(client.scaledWidth, client.scaledHeight).also { screen.method_25394(it, mouseX, mouseY, 0f) }
    }
}

// Runs the script named on the command line, or standard input; stubs/example.txt tells its commands.
fun main(args: Array<String>) {
    val server = GameServer()
    Game.join(server)
    val script = if (args.isEmpty()) generateSequence(::readLine).toList() else File(args[0]).readLines()
    for (line in script.map(String::trim).filter { it.isNotEmpty() && !it.startsWith("#") }) {
        val word = line.split(" ", limit = 6)
        val icon by lazy { class_1799(class_1802.BY_ID.getValue(word[4])) }
        val sent = server.received.size
        println("> $line")
        when (word[0]) {
            "balance" -> server.balance = word[1].toLong()
            "token" -> server.tokenName = word[1]
            "site" -> server.siteUrl = word[1]
            "vip" -> server.vips += OwnedVipDto(word[1], word[5], VipType.valueOf(word[2]), word[3].toLongOrNull() ?: 0, word[3] == "permanent", icon)
            "target" -> server.targets[word[1]] = server.targets[word[1]].orEmpty() + GameServer.Target(word[2], word[5], word[3].toLong(), icon)
            "open" -> server.open()
            "click" -> Game.click(word[1].toInt(), word[2].toInt())
            "scroll" -> Game.scroll(word[1].toInt())
            "esc" -> Game.esc()
            "png" -> Game.frame()?.let { ImageIO.write(it.image, "png", File(word[1])) }
            else -> error("unknown command: $line")
        }
        if (word[0] !in listOf("open", "click", "scroll", "esc")) continue
        server.received.drop(sent).forEach { println("  sent $it") }
        Game.frame()?.drawn?.forEach { println("  ${it.x},${it.y} ${it.text}") } ?: println("  no screen is open")
    }
}
