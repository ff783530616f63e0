/*
 * Enumerates sport kinds and maps each one to a localized display label. Each constant overrides
 * the abstract signal, which looks up a string resource through the supplied Context. The label
 * therefore follows that Context's configuration, and a Context is needed at call time.
 * Declaration order fixes each ordinal, so inserting or reordering constants changes any value
 * derived from ordinal().
 */
package com.garvora.flowfit.entity

import android.content.Context
import com.garvora.flowfit.R

enum class SportType {
    /**
     * The first constant has ordinal 0, and each later one adds one; for example, SPORT_RUNING is
     * 1 and SPORT_SWIM is 16.
     */
    SPORT_WALKING {
        override fun signal(context: Context): String {
            return context.getString(R.string.sport_walk)
        }
    },
    SPORT_RUNING {
        override fun signal(context: Context): String {
            return context.getString(R.string.sport_run)
        }
    },
    SPORT_MOUNTAIN_ALPINISM {
        override fun signal(context: Context): String {
            return context.getString(R.string.sport_mountain_climbing)
        }
    },
    SPORT_BCYCLING {
        override fun signal(context: Context): String {
            return context.getString(R.string.sport_cycling)
        }
    },
    SPORT_BASKETBALL {
        override fun signal(context: Context): String {
            return context.getString(R.string.sport_basketball)
        }
    },
    SPORT_FOOTBALL {
        override fun signal(context: Context): String {
            return context.getString(R.string.sport_football)
        }
    },
    SPORT_BADMINTON {
        override fun signal(context: Context): String {
            return context.getString(R.string.sport_badminton)
        }
    },
    SPORT_TENNIS {
        override fun signal(context: Context): String {
            return context.getString(R.string.sport_tennis)
        }
    },
    SPORT_PINGPONG {
        override fun signal(context: Context): String {
            return context.getString(R.string.sport_pawnball)
        }
    },
    SPORT_BILLIARDS {
        override fun signal(context: Context): String {
            return context.getString(R.string.sport_billiards)
        }
    },
    SPORT_ROPE {
        override fun signal(context: Context): String {
            return context.getString(R.string.sport_rope)
        }
    },
    SPORT_BOATING {
        override fun signal(context: Context): String {
            return context.getString(R.string.sport_boating)
        }
    },
    SPORT_ELLIPTICAL_ELLIPSE {
        override fun signal(context: Context): String {
            return context.getString(R.string.sport_elliptical_machine)
        }
    },
    /**
     * SPORT_OTHER is not the highest ordinal: SPORT_YOGA, SPORT_TREADMILL and SPORT_SWIM are
     * declared after it, at 14 to 16.
     */
    SPORT_OTHER {
        override fun signal(context: Context): String {
            return context.getString(R.string.sport_other)
        }
    },
    SPORT_YOGA {
        override fun signal(context: Context): String {
            return context.getString(R.string.sport_yoga)
        }
    },
    SPORT_TREADMILL {
        override fun signal(context: Context): String {
            return context.getString(R.string.sport_treadmill)
        }
    },
    SPORT_SWIM {
        override fun signal(context: Context): String {
            return context.getString(R.string.sport_swim)
        }
    };

    /**
     * Every constant must implement this. It returns the resource text for that sport, so the
     * Context passed in must be able to resolve the app's resources.
     */
    abstract fun signal(context: Context): String
}
