package com.veldanix.vipupgrade.common.payloads

import net.minecraft.class_1799
import net.minecraft.class_9129
import net.minecraft.class_9139

data class OwnedVipDto(
    val vipId: String,
    val displayName: String,
    val type: VipType,
    val remainingSeconds: Long,
    val permanent: Boolean,
    val icon: class_1799
) {
    companion object {
        val CODEC: class_9139<class_9129, OwnedVipDto> = class_9139.method_56438(
            { vip, buf ->
                buf.method_10814(vip.vipId).method_10814(vip.displayName).method_10814(vip.type.name)
                buf.method_10791(vip.remainingSeconds).writeBoolean(vip.permanent)
                class_1799.field_49268.encode(buf, vip.icon)
            },
            { buf ->
                OwnedVipDto(buf.method_19772(), buf.method_19772(), VipType.valueOf(buf.method_19772()),
                    buf.method_10792(), buf.readBoolean(), class_1799.field_49268.decode(buf))
            }
        )
    }
}
