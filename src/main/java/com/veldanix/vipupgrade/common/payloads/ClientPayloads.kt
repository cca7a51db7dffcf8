package com.veldanix.vipupgrade.common.payloads

import net.minecraft.class_2960
import net.minecraft.class_8710
import net.minecraft.class_9129
import net.minecraft.class_9139

// Payloads the client sends to the server, one per player action.

internal fun <T : class_8710> payloadId(path: String) = class_8710.class_9154<T>(class_2960.method_60655("vipupgrade", path))

/** Codec of a payload made only of strings, written in the order of [fields]. */
internal fun <T> stringsCodec(vararg fields: (T) -> String, create: (List<String>) -> T): class_9139<class_9129, T> =
    class_9139.method_56438(
        { payload, buf -> fields.forEach { buf.method_10814(it(payload)) } },
        { buf -> create(fields.map { buf.method_19772() }) }
    )

data class SelectOriginPayload(val sessionId: String, val vipId: String) : class_8710 {
    override fun method_56479() = ID

    companion object {
        val ID = payloadId<SelectOriginPayload>("select_origin")
        val CODEC = stringsCodec(SelectOriginPayload::sessionId, SelectOriginPayload::vipId) { SelectOriginPayload(it[0], it[1]) }
    }
}

data class SelectTargetPayload(val sessionId: String, val targetVipId: String) : class_8710 {
    override fun method_56479() = ID

    companion object {
        val ID = payloadId<SelectTargetPayload>("select_target")
        val CODEC = stringsCodec(SelectTargetPayload::sessionId, SelectTargetPayload::targetVipId) { SelectTargetPayload(it[0], it[1]) }
    }
}

data class BackVipUpgradePayload(val sessionId: String, val step: String) : class_8710 {
    override fun method_56479() = ID

    companion object {
        val ID = payloadId<BackVipUpgradePayload>("back")
        val CODEC = stringsCodec(BackVipUpgradePayload::sessionId, BackVipUpgradePayload::step) { BackVipUpgradePayload(it[0], it[1]) }
    }
}

data class ConfirmUpgradePayload(val sessionId: String, val nonce: String) : class_8710 {
    override fun method_56479() = ID

    companion object {
        val ID = payloadId<ConfirmUpgradePayload>("confirm")
        val CODEC = stringsCodec(ConfirmUpgradePayload::sessionId, ConfirmUpgradePayload::nonce) { ConfirmUpgradePayload(it[0], it[1]) }
    }
}

data class CancelVipUpgradePayload(val sessionId: String) : class_8710 {
    override fun method_56479() = ID

    companion object {
        val ID = payloadId<CancelVipUpgradePayload>("cancel")
        val CODEC = stringsCodec(CancelVipUpgradePayload::sessionId) { CancelVipUpgradePayload(it[0]) }
    }
}
