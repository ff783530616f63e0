/*
 * Koin definition function that builds a QuestionViewModel around the QuestionRepository resolved
 * from the scope.
 */
package com.garvora.flowfit.di

import com.garvora.flowfit.ui.question.QuestionRepository
import com.garvora.flowfit.ui.question.QuestionViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

// 创建 QuestionViewModel
internal object AppModelViewModelModuleClosure1x7 : (Scope, DefinitionParameters) -> QuestionViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QuestionViewModel {
        // The lookup fails if the scope has no QuestionRepository definition.
        return QuestionViewModel(
            scope.get<QuestionRepository>(),
        )
    }
}
