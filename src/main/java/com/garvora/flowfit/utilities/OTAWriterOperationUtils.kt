package com.garvora.flowfit.utilities

/**
 * 中科蓝讯 OTA 写入操作；升级数据由 FlowFitViewModel.setOtaFileData 交给 BTBleOtaManager 写入手表
 */
class OTAWriterOperationUtils
