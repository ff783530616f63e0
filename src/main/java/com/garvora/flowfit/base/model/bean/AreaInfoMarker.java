/*
 * Empty public class with no fields, methods or behaviour of its own.
 */
package com.garvora.flowfit.base.model.bean;

public class AreaInfoMarker {
}
