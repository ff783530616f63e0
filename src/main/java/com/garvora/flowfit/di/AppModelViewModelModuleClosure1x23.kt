/*
 * Gives Koin a way to build a ContactViewModel, fetching its ContactRepository from the scope
 * handed to invoke.
 */
package com.garvora.flowfit.di

import com.garvora.flowfit.db.data.contact.ContactRepository
import com.garvora.flowfit.ui.contact.ContactViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * ContactViewModel Koin 定义
 * 
 * 通过 Koin 注入 Repository 依赖
 */
internal object AppModelViewModelModuleClosure1x23 : Function2<Scope, DefinitionParameters, ContactViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ContactViewModel {
        // The repository is looked up on every call, so each new ContactViewModel wraps whatever
        // the scope currently provides.
        return ContactViewModel(
            scope.get<ContactRepository>()
        )
    }
}
