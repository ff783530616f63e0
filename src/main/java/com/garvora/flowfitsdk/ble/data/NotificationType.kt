/*
 * Maps each listed notification source to a one-byte code returned by signal, with codes running
 * from 0x01 for OTHER up to 0x10, mostly one step per constant in declaration order.
 */
package com.garvora.flowfitsdk.ble.data

enum class NotificationType {
    /**
     * OTHER takes the lowest code, 0x01, and no constant here returns 0x00.
     */
    OTHER {
        override fun signal(): Byte {
            return 0x01
        }
    },
    EMAIL {
        override fun signal(): Byte {
            return 0x02
        }
    },
    FACEBOOK {
        override fun signal(): Byte {
            return 0x03
        }
    },
    WECHAT {
        override fun signal(): Byte {
            return 0x04
        }
    },
    LINE {
        override fun signal(): Byte {
            return 0x05
        }
    },
    WEIBO {
        override fun signal(): Byte {
            return 0x06
        }
    },
    LINKEDIN {
        override fun signal(): Byte {
            return 0x07
        }
    },
    QQ {
        override fun signal(): Byte {
            return 0x08
        }
    },
    WHATSAPP {
        override fun signal(): Byte {
            return 0x09
        }
    },VIBER {
        override fun signal(): Byte {
            return 0x0a
        }
    },
    INSTAGRAM {
        override fun signal(): Byte {
            return 0x0b
        }
    },KAKAOTALK {
        override fun signal(): Byte {
            return 0x0c
        }
    },COOGLEPLUS {
        override fun signal(): Byte {
            return 0x0d
        }
    },MSN {
        override fun signal(): Byte {
            return 0x0e
        }
    },Snapchat {
        override fun signal(): Byte {
            return 0x0f
        }
    },Skype {
        override fun signal(): Byte {
            return 0x10
        }
    },Twitter {
        override fun signal(): Byte {
            return 0x10
        }
    };

    /**
     * Returns Byte rather than Int so the code fits a single byte, and every value here is at most
     * 0x10, well inside Byte range.
     */
    abstract fun signal(): Byte
}
