/*
 * Koin definition function that builds a FeedbackViewModel around the FeedbackRepository resolved
 * from the scope.
 */
package com.garvora.flowfit.di

import com.garvora.flowfit.ui.feedback.FeedbackRepository
import com.garvora.flowfit.ui.feedback.FeedbackViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

// 创建 FeedbackViewModel
internal object AppModelViewModelModuleClosure1x6 : (Scope, DefinitionParameters) -> FeedbackViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FeedbackViewModel {
        // The lookup fails if the scope has no FeedbackRepository definition.
        return FeedbackViewModel(
            scope.get<FeedbackRepository>()
        )
    }
}
