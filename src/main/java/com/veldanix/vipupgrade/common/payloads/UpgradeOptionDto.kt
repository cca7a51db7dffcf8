package com.veldanix.vipupgrade.common.payloads

import net.minecraft.class_1799
import net.minecraft.class_9129
import net.minecraft.class_9139

data class UpgradeOptionDto(
    val targetVipId: String,
    val displayName: String,
    val type: VipType,
    val cost: Long,
    val affordable: Boolean,
    val icon: class_1799
) {
    companion object {
        val CODEC: class_9139<class_9129, UpgradeOptionDto> = class_9139.method_56438(
            { option, buf ->
                buf.method_10814(option.targetVipId).method_10814(option.displayName).method_10814(option.type.name)
                buf.method_10791(option.cost).writeBoolean(option.affordable)
                class_1799.field_49268.encode(buf, option.icon)
            },
            { buf ->
                UpgradeOptionDto(buf.method_19772(), buf.method_19772(), VipType.valueOf(buf.method_19772()),
                    buf.method_10792(), buf.readBoolean(), class_1799.field_49268.decode(buf))
            }
        )
    }
}
