package toolkit.common.utils

typealias SpeedTestRunner = common.base.utils.SpUtils
