/*
 * Gives each language constant a one-byte code through an abstract signal() that every constant
 * overrides. The codes start at 0x00 and rise by one in declaration order, except that ZH_RTW and
 * ZH_RHK share 0x04, so 36 constants cover the 35 codes 0x00 to 0x22. Because of that shared
 * value, signal() equals ordinal() up to ZH_RHK's neighbour ZH_RTW and equals ordinal() minus one
 * from ES onward; for example, ES_FI has ordinal 35 and signal 0x22, which is 34. A search of
 * values() by byte finds ZH_RTW first for 0x04.
 */
package com.garvora.flowfit.entity

enum class LanguageType {
  ZH_RCH {
    override fun signal(): Byte {
      return 0x00;
    }
  },

  EN {
        override fun signal(): Byte {
            return 0x01;
        }
    },

  DE {
        override fun signal(): Byte {
            return 0x02;
        }
    },

  IT {
        override fun signal(): Byte {
            return 0x03;
        }
    },

  ZH_RTW {
        override fun signal(): Byte {
            return 0x04;
        }
    },

  ZH_RHK {
        override fun signal(): Byte {
            // This is the same byte as ZH_RTW, so any code produced for either constant is
            // identical and cannot tell them apart.
            return 0x04
        }
    },

  ES {
        override fun signal(): Byte {
            return 0x05;
        }
    },

  ES1 {
        override fun signal(): Byte {
            return 0x06;
        }
    },

  JP {
        override fun signal(): Byte {
            return 0x07;
        }
    },

  FR {
        override fun signal(): Byte {
            return 0x08;
        }
    },

  RU {
        override fun signal(): Byte {
            return 0x09;
        }
    },

  TR {
        override fun signal(): Byte {
            return 0x0A;
        }
    },

  ES6 {
        override fun signal(): Byte {
            // ES6 returns 0x0B, not 6, because the digits in these names do not follow the code;
            // for example, ES10 gives 0x0F.
            return 0x0B;
        }
    },

  ES7 {
        override fun signal(): Byte {
            return 0x0C;
        }
    },

  ES8 {
        override fun signal(): Byte {
            return 0x0D;
        }
    },

  ES9 {
        override fun signal(): Byte {
            return 0x0E;
        }
    },

  ES10 {
        override fun signal(): Byte {
            return 0x0F;
        }
    },

  ES11 {
        override fun signal(): Byte {
            return 0x10;
        }
    },

  ES12 {
        override fun signal(): Byte {
            return 0x11;
        }
    },

  ES13 {
        override fun signal(): Byte {
            return 0x12;
        }
    },

  ES14 {
        override fun signal(): Byte {
            return 0x13;
        }
    },

  ES15 {
        override fun signal(): Byte {
            return 0x14;
        }
    },

  ES16 {
        override fun signal(): Byte {
            return 0x15;
        }
    },

  ES17 {
        override fun signal(): Byte {
            return 0x16;
        }
    },

  ES18 {
        override fun signal(): Byte {
            return 0x17;
        }
    },
  ES19 {
        override fun signal(): Byte {
            return 0x18;
        }
    },

  ES_CS {
        override fun signal(): Byte {
            return 0x19;
        }
    },

  ES_HU {
        override fun signal(): Byte {
            return 0x1A;
        }
    },

  ES_SI {
        override fun signal(): Byte {
            return 0x1B;
        }
    },

  ES_IW {
        override fun signal(): Byte {
            return 0x1C;
        }
    },

  ES_MS {
        override fun signal(): Byte {
            return 0x1D;
        }
    },

  ES_DA {
        override fun signal(): Byte {
            return 0x1E;
        }
    },

  ES_KO {
        override fun signal(): Byte {
            return 0x1F;
        }
    },

  ES_ID {
        override fun signal(): Byte {
            return 0x20;
        }
    },

  ES_EL {
        override fun signal(): Byte {
            return 0x21;
        }
    },

  ES_FI {
        override fun signal(): Byte {
            return 0x22;
        }
    };

  /**
   * Every constant must override this, and a new constant added without a body will not compile.
   */
  abstract fun signal() : Byte;
}
