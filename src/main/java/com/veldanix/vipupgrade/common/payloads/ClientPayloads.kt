/*
 * Payload types the client sends during an upgrade session, under ids in the vipupgrade namespace.
 * Each carries the session id first and at most one more string. codec() joins a writer and a
 * reader, both extensions on class_9129, into a class_9139 through method_56438. Every reader
 * calls method_19772 as many times, and in the same order, as its writer calls method_10814.
 */
package com.veldanix.vipupgrade.common.payloads

import net.minecraft.class_2960
import net.minecraft.class_8710
import net.minecraft.class_9129
import net.minecraft.class_9139

// Payloads the client sends to the server, one per player action.

internal fun <T : class_8710> payloadId(path: String) = class_8710.class_9154<T>(class_2960.method_60655("vipupgrade", path))

internal fun <T> codec(write: class_9129.(T) -> Unit, read: class_9129.() -> T): class_9139<class_9129, T> =
    class_9139.method_56438({ value, buf -> buf.write(value) }, { buf -> buf.read() })

data class SelectOriginPayload(val sessionId: String, val vipId: String) : class_8710 {
    // The registry looks up the codec by the ID returned here, so returning another type's ID
    // would encode the payload with the wrong codec.
    override fun method_56479() = ID

    companion object {
        val ID = payloadId<SelectOriginPayload>("select_origin")
        /**
         * Kotlin evaluates arguments left to right, so the first method_19772 fills sessionId and
         * the second fills vipId, matching the writer.
         */
        val CODEC = codec<SelectOriginPayload>({ method_10814(it.sessionId).method_10814(it.vipId) }, { SelectOriginPayload(method_19772(), method_19772()) })
    }
}

data class SelectTargetPayload(val sessionId: String, val targetVipId: String) : class_8710 {
    override fun method_56479() = ID

    companion object {
        val ID = payloadId<SelectTargetPayload>("select_target")
        val CODEC = codec<SelectTargetPayload>({ method_10814(it.sessionId).method_10814(it.targetVipId) }, { SelectTargetPayload(method_19772(), method_19772()) })
    }
}

/**
 * step is free text; the flow test sends "ORIGIN" to return to step 1.
 */
data class BackVipUpgradePayload(val sessionId: String, val step: String) : class_8710 {
    override fun method_56479() = ID

    companion object {
        val ID = payloadId<BackVipUpgradePayload>("back")
        val CODEC = codec<BackVipUpgradePayload>({ method_10814(it.sessionId).method_10814(it.step) }, { BackVipUpgradePayload(method_19772(), method_19772()) })
    }
}

data class ConfirmUpgradePayload(val sessionId: String, val nonce: String) : class_8710 {
    override fun method_56479() = ID

    companion object {
        val ID = payloadId<ConfirmUpgradePayload>("confirm")
        val CODEC = codec<ConfirmUpgradePayload>({ method_10814(it.sessionId).method_10814(it.nonce) }, { ConfirmUpgradePayload(method_19772(), method_19772()) })
    }
}

data class CancelVipUpgradePayload(val sessionId: String) : class_8710 {
    override fun method_56479() = ID

    companion object {
        val ID = payloadId<CancelVipUpgradePayload>("cancel")
        val CODEC = codec<CancelVipUpgradePayload>({ method_10814(it.sessionId) }, { CancelVipUpgradePayload(method_19772()) })
    }
}
