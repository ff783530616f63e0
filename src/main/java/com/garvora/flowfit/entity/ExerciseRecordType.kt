/*
 * Maps each sport to a one-byte code through an abstract type() that every constant overrides, so
 * callers read the code from the constant itself. The codes run from 0x01 to 0x0f in declaration
 * order, with no repeats, and each matches the number in that constant's doc comment. The code is
 * always one more than ordinal(): walking has ordinal 0 but type 0x01. The two must not be used in
 * place of each other.
 */
package com.garvora.flowfit.entity

/**
 * Each code is a literal, so reordering or inserting constants changes ordinal() and the order of
 * values(), but not the byte that any existing constant returns.
 */
enum class ExerciseRecordType {
    /**
     * Walking 1
     */
    HWDSportType_walking {
        override fun type(): Byte {
            return 0x01
        }
    },

    /**
     * Running 2
     */
    HWDSportType_running {
        override fun type(): Byte {
            return 0x02
        }
    },

    /**
     * Mountaineering 3
     */
    HWDSportType_alpinism {
        override fun type(): Byte {
            return 0x03
        }
    },

    /**
     * Cycling 4
     */
    HWDSportType_bcycling {
        override fun type(): Byte {
            return 0x04
        }
    },

    /**
     * Basketball 5
     */
    HWDSportType_basketball {
        override fun type(): Byte {
            return 0x05
        }
    },

    /**
     * Football 6
     */
    HWDSportType_football {
        override fun type(): Byte {
            return 0x06
        }
    },

    /**
     * Badminton 7
     */
    HWDSportType_badminton {
        override fun type(): Byte {
            return 0x07
        }
    },

    /**
     * Tennis 8
     */
    HWDSportType_tennis {
        override fun type(): Byte {
            return 0x08
        }
    },

    /**
     * Table Tennis 9
     */
    HWDSportType_pingpong {
        override fun type(): Byte {
            return 0x09
        }
    },

    /**
     * Billiards 10
     */
    HWDSportType_billiards {
        override fun type(): Byte {
            // 0x0a is decimal 10, the number in the doc comment. The codes from here on are
            // written in hex, so Yoga's 0x0f is 15.
            return 0x0a
        }
    },

    /**
     * Rope 11
     */
    HWDSportType_rope {
        override fun type(): Byte {
            return 0x0b
        }
    },

    /**
     * Boating 12
     */
    HWDSportType_boating {
        override fun type(): Byte {
            return 0x0c
        }
    },

    /**
     * Elliptical machine 13
     */
    HWDSportType_elliptical_ellipse {
        override fun type(): Byte {
            return 0x0d
        }
    },

    /**
     * Other Sports 14
     */
    HWDSportType_other {
        override fun type(): Byte {
            return 0x0e
        }
    },
    /**
     * Yoga 15
     */
    HWDSportType_yoga {
        override fun type(): Byte {
            return 0x0f
        }
    };//When the identifier ends, it needs a semicolon, otherwise it can be omitted

    /**
     * Byte code of the sport type
     */
    abstract fun type(): Byte
}
