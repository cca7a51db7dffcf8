/*
 * Row data nested in the server payloads: OwnedVipDto for a VIP the player holds and
 * UpgradeOptionDto for a VIP it can become. Each has its own codec, which writeList and readList
 * apply per element. Both write id, name and type name, then a Long and a Boolean, then the icon
 * stack, and read them back in that order.
 */
package com.veldanix.vipupgrade.common.payloads

import net.minecraft.class_1799

/**
 * With MENSAL as its sole constant, VipType.valueOf accepts no other name during decoding.
 */
enum class VipType { MENSAL }

data class OwnedVipDto(
    val vipId: String, val displayName: String, val type: VipType, val remainingSeconds: Long, val permanent: Boolean, val icon: class_1799
) {
    companion object {
        val CODEC = codec<OwnedVipDto>(
            {
                method_10814(it.vipId).method_10814(it.displayName).method_10814(it.type.name)
                method_10791(it.remainingSeconds).writeBoolean(it.permanent)
                class_1799.field_49268.encode(this, it.icon)
            },
            {
                OwnedVipDto(method_19772(), method_19772(), VipType.valueOf(method_19772()), method_10792(), readBoolean(),
                    class_1799.field_49268.decode(this))
            }
        )
    }
}

data class UpgradeOptionDto(
    val targetVipId: String, val displayName: String, val type: VipType, val cost: Long, val affordable: Boolean, val icon: class_1799
) {
    companion object {
        val CODEC = codec<UpgradeOptionDto>(
            {
                method_10814(it.targetVipId).method_10814(it.displayName).method_10814(it.type.name)
                method_10791(it.cost).writeBoolean(it.affordable)
                class_1799.field_49268.encode(this, it.icon)
            },
            {
                UpgradeOptionDto(method_19772(), method_19772(), VipType.valueOf(method_19772()), method_10792(), readBoolean(),
                    class_1799.field_49268.decode(this))
            }
        )
    }
}
