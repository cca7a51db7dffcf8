package com.veldanix.vipupgrade.client

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class VipUpgradeStyleKitTest {
    @Test
    fun `formatRemaining gives permanent, days and hours, hours and minutes, or minutes`() {
        assertEquals("Permanente", VipUpgradeStyleKit.formatRemaining(90_000, true))
        assertEquals("1d 1h", VipUpgradeStyleKit.formatRemaining(90_000, false))
        assertEquals("23h 59m", VipUpgradeStyleKit.formatRemaining(86_399, false))
        assertEquals("59m", VipUpgradeStyleKit.formatRemaining(3_599, false))
    }
}
