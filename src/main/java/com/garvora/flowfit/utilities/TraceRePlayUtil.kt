package com.garvora.flowfit.utilities

/**
 * 轨迹回放（回放由 MovingPointOverlay 完成，界面只保留这个引用）
 */
class TraceRePlayUtil
