/*
 * Defines the name used for the SDK's database.
 */
package com.garvora.flowfitsdk

const val DATABASE_NAME: String = "FlowUpDB"
