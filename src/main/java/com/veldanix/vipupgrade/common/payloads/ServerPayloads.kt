/*
 * The four payloads the server sends to drive a session: the owned VIPs at the start, the targets
 * of the chosen VIP, the details to confirm, and the result. Lists cross as a count followed by
 * their elements. Enums cross as their constant name and are parsed back with VipType.valueOf.
 * Item stacks go through class_1799.field_49268. Every reader consumes fields in the order its
 * writer wrote them.
 */
package com.veldanix.vipupgrade.common.payloads

import net.minecraft.class_1799
import net.minecraft.class_8710
import net.minecraft.class_9129
import net.minecraft.class_9139

// Payloads the server sends to the client, one per step of the session.

internal fun <T> class_9129.writeList(list: List<T>, codec: class_9139<class_9129, T>) {
    // The count goes first so readList knows how many elements to decode; an empty list is just a
    // zero count. method_10804 here and method_10816 in readList have to stay paired.
    method_10804(list.size)
    list.forEach { codec.encode(this, it) }
}

/**
 * List(n) { } runs its initializer for indices 0 to n - 1 in order, so elements come back in the
 * order they were written.
 */
internal fun <T> class_9129.readList(codec: class_9139<class_9129, T>) = List(method_10816()) { codec.decode(this) }

data class OpenVipUpgradePayload(
    val sessionId: String, val tokenBalance: Long, val tokenName: String, val siteUrl: String, val ownedVips: List<OwnedVipDto>
) : class_8710 {
    override fun method_56479() = ID

    companion object {
        val ID = payloadId<OpenVipUpgradePayload>("open")
        val CODEC = codec<OpenVipUpgradePayload>(
            {
                method_10814(it.sessionId).method_10791(it.tokenBalance).method_10814(it.tokenName).method_10814(it.siteUrl)
                writeList(it.ownedVips, OwnedVipDto.CODEC)
            },
            { OpenVipUpgradePayload(method_19772(), method_10792(), method_19772(), method_19772(), readList(OwnedVipDto.CODEC)) }
        )
    }
}

data class UpgradeTargetsPayload(
    val originVipId: String, val originDisplay: String, val originType: VipType, val options: List<UpgradeOptionDto>
) : class_8710 {
    override fun method_56479() = ID

    companion object {
        val ID = payloadId<UpgradeTargetsPayload>("targets")
        val CODEC = codec<UpgradeTargetsPayload>(
            {
                // VipType.valueOf throws IllegalArgumentException for a name the receiving side's
                // VipType lacks, so both sides need the same constants.
                method_10814(it.originVipId).method_10814(it.originDisplay).method_10814(it.originType.name)
                writeList(it.options, UpgradeOptionDto.CODEC)
            },
            { UpgradeTargetsPayload(method_19772(), method_19772(), VipType.valueOf(method_19772()), readList(UpgradeOptionDto.CODEC)) }
        )
    }
}

data class UpgradeDetailsPayload(
    val nonce: String, val targetVipId: String, val targetDisplay: String, val targetType: VipType, val targetIcon: class_1799,
    val cost: Long, val balanceNow: Long, val balanceAfter: Long
) : class_8710 {
    override fun method_56479() = ID

    companion object {
        val ID = payloadId<UpgradeDetailsPayload>("details")
        val CODEC = codec<UpgradeDetailsPayload>(
            {
                method_10814(it.nonce).method_10814(it.targetVipId).method_10814(it.targetDisplay).method_10814(it.targetType.name)
                class_1799.field_49268.encode(this, it.targetIcon)
                method_10791(it.cost).method_10791(it.balanceNow).method_10791(it.balanceAfter)
            },
            {
                UpgradeDetailsPayload(method_19772(), method_19772(), method_19772(), VipType.valueOf(method_19772()),
                    class_1799.field_49268.decode(this), method_10792(), method_10792(), method_10792())
            }
        )
    }
}

data class UpgradeResultPayload(val success: Boolean, val message: String) : class_8710 {
    override fun method_56479() = ID

    companion object {
        val ID = payloadId<UpgradeResultPayload>("result")
        val CODEC = codec<UpgradeResultPayload>({ writeBoolean(it.success).method_10814(it.message) }, { UpgradeResultPayload(readBoolean(), method_19772()) })
    }
}
