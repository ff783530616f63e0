/*
 * Koin definition for SportViewModel2, resolved from the scope passed to invoke. Unlike
 * SportViewModel, it draws on SportMotionRecordRepository rather than SportModeRepository.
 */
package com.garvora.flowfit.di

import com.garvora.flowfit.db.data.sport_motion.SportMotionRecordRepository
import com.garvora.flowfit.ui.sport.SportViewModel2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 运动模块 SportViewModel2 Koin 定义
 * 
 * 通过 Koin 注入 Repository 依赖
 */
internal object AppModelViewModelModuleClosure1x25 : Function2<Scope, DefinitionParameters, SportViewModel2> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): SportViewModel2 {
        // Each invoke constructs a new SportViewModel2; a missing SportMotionRecordRepository
        // definition makes get throw first.
        return SportViewModel2(
            scope.get<SportMotionRecordRepository>()
        )
    }
}
