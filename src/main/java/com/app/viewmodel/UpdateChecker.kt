/*
 * Runs an update check through the repository on the IO dispatcher inside a UI-launched coroutine,
 * then either publishes the returned info to updates or shows a toast.
 */
package com.app.viewmodel

import androidx.lifecycle.MutableLiveData
import com.prisator.viewmodel.base.UiLauncher
import com.common.bean.UpdateInfo
import com.common.bean.UpdateRequest
import com.client.model.result.ApiResult
import core.data.repository.MainRepository
import core.ui.util.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

/**
 * 更新检查器类，继承自UiLauncher
 */
class UpdateChecker(
    private val mainRepository: MainRepository
) : UiLauncher() {

    /** 更新状态LiveData，用于观察更新结果 */
    val updates = MutableLiveData<UpdateInfo>()

    /**
     * 获取主页更新信息
     * @param body 更新请求对象
     * @return 启动的协程任务，结果通过LiveData发布
     */
    fun getMainUpdate(body: UpdateRequest): Job = launchUI {
        // 在IO线程发起更新检查请求
        val result = withContext(Dispatchers.IO) {
            // The coroutine suspends here until the repository returns an ApiResult.
            mainRepository.checkUpdate(body)
        }

        // 成功时发布更新数据，否则提示已是最新版本
        when (result) {
            is ApiResult.Success -> {
                // Observers of updates get the data later, through postValue.
                updates.postValue(result.data)
            }
            else -> {
                // Every non-Success result ends here, and updates keeps its previous value.
                ToastUtil.show("您已是最新版本")
            }
        }
    }
}
