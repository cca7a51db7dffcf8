/*
 * Sets up the client half of a three-step VIP upgrade exchange with the server. It registers a
 * codec for the five payload types the client sends and the four it receives. It then installs one
 * receiver per received type. Each receiver copies the payload's fields into the shared
 * VipUpgradeClientData object and only then hands method_1507 the screen of its step, so the data
 * is in place before that screen is built. UpgradeResultPayload instead either ends the flow or
 * passes a refusal to the confirm screen.
 */
package com.veldanix.vipupgrade.client

import com.veldanix.vipupgrade.common.payloads.*
import net.fabricmc.api.ClientModInitializer
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry

@Environment(EnvType.CLIENT)
class VipUpgradeClient : ClientModInitializer {
    /**
     * Registering an id twice makes PayloadTypeRegistry.register throw IllegalArgumentException,
     * so this method can run only once per process.
     */
    override fun onInitializeClient() {
        // The client-to-server codecs must exist before any ClientPlayNetworking.send; the flow
        // test sends one of each right after startup and expects the server to receive equal
        // copies.
        PayloadTypeRegistry.playC2S().run {
            register(SelectOriginPayload.ID, SelectOriginPayload.CODEC)
            register(SelectTargetPayload.ID, SelectTargetPayload.CODEC)
            register(BackVipUpgradePayload.ID, BackVipUpgradePayload.CODEC)
            register(ConfirmUpgradePayload.ID, ConfirmUpgradePayload.CODEC)
            register(CancelVipUpgradePayload.ID, CancelVipUpgradePayload.CODEC)
        }
        PayloadTypeRegistry.playS2C().run {
            register(OpenVipUpgradePayload.ID, OpenVipUpgradePayload.CODEC)
            register(UpgradeTargetsPayload.ID, UpgradeTargetsPayload.CODEC)
            register(UpgradeDetailsPayload.ID, UpgradeDetailsPayload.CODEC)
            register(UpgradeResultPayload.ID, UpgradeResultPayload.CODEC)
        }
        val data = VipUpgradeClientData

        ClientPlayNetworking.registerGlobalReceiver(OpenVipUpgradePayload.ID) { payload, context ->
            data.sessionId = payload.sessionId
            data.tokenBalance = payload.tokenBalance
            data.tokenName = payload.tokenName
            data.siteUrl = payload.siteUrl
            data.ownedVips = payload.ownedVips
            context.client().method_1507(VipUpgradeChooseOriginScreen())
        }
        ClientPlayNetworking.registerGlobalReceiver(UpgradeTargetsPayload.ID) { payload, context ->
            data.originVipId = payload.originVipId
            data.originDisplay = payload.originDisplay
            data.originType = payload.originType
            data.options = payload.options
            context.client().method_1507(VipUpgradeChooseTargetScreen())
        }
        // The nonce kept as confirmNonce is what a later ConfirmUpgradePayload echoes back. The
        // cost and both balances are stored exactly as the server sent them, with no arithmetic
        // done here.
        ClientPlayNetworking.registerGlobalReceiver(UpgradeDetailsPayload.ID) { payload, context ->
            data.confirmNonce = payload.nonce
            data.confirmTargetId = payload.targetVipId
            data.confirmTargetDisplay = payload.targetDisplay
            data.confirmTargetType = payload.targetType
            data.confirmTargetIcon = payload.targetIcon
            data.confirmCost = payload.cost
            data.confirmBalanceNow = payload.balanceNow
            data.confirmBalanceAfter = payload.balanceAfter
            context.client().method_1507(VipUpgradeConfirmScreen())
        }
        ClientPlayNetworking.registerGlobalReceiver(UpgradeResultPayload.ID) { payload, context ->
            val client = context.client()
            // On failure the message reaches the screen only if the client's field_1755 is a
            // VipUpgradeConfirmScreen; otherwise as? gives null and the message is kept only in
            // lastResultMessage.
            if (payload.success) {
                // The server has ended the session: close without the cancel that method_25419 would send.
                data.reset()
                client.method_1507(null)
            } else {
                (client.field_1755 as? VipUpgradeConfirmScreen)?.onResult(payload.message)
            }
            // These are written after reset(), so the last result survives whatever reset()
            // clears.
            data.lastResultSuccess = payload.success
            data.lastResultMessage = payload.message
        }
    }
}
