package com.veldanix.vipupgrade.common.payloads

enum class VipType { MENSAL }
