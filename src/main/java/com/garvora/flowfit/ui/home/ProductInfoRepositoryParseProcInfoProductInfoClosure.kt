/*
 * Captures the ProductInfo type as a Gson TypeToken for deserialization.
 */
package com.garvora.flowfit.ui.home

import com.google.gson.reflect.TypeToken
import com.garvora.flowfit.entity.ProductInfo

class ProductInfoRepositoryParseProcInfoProductInfoClosure internal constructor() : TypeToken<ProductInfo>()
